/*
 * Stand-in for the Baidu location SDK's client (LocationClient), for the device's location
 * service. Nothing is measured: the location reported is the one the system properties give
 * (see BDLocation). start and requestLocation hand it to the registered listener on the main
 * thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String accessKey;
	private d listener;
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	public LocationClient(Context context) {
		this.context = context;
	}

	/** access key */
	public final void a(String accessKey) {
		// Kept but never read in this stub, so any key works; the Baidu SDK checks it and reports
		// an error type for a rejected key.
		this.accessKey = accessKey;
	}

	/** setLocOption */
	public final void a(LocationClientOption option) {
		this.option = option;
	}

	/** registerLocationListener */
	public final void b(d listener) {
		this.listener = listener;
	}

	/** start */
	public final void d() {
		started = true;
		deliver();
	}

	/** isStarted */
	public final boolean c() {
		return started;
	}

	/** requestLocation */
	public final void b() {
		if (started) {
			deliver();
		}
	}

	/** stop */
	public final void e() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	private void deliver() {
		final d target = listener;
		if (target == null) {
			return;
		}
		final BDLocation location = new BDLocation(option);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					target.a(location);
				}
			}
		});
	}
}
