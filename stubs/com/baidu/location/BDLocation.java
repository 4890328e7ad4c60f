/*
 * Stand-in for the Baidu location SDK's location result. The location comes from system
 * properties: caijiabao.location.province, caijiabao.location.city,
 * caijiabao.location.latitude, caijiabao.location.longitude. With a province set the result is
 * a located one (type 161); without, it is type 62 (no location).
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BDLocation {
	private final String time;
	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String addrStr;

	BDLocation(LocationClientOption option) {
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		province = System.getProperty("caijiabao.location.province");
		city = System.getProperty("caijiabao.location.city");
		latitude = Double.parseDouble(System.getProperty("caijiabao.location.latitude", "0"));
		longitude = Double.parseDouble(System.getProperty("caijiabao.location.longitude", "0"));
		// Only 161 or 62 come out of this stub; the Baidu SDK also reports 61 for a GPS fix, which
		// never happens here even with GPS asked for.
		locType = (province != null && province.length() > 0) ? 161 : 62;
		addrStr = (locType == 161 && "all".equals(option.addrType))
				? province + (city == null ? "" : city) : null;
	}

	/** time of the fix */
	public final String a() {
		return time;
	}

	/** latitude */
	public final double b() {
		return latitude;
	}

	/** longitude */
	public final double c() {
		return longitude;
	}

	/** radius in metres */
	public final float d() {
		return 0f;
	}

	/** result type: 161 located, 62 no location */
	public final int e() {
		return locType;
	}

	/** has points of interest */
	public final boolean f() {
		return false;
	}

	/** points of interest */
	public final String g() {
		return null;
	}

	/** address */
	public final String h() {
		return addrStr;
	}

	/** province */
	public final String i() {
		return province;
	}
}
