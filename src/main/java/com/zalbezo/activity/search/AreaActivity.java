/*
 * Shows a list of cities and returns the tapped one to the caller as an activity result. On
 * creation it uses the city list cached on the application object. When that list is null or
 * empty, it starts a background list thread if the network is up, or shows a toast and hides the
 * progress overlay if it is not. Tapping a row puts the city's subtitle and text into the result
 * intent and closes the screen.
 */
package com.zalbezo.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.CityAdapter;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.welrolor.TextItem;
import com.umeng.a.a_2;
import com.zalbezo.activity.MyApplication;
import com.zalbezo.activity.PublicActivity;

import java.util.List;

/**
 * 城市列表页面
 * 
 */
public class AreaActivity extends PublicActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ListView cityList;
	CityAdapter cityAdapter;
	/**
	 * Raw list of TextItem entries. onItemClick indexes it by list position, so it must hold the
	 * same items, in the same order, as the adapter shows.
	 */
	List cities;
	RelativeLayout progressLayout;
	private MyApplication app;

	Handler handler = new AreaResultHandler(this);

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_toptitle_leftbutton:
			this.finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materailforwardsearch_chooseareaorperiods);
		cityList = (ListView) this.findViewById(R.id.mfs_chooseareaorperiods_lv);
		progressLayout = (RelativeLayout) this.findViewById(R.id.searchresult_progresslayout);
		titleView = (TextView) this.findViewById(R.id.public_toptitle_centertext);
		leftButton = (Button) this.findViewById(R.id.public_toptitle_leftbutton);
		cityList.setOnItemClickListener(this);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView.setText("城市选择");
		app = (MyApplication) getApplication();
		cities = app.getAreaCities();
		if (cities == null || cities.size() == 0) {
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				AreaListThread thread = new AreaListThread(this);
				thread.start();
			} else {
				ToastUtil.showToast(getApplicationContext(), "无法连接到网络，请检查网络配置");
				progressLayout.setVisibility(View.GONE);
			}
		} else {
			// Only this cached branch builds the adapter in this method; the two other branches
			// leave the list without one here.
			cityAdapter = new CityAdapter(cities, this);
			cityList.setAdapter(cityAdapter);
			progressLayout.setVisibility(View.GONE);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The subtitle is sent as the city id and the text as the name, so a tap on position 2
		// returns cities.get(2)'s subtitle under "cityId" and its text under "cityName".
		intent.putExtra("cityId", ((TextItem) cities.get(position)).getSubtitle());
		intent.putExtra("cityName", ((TextItem) cities.get(position)).getText());
		setResult(RESULT_OK, intent);
		this.finish();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("AearActivity");
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("AearActivity");
	}
}
