package com.cn.velnerex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caijia.caijiabao.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 地区数据库：表area(code_id, name, level, parent_id)，省份level为2，城市level为3，
 * 城市code_id的前6位为其省份code_id。首次打开时从res/raw/widgets_area.csv填入数据。
 */
public final class AreaDbHelper extends SQLiteOpenHelper {

	private final Context context;
	private SQLiteDatabase database;

	public AreaDbHelper(Context context) {
		super(context, "area.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table area(code_id text primary key, name text, level integer, parent_id text)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.widgets_area), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",");
				if (fields.length == 4) {
					db.execSQL("insert into area(code_id, name, level, parent_id) values(?, ?, ?, ?)", fields);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 打开数据库 **/
	public final void openDatabase() {
		database = getWritableDatabase();
	}

	public final SQLiteDatabase getDatabase() {
		return database;
	}

	/** 关闭数据库，已关闭时无操作 **/
	public final void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
