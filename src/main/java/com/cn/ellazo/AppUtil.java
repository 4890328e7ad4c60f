/*
 * Static helpers that read the app's version name from the package manager and reduce a string to
 * a one-letter uppercase index key.
 */
package com.cn.ellazo;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtil {
	
	/**
	 * Returns an empty string, never null, when the lookup fails or versionName is missing.
	 */
	public static String getVersionName(Context ctx){
		PackageInfo pi;
		String version = "";
		try {
			pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = pi.versionName;
			if (version == null || version.length() <= 0) {
				version = "";
			}	
		}catch(Exception e){
			version = "";
		}
		return version;
	}
	
	/**
	 * Returns the first non-blank character uppercased if it is an ASCII letter, else "#". For
	 * example, "  bob" gives "B", "9x" gives "#", and null or "   " gives "#".
	 */
	public static String getFirstLetter(String str){
		String firstletter = "";
		if(str == null){
			return "#";
		}else if(str.trim().length()==0){
			return "#";
		}else{
			firstletter = str.trim().substring(0, 1);
		}
		
		char first = firstletter.charAt(0);
		String regex = "^[A-Za-z]+$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(String.valueOf(first));
		if(matcher.matches()){
			return String.valueOf(first).toUpperCase();
		}else{
			return "#";
		}
	}
	
}
