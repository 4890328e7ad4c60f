/*
 * Stores friend profiles for each logged-in user in the friendinfo table. insertFriend creates a
 * row with only username and friend uid set, updateFriendField then fills in one column at a time,
 * and getFriend reads the whole row back as a map. Each call opens the database from
 * FriendOpenHelper and closes it before returning.
 */
package com.cn.zenritec;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public final class FriendDao {

	private FriendOpenHelper dbHelper;

	public FriendDao(Context context, String name) {
		dbHelper = new FriendOpenHelper(context, name);
	}

	public final void insertFriend(String userName, String friendUid) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues value = new ContentValues();

		value.put("username", userName);
		// All profile columns start as SQL NULL, and getFriend returns them as null values until
		// they are updated.
		value.put("nickname", (String) null);
		value.put("uid", friendUid);
		value.put("sex", (String) null);
		value.put("address", (String) null);
		value.put("mobile", (String) null);
		value.put("telephone", (String) null);
		value.put("avatar", (String) null);
		value.put("blog", (String) null);
		value.put("company", (String) null);
		value.put("isfriend", (String) null);

		// There is no check for an existing row, so inserting the same pair twice leaves two rows.
		database.insert("friendinfo", null, value);
		database.close();

	}

	public final void updateFriendField(String userName, String friendUid,
			String fieldName, String fieldValue) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();

		ContentValues value = new ContentValues();
		// fieldName is used as the column name as given, e.g. "nickname" or "avatar", and every
		// row of the pair is changed.
		value.put(fieldName, fieldValue);

		database.update("friendinfo", value, "username = ? and uid = ?",
				new String[] { userName, friendUid });
		database.close();

	}

	public final Map<String, Object> getFriend(String userName,
			String friendUid) {
		Map<String, Object> friendDetailInfo = new HashMap<String, Object>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// Reads the whole table and matches username and uid in Java rather than in a selection.
		Cursor cursor = database.query("friendinfo", new String[] { "username",
				"nickname", "uid", "sex", "address", "mobile", "telephone",
				"avatar", "blog", "isfriend", "company" }, null, null, null,
				null, null, null);

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				if (cursor.isAfterLast()) {
					break;
				}
				if (!userName.equals(
						cursor.getString(cursor.getColumnIndex("username")))) {
					continue;
				}
				if (!friendUid.equals(
						cursor.getString(cursor.getColumnIndex("uid")))) {
					continue;
				}

				// When several rows match, each overwrites the same keys, so the last row the
				// cursor reaches wins; with no match the map is empty.
				friendDetailInfo.put("username", cursor.getString(
						cursor.getColumnIndex("username")));
				friendDetailInfo.put("nickname", cursor.getString(
						cursor.getColumnIndex("nickname")));
				friendDetailInfo.put("uid", cursor
						.getString(cursor.getColumnIndex("uid")));
				friendDetailInfo.put("sex", cursor
						.getString(cursor.getColumnIndex("sex")));
				friendDetailInfo.put("address", cursor.getString(
						cursor.getColumnIndex("address")));
				friendDetailInfo.put("mobile", cursor
						.getString(cursor.getColumnIndex("mobile")));
				friendDetailInfo.put("telephone", cursor.getString(
						cursor.getColumnIndex("telephone")));
				friendDetailInfo.put("avatar", cursor
						.getString(cursor.getColumnIndex("avatar")));
				friendDetailInfo.put("blog", cursor
						.getString(cursor.getColumnIndex("blog")));
				friendDetailInfo.put("isfriend", cursor.getString(
						cursor.getColumnIndex("isfriend")));
				friendDetailInfo.put("company", cursor.getString(
						cursor.getColumnIndex("company")));
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return friendDetailInfo;
	}
}
