/*
 * Receives the update thread's result on the handler's thread and always closes the loading dialog
 * first. For what 1 it reads status from the JSON reply: 0 means the app is up to date, 1 offers a
 * confirm dialog with the reply's url, and any other status shows nothing.
 */
package com.zalbezo.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;

import org.json.JSONObject;

final class SettingUpdateHandler extends Handler {
	final SettingActivity activity;
	
	SettingUpdateHandler(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadingDialog.dialog.dismiss();
		switch (msg.what) {
		case 1:
			try {
				Log.w("SettingActivity_feedback", msg.obj.toString());
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				if(jsonObject.getString("status").equals("0")){
					//已是最新版本
					ToastUtil.showToast(activity, "当前为最新版本");
				}else if(jsonObject.getString("status").equals("1")){
					final String url = jsonObject.getString("url");
					SettingActivity.showConfirmDialog(activity, "检测到新版本，确定更新吗？", new SettingUpdateConfirmListener(this, url));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(activity, "服务器异常，请稍后再试");
			}
			break;
		case 2:
			ToastUtil.showToast(activity, "网络传输发生异常，请稍后再试");
			break;
		}
	}
}
