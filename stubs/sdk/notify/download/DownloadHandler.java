/*
 * Stand-in for the Getui push SDK's download result handler, on the DownloadTask's own looper:
 * what 1 = the file is downloaded (the notification offers to open it, and opens it at once when
 * the task says so), what 2 = the download failed (the notification says so). Either way the
 * task is over and its looper ends.
 */
package sdk.notify.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public final class DownloadHandler extends Handler {
	private final DownloadTask task;

	public DownloadHandler(DownloadTask task) {
		super();
		this.task = task;
	}

	private int id(String name) {
		return task.context.getResources().getIdentifier(name, "id", task.context.getPackageName());
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Notification notification = task.notification;
		if (msg.what == 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(task.outputFile), "application/vnd.android.package-archive");
			notification.contentIntent = PendingIntent.getActivity(task.context, 0, intent, 0);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.contentView.setProgressBar(id("update_notification_progressbar"), 100, 100, false);
			notification.contentView.setTextViewText(id("update_notification_progresstext"), "下载完成");
			task.notificationManager.notify(task.notificationId, notification);
			if (task.autoOpen) {
				task.context.startActivity(intent);
			}
		} else if (notification != null && task.notificationManager != null) {
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = "下载失败";
			if (notification.contentView != null) {
				notification.contentView.setTextViewText(id("update_notification_progresstext"), "下载失败");
			}
			task.notificationManager.notify(task.notificationId, notification);
		}
		getLooper().quit();
	}
}
