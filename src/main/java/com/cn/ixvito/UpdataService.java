/*
 * Downloads an app update while showing a progress notification. Each start posts a notification
 * with a custom RemoteViews layout under id 1234 and creates an UpdateHandler on the main looper.
 * It then starts ApkDownloadThread with the url extra. installApk opens the system installer for
 * the saved file.
 */
package com.cn.ixvito;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.me.SettingActivity;

import java.io.File;

public class UpdataService extends Service {
	Notification notification;
	NotificationManager nm;
	RemoteViews remoteViews;
	UpdateHandler downloadHandler;
	/**
	 * A fixed id lets later notify calls update this notification instead of stacking new ones.
	 */
	int notificationId = 1234;
	int progress = 0;
	String storagePath;

	// Opens the package installer for the downloaded APK
	static void installApk(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because the context may be a service rather than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// This MIME type makes the system route the file to the package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = getString(R.string.app_name) + "更新";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// Auto-cancel removes the notification once it is tapped, and tapping opens
		// SettingActivity.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		remoteViews = new RemoteViews(getPackageName(),R.layout.updata);
		notification.contentView = remoteViews;
		Intent contentIntent = new Intent(this,SettingActivity.class);
		contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,contentIntent, 0);
		notification.setLatestEventInfo(this,"","",pendingIntent);
		nm.notify(notificationId, notification);
		downloadHandler = new UpdateHandler(this,Looper.myLooper(),UpdataService.this);
		String downloadUrl = intent.getStringExtra("url");
		// The url extra is required; a null value makes this logging call throw.
		Log.w("url",downloadUrl);
		new ApkDownloadThread(this,downloadUrl).start();
		// not restarted after the process dies: a restart would bring no intent
		return START_NOT_STICKY;
	}
}
