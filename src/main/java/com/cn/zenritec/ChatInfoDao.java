/*
 * Stores and reads one-to-one chat messages in the chatinfo table through ChatInfoOpenHelper. Each
 * method opens the database from the helper, does one insert, update or full-table query, and
 * closes it before returning, so no connection is held between calls. Reads fetch every row newest
 * first by _id and filter by username and chatwithwho in Java. getChatHistory returns a window of
 * recent messages and getLatestChat only the newest one, and both need rows written earlier by
 * insertChat.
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

public final class ChatInfoDao {

	/**
	 * Helper bound to the database file named in the constructor; every method gets its database
	 * through it.
	 */
	private ChatInfoOpenHelper dbHelper;

	public ChatInfoDao(Context context, String name) {
		dbHelper = new ChatInfoOpenHelper(context, name);
	}

	public final List<Map<String, String>> getChatHistory(String userName,
			String chatWith) {
		List<Map<String, String>> chatHistory = new ArrayList<Map<String, String>>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// No selection is passed, so the rows of every user are read and filtered in the loop
		// below; "_id DESC" puts the most recently inserted message first.
		Cursor cursor = database.query("chatinfo", new String[] { "username",
				"chatwithwho", "nickname", "content", "time", "whosay",
				"avatar" }, null, null, null, null, "_id DESC", null);

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				if (cursor.isAfterLast()) {
					break;
				}
				// Rows for another user or another partner are skipped and do not count toward the
				// size limit.
				if (!userName.equals(
						cursor.getString(cursor.getColumnIndex("username")))) {
					continue;
				}
				if (!chatWith.equals(cursor.getString(
						cursor.getColumnIndex("chatwithwho")))) {
					continue;
				}

				Map<String, String> chatInfo = new HashMap<String, String>();
				chatInfo.put("username", cursor.getString(
						cursor.getColumnIndex("username")));
				chatInfo.put("chatwithwho", cursor.getString(
						cursor.getColumnIndex("chatwithwho")));
				chatInfo.put("nickname", cursor.getString(
						cursor.getColumnIndex("nickname")));
				chatInfo.put("content", cursor.getString(
						cursor.getColumnIndex("content")));
				chatInfo.put("time", cursor
						.getString(cursor.getColumnIndex("time")));
				chatInfo.put("whosay", cursor
						.getString(cursor.getColumnIndex("whosay")));
				chatInfo.put("avatar", cursor
						.getString(cursor.getColumnIndex("avatar")));

				// rows come newest first; prepend so the list ends up oldest first
				chatHistory.add(0, chatInfo);
				// Stops once the list holds more than 50 entries, so at most 51 messages are
				// returned; e.g. with 60 matching rows the 51 newest are kept, with the oldest of
				// them first.
				if (chatHistory.size() > 50) {
					break;
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return chatHistory;
	}

	/**
	 * fieldName is used as the column name as given, and every message between userName and
	 * friendUid gets the same new value.
	 */
	public final void updateChatField(String userName, String friendUid,
			String fieldName, String fieldValue) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();

		ContentValues value = new ContentValues();
		value.put(fieldName, fieldValue);

		database.update("chatinfo", value, "username = ? and chatwithwho = ?",
				new String[] { userName, friendUid });
		database.close();
	}

	public final void insertChat(String userName, String chatWith,
			String nickName, String content, String time, String whoSay,
			String avatar) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues value = new ContentValues();

		value.put("username", userName);
		value.put("chatwithwho", chatWith);
		value.put("nickname", nickName);
		value.put("content", content);
		value.put("time", time);
		value.put("whosay", whoSay);
		value.put("avatar", avatar);

		// _id comes from the table's autoincrement key, and that is the order the reads use to
		// find the newest message.
		database.insert("chatinfo", null, value);
		database.close();
	}

	public final Map<String, Object> getLatestChat(String userName,
			String chatWith) {
		// Stays empty when no row matches, so each key lookup on the result gives null.
		Map<String, Object> latestChatInfo = new HashMap<String, Object>();

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query("chatinfo", new String[] { "username",
				"chatwithwho", "nickname", "content", "time", "whosay",
				"avatar" }, null, null, null, null, "_id DESC", null);

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				if (cursor.isAfterLast()) {
					break;
				}

				if (!userName.equals(
						cursor.getString(cursor.getColumnIndex("username")))) {
					continue;
				}
				if (!chatWith.equals(cursor.getString(
						cursor.getColumnIndex("chatwithwho")))) {
					continue;
				}

				latestChatInfo.put("nickname", cursor.getString(
						cursor.getColumnIndex("nickname")));
				latestChatInfo.put("content", cursor.getString(
						cursor.getColumnIndex("content")));
				latestChatInfo.put("time", cursor
						.getString(cursor.getColumnIndex("time")));
				// The partner id is returned under the key "uid" rather than "chatwithwho";
				// username and whosay are not copied.
				latestChatInfo.put("uid", cursor.getString(
						cursor.getColumnIndex("chatwithwho")));
				latestChatInfo.put("avatar", cursor
						.getString(cursor.getColumnIndex("avatar")));

				// the first match is the newest message
				if (latestChatInfo.size() > 0) {
					break;
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		return latestChatInfo;
	}
}
