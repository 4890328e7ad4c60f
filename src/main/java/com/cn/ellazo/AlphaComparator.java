/*
 * Orders raw Maps by the text of their "alpha" entries, case-sensitively.
 */
package com.cn.ellazo;

import java.util.Comparator;
import java.util.Map;

public final class AlphaComparator implements Comparator{
	
	@Override
	public int compare(Object o1, Object o2){
		Map map1 = (Map) o1;
		Map map2 = (Map) o2;
		// A map without an "alpha" key makes this throw NullPointerException.
		String alpha1 = map1.get("alpha").toString();
		String alpha2 = map2.get("alpha").toString();
		return alpha1.compareTo(alpha2);
	}
	
}
