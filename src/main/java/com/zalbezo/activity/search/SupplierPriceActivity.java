/*
 * Searches supplier price quotes by material keyword and optional area, shown in a paged list.
 * onCreate takes an optional "key" extra as the keyword, binds a SupplierPriceAdapter to dataList
 * and loads page 1 through loadData, which starts a SupplierPriceThread when online. Pressing
 * Enter in the search box starts a new keyword search; the area button opens AreaActivity for a
 * result, and a returned area clears the list and reloads. parseSupplierList turns the server's
 * JSON array text into one map per quote, filling in defaults for missing fields.
 */
package com.zalbezo.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.SupplierPriceAdapter;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.FooterListView;
import com.zalbezo.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市场商价报价Activity
 * 
 * @var listView 滚动加载列表 -- FooterListView
 * @var adapter 滚动加载列表适配器 -- SupplierPriceAdapter
 * @var screenButton,leftButton 筛选地区按钮,返回按钮 -- Button
 * @var progressLayout 正在搜索时出现框 -- RelativeLayout
 * @var searchEdit 搜索内容编辑框 -- EditText
 * @var closeButton 删除搜索框内的字段 -- ImageView
 * 
 * @var cityId 地区ID -- String
 * @var cityName 地区名称 -- String
 * 
 * @var keyword 查询的关键词 - 材料名称	-- String
 * @var pageIndex 滚动加载列表当前页表,默认为1 --int
 * 
 * @var dataList 搜索结果数据源 -- List
 * 
 * @function loadData:处理从服务器上获取到的查询数据
 * @function parseSupplierList:解析服务器返回的供应商报价列表
 */
public class SupplierPriceActivity extends BaseActivity implements View.OnClickListener,View.OnKeyListener{

	FooterListView listView;
	SupplierPriceAdapter adapter;
	private Button screenButton;
	private Button leftButton;
	RelativeLayout progressLayout;
	private EditText searchEdit;
	private ImageView closeButton;
	private String cityName;
	/**
	 * Stays null until AreaActivity returns an area, so the first load from onCreate is sent with
	 * a null cityId.
	 */
	String cityId;
	String keyword;
	/**
	 * Page to request; every new keyword or area search sets it back to 1.
	 */
	int pageIndex = 1;
	/**
	 * Shared with the adapter, so clearing or filling it changes the shown rows once the adapter
	 * is notified.
	 */
	List dataList = new ArrayList();
	TextView noDataText; //无搜索内容时候出现的字样
	Handler handler = new SupplierPriceHandler(this);
	
	//==============================================================
	//自定义函数
	
