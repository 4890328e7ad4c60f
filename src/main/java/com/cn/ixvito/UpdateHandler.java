/*
 * Applies the download thread's messages to the UI on the given Looper. Message 0 shows a toast.
 * Message 3 redraws the notification's percent text and progress bar from service.progress.
 * Message 2 resets progress, removes the notification and installs the downloaded File. Message 4
 * removes the notification, shows the error text and stops the service.
 */
package com.cn.ixvito;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.caijia.caijiabao.R;

import java.io.File;

final class UpdateHandler extends Handler {
	final UpdataService service;
	private Context context;

	public UpdateHandler(UpdataService updataservice, Looper looper, Context c) {
		super(looper);
		service = updataservice;
		context = c;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				// Progress goes back to 0 so that a later download's 5-point step check starts
				// again from zero.
				service.progress = 0;
				service.nm
						.cancel(service.notificationId);
				UpdataService.installApk(
						(File) msg.obj, context);
				service.stopSelf();
				break;
			case 3:
				service.remoteViews.setTextViewText(R.id.tvProcess, "已下载"
						+ service.progress + "%");
				service.remoteViews.setProgressBar(R.id.pbDownload, 100,
						service.progress, false);
				service.notification.contentView = service.remoteViews;
				service.nm
						.notify(service.notificationId, service.notification);
				break;
			case 4:
				service.nm
						.cancel(service.notificationId);
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				service.stopSelf();
				break;
			}
		}
	}
}
