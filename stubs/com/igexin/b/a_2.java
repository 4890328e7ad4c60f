/*
 * Stand-in for the Getui push client (PushManager): a() = getInstance, a(Context) = initialize,
 * b(Context) = stopService. It connects nowhere. Initialising records the state and hands the app
 * its client id the way the push service does: the broadcast com.igexin.sdk.action.caijiabao with
 * int extra "action" 10002 and String extra "clientid" (read by GexinSdkMsgReceiver). Incoming
 * messages reach the app as the same broadcast with "action" 10001 and byte[] extra "payload".
 */
package com.igexin.b;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class a_2 {
	public static final String ACTION = "com.igexin.sdk.action.caijiabao";

	private static a_2 instance;
	private boolean started = false;
	private String clientId;

	public static synchronized a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/** initialize: starts the push client and delivers the client id */
	public final synchronized void a(Context context) {
		started = true;
		if (clientId == null) {
			// A new random id every process run in this stub; Getui keeps one client id per
			// install across runs.
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	/** stopService: the push client no longer runs */
	public final synchronized void b(Context context) {
		started = false;
	}

	public final synchronized boolean isStarted() {
		return started;
	}
}
