/*
 * Lets the user pick a province from a list sorted by pinyin initial, with an A–Z side index and a
 * floating section label. onCreate first tries the province list cached in MyApplication; if it is
 * null or empty it starts a NavigationProvinceThread (when online) and returns early, leaving the
 * list, the letter index and the location client uninitialised. With cached data it sorts the
 * list, builds the adapter and AlphabetIndexer, shows the letter index and configures and starts
 * the location client. Scroll, item-click, section and close events are handled by the listener
 * classes built with this activity.
 */
package com.zalbezo.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.caijia.caijiabao.R;
import com.cn.rallazo.CityListAdapter;
import com.cn.ellazo.ContactLetterComparator;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.velnerex.AdapterCursor;
import com.cn.prirarel.MyLetterListView;
import com.zalbezo.activity.MyApplication;
import com.zalbezo.activity.PublicActivity;

import java.util.Collections;
import java.util.List;

/**
 * 选择省份的Activity
 * 
 * @var sectionToastText 显示首字母的视图 -- TextView
 * @var letterListView a-z字母索引视图 -- MyLetterListView
 * @var cityList 城市列表数据 -- List
 * @var cityAdapter list适配器 -- CityListAdapter
 * @var pinyinComparator 城市列表排序比较器 -- ContactLetterComparator
 * @var alphabetIndexer 字母索引器 -- AlphabetIndexer
 * @var app 应用对象 -- MyApplication
 * @var locClient 百度定位客户端 -- com.baidu.location.LocationClient 
 * @var locListener 百度定位监听器 -- NavigationLocationListener 
 */
public class NavigationActivity extends PublicActivity{
	/**
	 * Section alphabet for the AlphabetIndexer, in section order; "#" comes first so entries not
	 * starting with A–Z form the first section.
	 */
	String letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	int lastPosition = -1; 
	RelativeLayout sectionToastLayout;
	TextView titleText, sectionToastText;
	ListView listView;
	List cityList;
	CityListAdapter cityAdapter;
	RelativeLayout progressLayout;
	LinearLayout titleLayout;
	/**
	 * a-z ScrollIndicator
	 */
	MyLetterListView letterListView;
	ContactLetterComparator pinyinComparator = new ContactLetterComparator();
	AlphabetIndexer alphabetIndexer;
	private MyApplication app;
	public static String LOG_TAG = "LocTestDemo";
	public LocationClient locClient = null;
	public NavigationLocationListener locListener = new NavigationLocationListener(this);
	Handler handler = new NavigationProvinceHandler(this);
	
	//=======================================================================
	//公共(自定义)成员函数

	/**
	 * 取字符串的首字母（大写），不是A-Z时返回"#"
	 */
	static String getAlpha(String str) {
		// The input must be non-empty, since substring(0, 1) throws on "". For example "beijing"
		// gives "B", while "9hao" or a name starting with a Chinese character gives "#".
		String first = str.substring(0, 1).toUpperCase();
		return !first.matches("[A-Z]") ? "#" : first;
	}

	/**
	 * 初始化列表视图 城市列表 listView
	 */
	final void initListView(){
		//城市列表适配器
		cityAdapter = new CityListAdapter(this, cityList);
		//根据数据源设置字母索引
		alphabetIndexer = new AlphabetIndexer(new AdapterCursor(cityAdapter), 0, letters);
		//为适配器设置字母索引
		cityAdapter.setIndexer(alphabetIndexer);
		listView.setAdapter(cityAdapter);
		//ListView手动滑动监听
		listView.setOnScrollListener(new NavigationScrollListener(this));			
		listView.setOnItemClickListener(new NavigationItemClickListener(this));
	}
	
	/**
	 * 初始化筛选字母列表视图 letter listView
	 */
	final void initLetterListView(){
		// The side letter index only reports touches to this listener; the list scrolling it
		// triggers lives in NavigationSectionListener.
		letterListView.setListener(new NavigationSectionListener(this));			
	}

	/**
	 * 初始化定位选项
	 */
	final void initLocation(){
		// Needs locClient already constructed, because the option is applied to it at the end;
		// onCreate builds the client before calling this.
		LocationClientOption option = new LocationClientOption();
    	option.a();
    	option.b("all");
    	option.a("bd09ll");
    	option.b();
    	option.f();
    	option.d();
    	option.c();
    	option.e();
    	locClient.a(option);	//设置定位参数
	}
	
	//=======================================================================
	//事件处理

	//=====================================================================================
	//=====================================================================================
	//activity生命周期管理函数	
	
	/**
	 * 当activity创建时被调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置activity显示的视图布局
		setContentView(R.layout.activity_main);

		//标题，返回按钮
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		sectionToastLayout = (RelativeLayout) findViewById(R.id.section_toast_layout);	
		titleText = (TextView) findViewById(R.id.title);
		sectionToastText = (TextView) findViewById(R.id.section_toast_text);
		letterListView = (MyLetterListView) findViewById(R.id.mLetterListView);
		listView = (ListView) findViewById(R.id.contacts_list_view);
		progressLayout = (RelativeLayout) findViewById(R.id.searchresult_progresslayout);
		titleView.setText("选择省份");
		leftButton.setOnClickListener(new NavigationCloseListener(this));
		leftButton.setVisibility(View.VISIBLE);
		// Kept hidden until province data is present, so it never shows over an empty list.
		letterListView.setVisibility(View.GONE);
		app = (MyApplication) getApplication();
		cityList = app.getNavigationProvinces();
		// On this path the method returns with the progress view still showing and locClient still
		// null; the loaded data must be handled elsewhere.
		if(cityList == null || cityList.size()==0){
			if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())){
				new NavigationProvinceThread(this).start(); 
			}else{
				ToastUtil.showToast(getApplicationContext(), "无法连接到网络，请检查网络配置");
			}
			return;
		}else{
			// Sorting must happen before initListView so the indexer's section positions match the
			// order of the rows.
			Collections.sort(cityList, pinyinComparator);
			initListView();
			initLetterListView();
			progressLayout.setVisibility(View.GONE);
			letterListView.setVisibility(View.VISIBLE);
			locClient = new LocationClient(this);
			locClient.a("YOUR_BAIDU_AK");
			locClient.b(locListener);
			initLocation();
			locClient.d();
			if (locClient != null && locClient.c()) {
				locClient.b();
			} else {
				Log.d("LocSDK3", "locClient is null or not started");
			}
		}		
	}

	@Override
	public void onDestroy() {
		// locClient is null when onCreate returned early, so the guard is needed here.
		if(locClient != null){
			locClient.e();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause(){
		super.onPause();
		com.umeng.a.a_2.b("NavigationActivity");
		//结束友盟的统计
	    com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		com.umeng.a.a_2.a("NavigationActivity");
		//开始使用友盟
	}
}
