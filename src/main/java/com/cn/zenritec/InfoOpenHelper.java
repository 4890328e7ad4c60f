/*
 * Creates the info table used by InfoDao, with profile columns followed by quantity and settings
 * columns, all declared as varchar text.
 */
package com.cn.zenritec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class InfoOpenHelper extends SQLiteOpenHelper {
	/**
	 * SQLite does not enforce the varchar lengths, so longer strings are stored as they are.
	 */
	public static String createSql = "create table info("
			+ "_id integer primary key autoincrement, "
			+ "username varchar(50), " + "uid varchar(50), "
			+ "nickname varchar(50), " + "sex varchar(50), "
			+ "cityId varchar(100), " + "mobile varchar(50), "
			+ "telephone varchar(50), " + "avatar varchar(100), "
			+ "company varchar(100), " + "blog varchar(100), "
			+ "address varchar(100), " + "uploadquantity varchar(50), "
			+ "downloadquantity varchar(50), "
			+ "chatnotification varchar(50), "
			+ "discussnotification varchar(50), " + "allowcheck varchar(50), "
			+ "friendsproving varchar(50), "
			+ "allowrecommend varchar(50), " + "vibrate varchar(50), "
			+ "sound varchar(50), " + "statusbar varchar(50))";

	public InfoOpenHelper(Context context, String name) {
		// Schema version 1 and no cursor factory; onCreate builds the table when the database is
		// first created, and the empty onUpgrade means edits to createSql do not reach an existing
		// database.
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
