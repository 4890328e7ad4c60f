/*
 * Lets the user pick a province. onCreate loads every level-2 row of the area database as a
 * TextItem, shows the list with CityAdapter and hands taps to ModifyAddressItemClickListener. When
 * the request 1 screen returns OK, the result gets the province field, the returned province code
 * and an optional city. The activity then finishes.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.CityAdapter;
import com.cn.velnerex.AreaDbHelper;
import com.cn.welrolor.TextItem;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;

public class ModifyAddressActivity extends PublicActivity {

	private ListView addressList;
	private CityAdapter cityAdapter;
	private AreaDbHelper dbHelper;
	private SQLiteDatabase database;

	String province;
	
	List provinces;

	/**
	 * Opens the database through AreaDbHelper and turns each row into an item with name as text
	 * and code_id as subtitle. The cursor and database are closed inside the try before returning.
	 * An empty result gives an empty list. An exception returns whatever rows were collected
	 * before it.
	 */
	private List<TextItem> loadProvinces() {
		dbHelper = new AreaDbHelper(this);
		dbHelper.openDatabase();
		database = dbHelper.getDatabase();
		String code, name;

		List<TextItem> list = new ArrayList<TextItem>();
		Cursor cursor = database.rawQuery("select * from area where level=2", null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {

					code = cursor.getString(cursor.getColumnIndex("code_id"));
					name = cursor.getString(cursor.getColumnIndex("name"));
					Log.w("name", name);
					TextItem item = new TextItem();
					item.setText(name);
					// The subtitle carries code_id, so each list item keeps the province's code
					// next to its name.
					item.setSubtitle(code);
					list.add(item);
					cursor.moveToNext();

				}
			}
			cursor.close();
			database.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// data is used without a null check, so an OK result for request 1 must include
			// extras.
			Bundle bl = data.getExtras();
			Intent intent = new Intent(ModifyAddressActivity.this, PrivateInfoActivity.class);
			// setResult keeps a reference to this intent, so extras added to it before finish()
			// are still part of the result.
			setResult(RESULT_OK, intent);
			Bundle bundle = new Bundle();
			bundle.putString("province", province);
			bundle.putString("provincecode", bl.getString("provincecode"));

			// City fields are added only when both the name and the code came back. Otherwise the
			// result carries the province alone.
			if (bl.getString("cityname") != null && bl.getString("citycode") != null) {
				bundle.putString("city", bl.getString("cityname").toString());
				bundle.putString("citycode", bl.getString("citycode").toString());
			}

			intent.putExtras(bundle);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_address);

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("修改地址");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new ModifyAddressClickListener(this));
		addressList = (ListView) findViewById(R.id.lv_address);
		// The database query runs synchronously on the main thread while the screen is being
		// created.
		provinces = loadProvinces();
		cityAdapter = new CityAdapter(provinces, this);
		addressList.setAdapter(cityAdapter);
		addressList.setOnItemClickListener(new ModifyAddressItemClickListener(this));
	}

	@Override
	protected void onPause() {

		super.onPause();
		com.umeng.a.a_2.b("ModifyAddressActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		com.umeng.a.a_2.a("ModifyAddressActivity");
	}
}
