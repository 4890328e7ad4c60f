/*
 * Builds a confirmation dialog whose yes button runs the caller's listener and whose no button
 * dismisses it through CancelClickListener. The caller must display it through the public dialog
 * field. The yes button does not close the dialog by itself, but tapping outside does.
 */
package com.cn.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caijia.caijiabao.R;

public final class YesNoDialog {
    private Button yesButton, noButton;
    public Dialog dialog;

    /**
     * 创建对话框并设置内容和按钮（不调用dialog.show()）
     */
    public final void show(Context context, String text, final View.OnClickListener listener) {
        dialog = new Dialog(context, R.style.FileDesDialog);
        // Tapping outside closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_yesornotnotitle);
        ((TextView) dialog.findViewById(R.id.yesornotdialog_content)).setText(text);

        yesButton = (Button) dialog.findViewById(R.id.yesornotdialog_button_yes);
        yesButton.setOnClickListener(listener);
        noButton = (Button) dialog.findViewById(R.id.yesornotdialog_button_not);
        // The cancel listener reads this object's dialog field when clicked, so it closes
        // whichever dialog the latest show call created.
        noButton.setOnClickListener(new CancelClickListener(this));
    }
}
