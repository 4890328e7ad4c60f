/*
 * Stand-in for the Getui push SDK's main service. a(PushTask, String) reports a task action id
 * (feedback such as 10050 download started, 10060 download done); the stand-in only logs it and
 * sends nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import sdk.push.client.core.model.PushTask;

public class SdkMainService extends Service {
	public static void a(PushTask task, String actionId) {
		Log.d("SdkMainService", "feedback " + actionId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
