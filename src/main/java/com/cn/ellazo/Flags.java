/*
 * Global mutable string flags, each starting as "1", shared across the app.
 */
package com.cn.ellazo;

public final class Flags {
	public static String chatOpenFlag = "1";
        
	public static String circleUnreadFlag = "1";
        
	public static String flag3 = "1";

	public static String resumedFlag = "1";
}
