/*
 * Downloads an update package over HTTP on a background thread and reports to the owning service's
 * downloadHandler through messages. Message 3 carries the integer percent as the download
 * advances. Message 2 carries the saved File once the body has been fully written. Message 4
 * carries an error text on a non-200 status or on any exception. The thread writes
 * service.storagePath and service.progress, which the service and its handler also read. Nothing
 * at all is sent when external storage is not mounted.
 */
package com.cn.ixvito;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends Thread {
	final UpdataService service;
	private final String url;

	ApkDownloadThread(UpdataService updataservice, String url) {
		super();
		service = updataservice;
		this.url = url;
	}

	public final void run() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The root path is stored on the service, so the output file and the completion
			// message are built from the same value.
			service.storagePath = Environment.getExternalStorageDirectory().getPath();
			File file = new File(service.storagePath + "/caijiabao");
			if (!file.exists()) {
				file.mkdirs();
			}
			HttpGet httpGet = null;
			httpGet = new HttpGet(url);
			try {
				DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
				HttpResponse response = defaulthttpclient.execute(httpGet);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream inputstream = response.getEntity().getContent();
					long contentLength = response.getEntity().getContentLength();
					FileOutputStream fileoutputstream = new FileOutputStream(
							service.storagePath + "/caijiabao/wocaicaijiabao.apk");
					byte[] buffer = new byte[1024];
					int bufferLength = 0;
					long total = 0;
					long progress;
					double percent;
					Message msg;
					// Example: with contentLength 200000 and total 12288, percent is 6.144 and
					// progress is 6; if service.progress is still 0, the gap of 6 meets the
					// 5-point step, so 6 is stored and sent.
					while ((bufferLength = inputstream.read(buffer)) != -1) {
						fileoutputstream.write(buffer, 0, bufferLength);
						total += bufferLength;
						percent = (double) total / (double) contentLength * 100;
						progress = (int) percent;
						// report progress in steps of at least 5 percent
						if (progress - service.progress >= 5) {
							service.progress = (int) percent;
							msg = service.downloadHandler.obtainMessage(3,	service.progress);
							service.downloadHandler.sendMessage(msg);
						}
					}
					fileoutputstream.close();
					inputstream.close();
					// Completion is reported only after both streams are closed, so the receiver
					// gets a fully written file.
					Message msg2 = service.downloadHandler.obtainMessage(2, new File(
							service.storagePath + "/caijiabao/wocaicaijiabao.apk"));
					service.downloadHandler.sendMessage(msg2);
				} else {
					Message msg1 = service.downloadHandler.obtainMessage(4, "下载更新文件失败");
					service.downloadHandler.sendMessage(msg1);
				}
			} catch (Exception exception) {
				Message msg1 = service.downloadHandler.obtainMessage(4, "下载更新文件失败");
				service.downloadHandler.sendMessage(msg1);
			}
		}
	}
}
