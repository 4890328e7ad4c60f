/*
 * Creates the chatinfo table that ChatInfoDao reads and writes, in the database file whose name
 * the caller passes in.
 */
package com.cn.zenritec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ChatInfoOpenHelper extends SQLiteOpenHelper {
	public static String createSql = "create table chatinfo("
			+ "_id integer primary key autoincrement, "
			+ "username varchar(50), "
			+ "chatwithwho varchar(50), "
			+ "nickname varchar(50), "
			+ "content varchar(300), "
			+ "time varchar(100), "
			+ "whosay varchar(100), "
			+ "avatar varchar(50))";

	public ChatInfoOpenHelper(Context context, String name) {
		// No cursor factory and schema version 1; onUpgrade runs only when this number is raised
		// above the stored one, and it does nothing here.
		super(context, name, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}

}
