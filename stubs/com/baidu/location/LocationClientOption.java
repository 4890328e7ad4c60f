/*
 * Stand-in for the Baidu location SDK's request options. The stand-in reads only the address
 * type ("all" = the address is reported too); the other options are kept as set.
 */
package com.baidu.location;

import java.util.HashSet;
import java.util.Set;

public final class LocationClientOption {
	boolean openGps = false;
	String addrType = "";
	String coorType = "gcj02";
	final Set<String> switches = new HashSet<String>();

	/** use GPS */
	public final void a() {
		openGps = true;
	}

	/** coordinate type, e.g. "bd09ll" */
	public final void a(String coorType) {
		// Unread here: coordinates stay unconverted, unlike the Baidu SDK.
		this.coorType = coorType;
	}

	/** address type: "all" reports the address */
	public final void b(String addrType) {
		this.addrType = addrType;
	}

	public final void b() {
		switches.add("b");
	}

	public final void c() {
		switches.add("c");
	}

	public final void d() {
		switches.add("d");
	}

	public final void e() {
		switches.add("e");
	}

	public final void f() {
		switches.add("f");
	}
}
