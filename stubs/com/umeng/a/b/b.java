/*
 * Stand-in for the UMeng analytics SDK's crash hook, which is handed the session tracker so a
 * crash can close the session. It records the tracker only; nothing is reported anywhere.
 */
package com.umeng.a.b;

import com.umeng.a.c;

public final class b {
	private c tracker;

	public b() {
	}

	public final void a(c tracker) {
		this.tracker = tracker;
	}
}
