/*
 * Runs on the given Looper and ends the owning ReconnectService when the reconnect request
 * finishes: message 1 logs the server reply before stopping, and message 2 (no reply) just stops,
 * so either outcome calls stopSelf.
 */
package com.cn.ixvito;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class ReconnectHandler extends Handler {
	final ReconnectService service;

	public ReconnectHandler(ReconnectService reconnectservice, Looper looper) {
		super(looper);
		service = reconnectservice;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			switch (msg.what) {
			case 1:
				Log.w("GetdataService1_feedback", msg.obj.toString());
				service.stopSelf();
				break;
			case 2:
				service.stopSelf();
				break;
			}
		}
	}
}
