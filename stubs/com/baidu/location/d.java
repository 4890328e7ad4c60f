/*
 * Stand-in for the Baidu location SDK's listener (BDLocationListener):
 * a = onReceiveLocation, b = onReceivePoi.
 */
package com.baidu.location;

public interface d {
	void a(BDLocation location);

	void b(BDLocation location);
}
