/*
 * Keeps the open conversations of each user in the currentchatinfo table, one row per user and
 * partner uid with an unread-style count and a time. Each call opens the database from
 * CurrentChatOpenHelper, runs one statement or a full-table query, and closes it again. Queries
 * read the whole table and filter by username, and by uid where needed, in Java. insertCurrentChat
 * does not look for an existing row; hasCurrentChat reports whether the pair already has one, and
 * updateCurrentChatField changes count or time on it.
 */
package com.cn.zenritec;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CurrentChatDao {

	private CurrentChatOpenHelper dbHelper;

	public CurrentChatDao(Context context, String name) {
		dbHelper = new CurrentChatOpenHelper(context, name);
	}

	public final List<Map<String, Object>> getCurrentChats(String userName) {
		List<Map<String, Object>> currentChats = new ArrayList<Map<String, Object>>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// Ordered by time descending so the most recent conversation comes first; time itself is
		// not put in the returned maps.
		Cursor cursor = database.query("currentchatinfo", new String[] {
				"username", "uid", "count" }, null, null, null, null,
				"time DESC", null);

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				if (cursor.isAfterLast()) {
					break;
				}

				if (!userName.equals(
						cursor.getString(cursor.getColumnIndex("username")))) {
					continue;
				}

				Map<String, Object> currentChat = new HashMap<String, Object>();
				currentChat.put("username", cursor.getString(
						cursor.getColumnIndex("username")));
				currentChat.put("uid", cursor
						.getString(cursor.getColumnIndex("uid")));
				// count is read as an int and stored in the map boxed as an Integer.
				currentChat.put("count", cursor
						.getInt(cursor.getColumnIndex("count")));
				currentChats.add(currentChat);
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return currentChats;
	}

	public final void deleteCurrentChat(String userName, String uid) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();

		// Removes every row for the user and uid pair, so duplicate rows go together.
		database.delete("currentchatinfo", "username = ? and uid = ?",
				new String[] { userName, uid });
		database.close();
	}

	public final void insertCurrentChat(String userName, String uid,
			int count, int time) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues value = new ContentValues();

		value.put("username", userName);
		value.put("uid", uid);
		// count and time go into INTEGER columns, so the "time DESC" ordering in getCurrentChats
		// compares them as numbers.
		value.put("count", Integer.valueOf(count));
		value.put("time", Integer.valueOf(time));

		database.insert("currentchatinfo", null, value);
		database.close();
	}

	/**
	 * fieldName is used as the column name as given, e.g. "count" or "time"; every row of the pair
	 * is set to fieldValue.
	 */
	public final void updateCurrentChatField(String userName, String uid,
			String fieldName, Integer fieldValue) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();

		ContentValues value = new ContentValues();
		value.put(fieldName, fieldValue);

		database.update("currentchatinfo", value,
				"username = ? and uid = ?",
				new String[] { userName, uid });
		database.close();
	}

	/**
	 * Sums count over every row of userName; e.g. rows with counts 2, 0 and 5 give 7, and a user
	 * with no rows gives 0. The int sum wraps on overflow.
	 */
	public final int getTotalCount(String userName) {
		int total = 0;

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query("currentchatinfo", new String[] {
				"username", "uid", "count" }, null, null, null, null, null,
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

				total = total
						+ cursor.getInt(cursor.getColumnIndex("count"));
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return total;
	}

	public final Boolean hasCurrentChat(String userName, String friendUid) {
		// Used only as a found flag: any matching row adds an entry, so one or more matches give
		// true.
		Map<String, Object> currentchat = new HashMap<String, Object>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query("currentchatinfo", new String[] {
				"username", "uid", "count" }, null, null, null, null, null,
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
				if (!friendUid.equals(
						cursor.getString(cursor.getColumnIndex("uid")))) {
					continue;
				}

				currentchat.put("username", cursor.getString(
						cursor.getColumnIndex("username")));
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return (currentchat.size() > 0);
	}

	/**
	 * Returns a map with the key "count" only when a row matches; with several matching rows the
	 * last one the cursor reaches wins, and with none the map is empty.
	 */
	public final Map<String, Object> getCurrentChatCount(String userName,
			String friendUid) {
		Map<String, Object> currentChatCount = new HashMap<String, Object>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query("currentchatinfo", new String[] {
				"username", "uid", "count" }, null, null, null, null, null,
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
				if (!friendUid.equals(
						cursor.getString(cursor.getColumnIndex("uid")))) {
					continue;
				}

				currentChatCount.put("count", Integer.valueOf(cursor.getInt(
						cursor.getColumnIndex("count"))));
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return currentChatCount;
	}
}