	/**
	 * 处理从服务器上获取到的查询数据
	 * @param pageIndex
	 * @param keyword
	 * @param cityId
	 */
	final void loadData(int pageIndex,String keyword,String cityId){
		//如果能与网络连接
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())){
			//启动一个网络访问进程，接收服务器发来的数据
			new SupplierPriceThread(this,cityId,keyword,pageIndex).start();  
		}else{//否则，即无法正常与网络连接
			//显示Toast信息，请检查网络配置
			ToastUtil.showToast(this, "无法连接到网络，请检查网络配置");
			// Only the spinner is hidden here; noDataText keeps whatever visibility it had.
			progressLayout.setVisibility(View.GONE);  //进度框不可见
		}
	}
	
	/**
	 * 解析服务器返回的供应商报价列表
	 * @param respString
	 * @return 解析出的各条报价数据，解析失败时返回null
	 */
	public static List parseSupplierList(String respString) { 
			//读入返回的字符串，解析出各项字段
		    List resultList = new ArrayList();
		    
		    //try逻辑块，若try逻辑块抛出异常,则会转到catch逻辑块
		    try {   
		    	// Any malformed input, including an element that is not an object, makes the whole
		    	// call return null rather than a partial list. "[]" gives an empty list;
		    	// [{"price":"12"}] gives one map with price "12", zan, id and good set to "0", and
		    	// the other fields "".
		    	JSONArray jsonArray = new JSONArray(respString);
		    	int length = jsonArray.length();
		    	for (int i = 0; i < length; i++) {
		    		Map map = new HashMap();
		    		//进行取值操作
		    		JSONObject object = new JSONObject(jsonArray.getString(i));
		    		if (object.has("measuring")) {  //如果返回值中包含度量单位"measuring"
		    			map.put("measuring", object.getString("measuring"));
		    		} else {
		    			map.put("measuring", "");
		    		}
		    		if (object.has("format")) {  //如果返回值中包含格式"format"
		    			map.put("format", object.getString("format"));
		    		} else {
		    			map.put("format", "");
		    		}
		    		if (object.has("city")) {  //如果返回值中包含城市"city"
		    			map.put("city", object.getString("city"));
		    		} else {
		    			map.put("city", "");
		    		}
		    		if (object.has("zan")) {  //如果返回值中"zan"
		    			// getString also turns a numeric value such as 3 into "3", so every map
		    			// value is a String.
		    			map.put("zan", object.getString("zan"));
		    		} else {
		    			map.put("zan", "0");
		    		}
		    		if (object.has("id")) {  //如果返回值中包含id"id"
		    			map.put("id", object.getString("id"));
		    		} else {
		    			map.put("id", "0");
		    		}
		    		if (object.has("price")) { //如果返回值中包含价格"price"
		    			map.put("price", object.getString("price"));
		    		} else {
		    			map.put("price", "");
		    		}
		    		if (object.has("good")) {	//如果返回值中包含"good"
		    			map.put("good", object.getString("good"));
		    		} else {
		    			map.put("good", "0");
		    		}
		    		if (object.has("date")) {	//如果返回值中包含"date"
		    			map.put("date", object.getString("date"));
		    		} else {
		    			map.put("date", "");
		    		}
		    		if (object.has("company")) {	//如果返回值中包含"company"
		    			map.put("company", object.getString("company"));
		    		} else {
		    			map.put("company", "");
		    		}
		    		if (object.has("product")) {	//如果返回值中包含"product"
		    			map.put("product", object.getString("product"));
		    		} else {
		    			map.put("product", "");
		    		}
		    		resultList.add(map);
		    	} //for
		    }catch (JSONException e){
		    	//在命令行上打印出异常堆栈
		    	e.printStackTrace(); 
		    	// Drops rows already parsed, so callers see null for bad input and an empty list
		    	// only for an empty array.
		    	resultList = null;
		    }
		    
		    return resultList;
		}
	
	//==============================================================
	//事件处理
	
	/**
	 * 点击相应控件所触发的事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.public_toptitle_leftbutton:
			this.finish();
			break;
		//点击选择地区按钮，筛选地区
		case R.id.public_screen_button:
			Intent intent = new Intent();
			
			intent.setClass(this.getApplicationContext(), AreaActivity.class);
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;
		//清空搜索框的数据
		case R.id.supplier_btn_close:
			// Only the text is cleared; keyword keeps the last searched value until Enter is
			// pressed again.
			searchEdit.setText("");
			break;
		}
	}
	
	/**
	 * 按键监听
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// This runs once per Enter press on the search box, on its key-down event.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) { //进行Enter监听
			
			keyword = searchEdit.getText().toString().trim();
			//判断搜索框是否是空的，若是空的，则显示Toast消息
			if (TextUtils.isEmpty(keyword)) {
				ToastUtil.showToast(getApplicationContext(), "请输入材料名称");
			} else {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard through the focused view's window, which is the search box
				// while Enter is being handled there.
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				progressLayout.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				pageIndex = 1;
				loadData(pageIndex, keyword, cityId);
			}
		}
		// Returning false leaves the key event unconsumed, so the EditText's own handling still
		// runs.
		return false;
	}
	
	/**
	 * 处理返回后的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or other result leaves the area filter and the list unchanged.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// Both extras must be present in the returned intent.
			cityId = data.getStringExtra("cityId").toString();
			cityName = data.getStringExtra("cityName").toString();
			screenButton.setText(cityName);
			// Old rows are cleared and the adapter notified before the reload, so results from the
			// previous area are not left on screen.
			dataList.clear();
			adapter.notifyDataSetChanged();
			progressLayout.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
			pageIndex = 1;
			loadData(pageIndex, keyword, cityId);
		}
	}
	
	/**
	 * 页面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplierprice);
		/**加载列表**/
		listView = (FooterListView) findViewById(R.id.supplierprice_listview);
		searchEdit = (EditText) findViewById(R.id.public_search_et);
		screenButton = (Button) findViewById(R.id.public_screen_button);
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		progressLayout = (RelativeLayout) findViewById(R.id.searchresult_progresslayout);
		noDataText = (TextView) findViewById(R.id.supplierprice_no_data_remind);
		closeButton = (ImageView) findViewById(R.id.supplier_btn_close);
		
		screenButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		searchEdit.setOnKeyListener(this);
		//如果启动时传入了关键词，则使用该关键词
		if(this.getIntent().getStringExtra("key")!=null){
			keyword = this.getIntent().getStringExtra("key");
		}
		searchEdit.setText(keyword);
		adapter = new SupplierPriceAdapter(dataList,this,prefs.getString("sessionid",""));
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new SupplierLoadMoreListener(this));
		// The paging footer starts hidden.
		listView.footerView.setVisibility(View.GONE);
		// Runs before onRestoreInstanceState, so a restored keyword affects only later searches,
		// not this first load or the search box text.
		loadData(pageIndex, keyword, cityId);
	}
	
	/**
	 * 保存实例状态
	 * @var keyword
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the keyword survives recreation; the area and page number are not saved.
		outState.putString("keyword", keyword);
	}
	
	/**
	 * 恢复实例状态
	 * @var keyword
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		keyword = savedInstanceState.getString("keyword");
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		com.umeng.a.a_2.b("SupplierPriceActivity");
		//结束友盟的统计
	    com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		com.umeng.a.a_2.a("SupplierPriceActivity");
		//开始使用友盟
	}
}
