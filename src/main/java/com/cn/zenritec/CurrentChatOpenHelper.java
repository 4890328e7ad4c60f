/*
 * Creates the currentchatinfo table used by CurrentChatDao; time and count are integer columns and
 * the ids are text.
 */
package com.cn.zenritec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CurrentChatOpenHelper extends SQLiteOpenHelper {
	public static String createSql = "create table currentchatinfo("
			+ "_id integer primary key autoincrement, "
			+ "username varchar(50), " + "uid varchar(50), "
			+ "time INTEGER, " + "count INTEGER)";

	public CurrentChatOpenHelper(Context context, String name) {
		// Schema version 1 with no cursor factory; the empty onUpgrade means a changed createSql
		// is not applied to a database that already exists.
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
