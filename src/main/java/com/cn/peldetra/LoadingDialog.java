/*
 * Builds and shows a progress dialog with the given message. Touching outside does not close it.
 * Each call replaces the dialog field, so callers dismiss the newest one.
 */
package com.cn.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.caijia.caijiabao.R;

/**
 * 显示一个加载对话框
 * **/
public final class LoadingDialog {
    public Dialog dialog;

    /**
     * 显示加载的对话框
     * @param context 上下文
     * @param text 文本
     */
    public final void show(Context context, String text) {
        dialog = new Dialog(context, R.style.FileDesDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_defprogress);
        ((TextView) dialog.findViewById(R.id.message)).setText(text);
        dialog.show();
    }
}
