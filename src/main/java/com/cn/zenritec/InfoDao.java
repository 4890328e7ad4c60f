/*
 * Holds the logged-in user's own profile and settings in the info table, looked up by username.
 * insertInfo writes the first row with identity, transfer quantities and notification and privacy
 * switches, leaving the contact fields null, and updateInfoField changes one column later. getInfo
 * returns every column, getInfoBasic only the profile part, and hasInfo tells whether any row
 * exists for the name. Every method opens the database from InfoOpenHelper and closes it before
 * returning, and reads fetch the whole table and filter by username in Java.
 */
package com.cn.zenritec;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public final class InfoDao {

	private InfoOpenHelper dbHelper;

	public InfoDao(Context context, String name) {
		dbHelper = new InfoOpenHelper(context, name);
	}

	public final Map<String, String> getInfo(String userName) {
		Map<String, String> userinfo = new HashMap<String, String>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// Every column, including the quantity and switch columns, is read with getString and
		// returned as a string.
		Cursor cursor = database.query("info", new String[] { "username", "uid",
				"nickname", "sex", "cityId", "mobile", "telephone", "avatar",
				"company", "blog", "address", "uploadquantity",
				"downloadquantity", "chatnotification", "discussnotification",
				"allowcheck", "friendsproving", "allowrecommend", "vibrate",
				"sound", "statusbar" }, null, null, null, null, null, null);
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				if (cursor.isAfterLast()) {
					break;
				}

				// If more than one row has this username, later rows overwrite the values of
				// earlier ones in the map; with no match the map is empty.
				if (!userName.equals(
						cursor.getString(cursor.getColumnIndex("username")))) {
					continue;
				}

				userinfo.put("username", cursor.getString(
						cursor.getColumnIndex("username")));
				userinfo.put("uid", cursor
						.getString(cursor.getColumnIndex("uid")));
				// The map key is "nickName" while the column is "nickname", so callers must use
				// the camel-case key.
				userinfo.put("nickName", cursor.getString(
						cursor.getColumnIndex("nickname")));
				userinfo.put("sex", cursor
						.getString(cursor.getColumnIndex("sex")));
				userinfo.put("cityId", cursor
						.getString(cursor.getColumnIndex("cityId")));
				userinfo.put("mobile", cursor
						.getString(cursor.getColumnIndex("mobile")));
				userinfo.put("telephone", cursor.getString(
						cursor.getColumnIndex("telephone")));
				userinfo.put("avatar", cursor
						.getString(cursor.getColumnIndex("avatar")));
				userinfo.put("company", cursor
						.getString(cursor.getColumnIndex("company")));
				userinfo.put("blog", cursor
						.getString(cursor.getColumnIndex("blog")));
				userinfo.put("address", cursor
						.getString(cursor.getColumnIndex("address")));
				userinfo.put("uploadquantity", cursor.getString(
						cursor.getColumnIndex("uploadquantity")));
				userinfo.put("downloadquantity", cursor.getString(
						cursor.getColumnIndex("downloadquantity")));
				userinfo.put("chatnotification", cursor.getString(
						cursor.getColumnIndex("chatnotification")));
				userinfo.put("discussnotification", cursor.getString(
						cursor.getColumnIndex("discussnotification")));
				userinfo.put("allowcheck", cursor.getString(
						cursor.getColumnIndex("allowcheck")));
				userinfo.put("friendsproving", cursor.getString(
						cursor.getColumnIndex("friendsproving")));
				userinfo.put("allowrecommend", cursor.getString(
						cursor.getColumnIndex("allowrecommend")));
				userinfo.put("vibrate", cursor
						.getString(cursor.getColumnIndex("vibrate")));
				userinfo.put("sound", cursor
						.getString(cursor.getColumnIndex("sound")));
				userinfo.put("statusbar", cursor
						.getString(cursor.getColumnIndex("statusbar")));
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return userinfo;
	}

	/**
	 * fieldName must be an info column. Only the user's own row is updated.
	 */
	public final void updateInfoField(String userName, String fieldName,
			String fieldValue) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();

		ContentValues value = new ContentValues();
		value.put(fieldName, fieldValue);

		// The where clause matches every row with this username, and fieldName is used as the
		// column name as given.
		database.update("info", value, "username = ?",
				new String[] { userName });
		database.close();
	}

	public final void insertInfo(String userName, String userUid,
			String nickName, String uploadQuantity, String downloadQuantity,
			String chatNotification, String discussNotification,
			String allowCheck, String friendsProving, String allowRecommend,
			String vibrate, String sound, String statusBar) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues value = new ContentValues();

		value.put("username", userName);
		value.put("uid", userUid);
		value.put("nickname", nickName);
		// Profile fields start as SQL NULL and come back as null values from getInfo and
		// getInfoBasic until updateInfoField sets them.
		value.put("sex", (String) null);
		value.put("cityId", (String) null);
		value.put("mobile", (String) null);
		value.put("telephone", (String) null);
		value.put("avatar", (String) null);
		value.put("company", (String) null);
		value.put("blog", (String) null);
		value.put("address", (String) null);
		value.put("uploadquantity", uploadQuantity);
		value.put("downloadquantity", downloadQuantity);
		value.put("chatnotification", chatNotification);
		value.put("discussnotification", discussNotification);
		value.put("allowcheck", allowCheck);
		value.put("friendsproving", friendsProving);
		value.put("allowrecommend", allowRecommend);
		value.put("vibrate", vibrate);
		value.put("sound", sound);
		value.put("statusbar", statusBar);

		// There is no existence check here; hasInfo shows whether a row for this name is already
		// there.
		database.insert("info", null, value);
		database.close();
	}

	public final Map<String, String> getInfoBasic(String userName) {
		Map<String, String> userinfoBasic = new HashMap<String, String>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// Same lookup as getInfo but limited to the eleven profile columns, with the same key
		// names, including "nickName".
		Cursor cursor = database.query("info", new String[] { "username", "uid",
				"nickname", "sex", "cityId", "mobile", "telephone", "avatar",
				"company", "blog", "address" }, null, null, null, null, null,
				null);

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				if (cursor.isAfterLast()) {
					break;
				}
				if (!userName.equals(
						cursor.getString(cursor.getColumnIndex("username")))) {
					continue;
				}

				userinfoBasic.put("username", cursor.getString(
						cursor.getColumnIndex("username")));
				userinfoBasic.put("uid", cursor
						.getString(cursor.getColumnIndex("uid")));
				userinfoBasic.put("nickName", cursor.getString(
						cursor.getColumnIndex("nickname")));
				userinfoBasic.put("sex", cursor
						.getString(cursor.getColumnIndex("sex")));
				userinfoBasic.put("cityId", cursor
						.getString(cursor.getColumnIndex("cityId")));
				userinfoBasic.put("mobile", cursor
						.getString(cursor.getColumnIndex("mobile")));
				userinfoBasic.put("telephone", cursor.getString(
						cursor.getColumnIndex("telephone")));
				userinfoBasic.put("avatar", cursor
						.getString(cursor.getColumnIndex("avatar")));
				userinfoBasic.put("company", cursor
						.getString(cursor.getColumnIndex("company")));
				userinfoBasic.put("blog", cursor
						.getString(cursor.getColumnIndex("blog")));
				userinfoBasic.put("address", cursor
						.getString(cursor.getColumnIndex("address")));
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return userinfoBasic;
	}

	public final Boolean hasInfo(String userName) {
		// The map only serves as a found flag; one matching row is enough for true, and an empty
		// table gives false.
		Map<String, String> info = new HashMap<String, String>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query("info", new String[] { "username" },
				null, null, null, null, null, null);

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				if (cursor.isAfterLast()) {
					break;
				}
				if (!userName.equals(
						cursor.getString(cursor.getColumnIndex("username")))) {
					continue;
				}

				info.put("username", cursor.getString(
						cursor.getColumnIndex("username")));
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return (info.size() > 0);
	}
}
