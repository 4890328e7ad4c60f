/*
 * Lists the base cities of one province, identified by the "cityId" extra and titled with the
 * "name" extra, and forwards the user's choice to the next selection screen. A non-empty list
 * cached in the application's base-city cache under that id is shown at once; otherwise
 * MfsChooseBaseCityThread is started to load it. The static instance field is set to this screen
 * in onCreate and set back to null by the cancel button.
 */
package com.zalbezo.activity.search;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 材料铺助搜素--选择地区(省站)
 *
 */
public class MfsChooseBaseCityActivity extends PublicActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	ListView cityListView;
	List cities = new ArrayList();
	RelativeLayout progressLayout;
	Map cityCache;
	CityAdapter cityAdapter;
	
	private String cityName;
	private MyApplication app;
	
	String cityId;
	
	Handler handler = new MfsChooseBaseCityHandler(this);
	
	/**
	 * Offline, it shows a toast and hides the progress overlay; otherwise it starts
	 * MfsChooseBaseCityThread for pid.
	 */
	private void loadCities(String pid){
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.showToast(getApplicationContext(), "无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
			return;
		}
		
		new MfsChooseBaseCityThread(this,pid).start();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.public_toptitle_leftbutton:
			finish();
			break;
		case R.id.public_toptitle_rightbutton:
			// Cancel clears the static instance before finishing, while the back button leaves it
			// set.
			instance = null;
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materailforwardsearch_chooseareaorperiods);
		
		cityListView = (ListView) findViewById(R.id.mfs_chooseareaorperiods_lv);
		progressLayout = (RelativeLayout) findViewById(R.id.searchresult_progresslayout);
		
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		rightButton = (Button)findViewById(R.id.public_toptitle_rightbutton);
		
		cityListView.setOnItemClickListener(this);
		
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		rightButton.setText("取消");
		rightButton.setVisibility(View.VISIBLE);
		
		instance = this;
		
		if (cityId == null) {
			cityId = getIntent().getStringExtra("cityId");
		}
		
		if (cityName == null) {
			cityName = getIntent().getStringExtra("name");
		}
		
		titleView.setText(cityName);
		
		app = (MyApplication) getApplication();
		cityCache = app.getBaseCityCache();
		
		// A null cache is replaced by an empty map before loading. A cached non-empty list is
		// shown directly and the progress overlay hidden; an empty or missing one triggers a load.
		if (cityCache == null) {
			cityCache = new HashMap();
			loadCities(cityId);
		}else{
			List list = (List) cityCache.get(cityId);
			if (list == null || list.size() ==0) {
				loadCities(cityId);
			}else{
				cities.addAll(list);
				cityAdapter = new CityAdapter(cities, this.getApplicationContext());
				cityListView.setAdapter(cityAdapter);
				progressLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public static MfsChooseBaseCityActivity instance;
	
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("MfsChooseBaseCityActivity");
		a_2.a(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TextItem item = (TextItem) cities.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("baseCityIndex", item.getSubtitle());
		bundle.putString("baseCityName", item.getText());
		// The "省站" item skips the next-city screen. Its base-city fields are blanked, its subtitle
		// becomes the next-city index, its display name is the province name followed by the item
		// text, and the periods screen opens. Any other item opens the next-city screen with its
		// own subtitle and text.
		if (item.getText().equals("省站")) {
			bundle.putString("baseCityIndex", "");
			bundle.putString("baseCityName", "");
			bundle.putString("nextCityIndex", item.getSubtitle());
			bundle.putString("nextCityName", cityName+item.getText());
			openActivity(MfsChoosePeriodsActivity.class, bundle);
		}else{
			openActivity(MfsChooseNextCityActivity.class, bundle);
		}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		// Reads the keys written by onSaveInstanceState: "pid" for cityId and "cityname" for
		// cityName.
		cityId = inState.getString("pid");
		cityName = inState.getString("cityname");
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		a_2.a("MfsChooseBaseCityActivity");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cityname", cityName);
		outState.putString("pid", cityId);
	}
}
