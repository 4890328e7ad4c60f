/*
 * Creates the friendinfo table read and written by FriendDao, holding one row per user and friend
 * uid with every profile field stored as text.
 */
package com.cn.zenritec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FriendOpenHelper extends SQLiteOpenHelper {
	public static String createSql = "create table friendinfo("
			+ "_id integer primary key autoincrement, "
			+ "username varchar(50), " + "uid varchar(50), "
			+ "nickname varchar(50), " + "sex varchar(50), "
			+ "address varchar(100), " + "mobile varchar(50), "
			+ "telephone varchar(50), " + "avatar varchar(200), "
			+ "blog varchar(100), " + "isfriend varchar(50), "
			+ "company varchar(200))";

	public FriendOpenHelper(Context context, String name) {
		// Schema version 1 and no cursor factory; onCreate runs when the database is first
		// created, and the empty onUpgrade leaves an existing schema unchanged.
		super(context, name, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL(createSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
	}

}
