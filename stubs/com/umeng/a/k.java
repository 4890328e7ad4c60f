/*
 * Stand-in for the UMeng analytics SDK's configuration (AnalyticsConfig).
 */
package com.umeng.a;

public final class k {
	/** activity duration tracking (openActivityDurationTrack), on by default */
	public static boolean e = true;
}
