/*
 * Routes clicks on the setting screen's rows by their Integer tag. Tag 0 closes the screen, tags 1
 * to 4 and 6 open sub-screens, tag 5 starts an update check, and tags 7 and 8 ask for confirmation
 * before clearing caches or logging out. The confirm listeners and the update thread get this
 * listener so they can reach the same activity.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.cn.peldetra.LoadingDialog;

final class SettingItemClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingItemClickListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v){
		Intent intent;
		// The tag must be an Integer, because a missing tag makes this unboxing throw; unknown
		// values fall through with no action.
		switch ((Integer) v.getTag()) {
		case 0:
			activity.finish();
			break;
		case 1:
			intent = new Intent(activity,
					SettingRevisePwdActivity.class);
			activity.startActivity(intent);
			break;
		case 2:
			intent = new Intent(activity,
					CurrentSettingActivity.class);
			activity.startActivity(intent);
			break;
		case 3:
			intent = new Intent(activity,
					ConcealSettingActivity.class);// 隐藏身份
			activity.startActivity(intent);
			break;
		case 4:
			intent = new Intent(activity,
					SettingFeedbackActivity.class);// 用户反馈
			activity.startActivity(intent);
			break;
		case 5:
			// 检查新版本
			PackageManager pm = activity.getPackageManager();
			try {
				PackageInfo packageInfo = pm.getPackageInfo(activity
						.getPackageName(), 0);
				String version = packageInfo.versionName;
				// Stored on the activity because the update handler dismisses it when the thread
				// reports back.
				activity.loadingDialog = new LoadingDialog();
				activity.loadingDialog.show(activity, "正在检测新版本...");
				new SettingCheckVersionThread(this, version).start();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case 6:
			intent = new Intent(activity,
					SettingAboutActivity.class);// 关于
			activity.startActivity(intent);
			break;
		case 7:
			SettingActivity.showConfirmDialog(activity, "您确定清除缓存吗？", new SettingClearCacheConfirmListener(this));
			break;
		case 8:
			SettingActivity.showConfirmDialog(activity, "您确定退出当前账号吗？", new SettingLogoutConfirmListener(this));
			break;
		}
	}
}
