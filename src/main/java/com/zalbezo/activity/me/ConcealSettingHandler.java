/*
 * Handler tied to a ConcealSettingActivity; it passes every message to the base Handler and takes
 * no action of its own for any what code.
 */
package com.zalbezo.activity.me;

import android.os.Handler;
import android.os.Message;

final class ConcealSettingHandler extends Handler {
    final ConcealSettingActivity activity;

    ConcealSettingHandler(ConcealSettingActivity concealsettingactivity) {
	activity = concealsettingactivity;
    }

    @Override
	public final void handleMessage(Message msg) {
	super.handleMessage(msg);
	switch (msg.what) {
	default:
	    break;
	}
    }
}
