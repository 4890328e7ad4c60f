/*
 * Shows a short toast centred on the screen. Like any Toast, it must be created on a thread with a
 * Looper, normally the main thread.
 */
package com.cn.ellazo;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtil {
	public static void showToast(Context ctx,String txt){
		Toast toast = Toast.makeText(ctx, txt, Toast.LENGTH_SHORT);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
	}
}
