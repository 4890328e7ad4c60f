/*
 * Shows the material price search results for a keyword, filtered by the period and cities passed
 * in the launching intent's extras. onCreate reads those extras, fills the filter labels, binds a
 * PriceAdapter to resultList, attaches the load-more listener and requests page 1 through
 * loadData. loadData starts an MfsSearchThread only when the network is available; otherwise it
 * hides the progress view and shows the empty state. A new search from the search button resets
 * pageIndex to 1 and reuses the periodIndex taken from the extras. The bottom rows open the city
 * chooser, the supplier price screen or the feedback screen.
 */
package com.zalbezo.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.PriceAdapter;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.FooterListView;
import com.zalbezo.activity.BaseActivity;
import com.zalbezo.activity.messageboard.PublicFeedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料报价搜索结果Activity
 * 
 * @var resultListView 结果列表视图 -- FooterListView
 * @var emptyLayout 空状态视图 -- LinearLayout
 * @var progressLayout 进度框布局 -- RelativeLayout
 * @var searchEdit 搜索编辑框 -- EditText
 * 
 * @var nextCityText,baseCityText,periodsText 三个筛选条件显示视图 -- TextView
 * 
 * @var supplierRow,nearbyRow,helpRow 三个功能 -- TableRow
 * @var leftButton 返回按钮 -- Button
 * @var searchButton 搜索按钮 -- Button
 * @var closeButton 删除搜索框内的字段 -- ImageView
 * @var nextCityIcon 省级选择器右边向右箭头图标 -- ImageView
 * 
 */

public class MfsSearchResultFinalActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	FooterListView resultListView;
	LinearLayout emptyLayout;
	RelativeLayout progressLayout;
	private EditText searchEdit;
	
	private TextView nextCityText,baseCityText,periodsText;
	private TableRow supplierRow,nearbyRow,helpRow;
	
	private Button leftButton;
	private Button searchButton;	
	private ImageView closeButton,nextCityIcon;  
	             //close--搜索框内清数据，nextCityIcon--省级选择器右边向右箭头图标
	//滚动加载列表适配器
	PriceAdapter resultAdapter;
	//搜索结果数据源
	List resultList;     
	/**
	 * Page of results requested next; the search button resets it to 1, while the first load in
	 * onCreate passes the literal 1 instead of reading this field.
	 */
	int pageIndex = 1;    //滚动加载列表当前页表
	
	//输入法管理器
	private InputMethodManager inputMethodManager;
	
	//---------------------------------
	//市级ID
	String nextCityIndex;
	//市级名称
	String nextCityName;
	//省级ID
	String baseCityIndex;
	//省级名称
	String baseCityName;
	//期数ID
	String periodIndex;
	//期数名称
	String periodName;
	//关键词
	String keyword;
	
	private Bundle extras;
	
	/**
	 * Built during field initialisation, before onCreate runs, and bound to this activity
	 * instance.
	 */
	Handler handler = new FinalSearchResultHandler(this);
	
	//========================================================================
	//自定义函数
	
	/**
	 * 从服务器上获取查询数据
	 * @param pageIndex
	 * @param periodIndex
	 * @param keyword
	 */
	final void loadData(int pageIndex,String periodIndex,String keyword){ 
		//如果能与网络连接
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())){
			//启动一个网络访问进程，接收服务器发来的数据
			new MfsSearchThread(this, periodIndex,pageIndex, keyword).start(); 			
		}else{//否则，即无法正常与网络连接
			//显示Toast信息，请检查网络配置
			ToastUtil.showToast(this, "无法连接到网络，请检查网络配置");
			// Without these two calls the screen would stay on the spinner, because no thread runs
			// to report back.
			progressLayout.setVisibility(View.GONE);  //进度框不可见
			emptyLayout.setVisibility(View.VISIBLE);  //空状态框可见
		}
	}
	
	//=======================================================================
	//事件处理
	
	@Override
	public void onClick(View v) {
		// Dispatch is by view id; a registered view whose id has no case here does nothing when
		// tapped.
		switch(v.getId()){
		case R.id.public_toptitle_leftbutton:
			this.finish();
			break;
		//执行搜索，判断结果
		case R.id.public_search_button:
			//如果搜索框为空，显示Toast，请输入查询关键词
			if(TextUtils.isEmpty(searchEdit.getText().toString().trim())){
				// Whitespace-only input such as "  " trims to "" and stops here. Otherwise the
				// branch below hides the keyboard, shows the progress view, resets to page 1,
				// stores the trimmed keyword and reloads.
				ToastUtil.showToast(getApplicationContext(), "请输入材料名称");
			}
			else{
				//隐藏输入法
			    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			    //进度框可见
			    progressLayout.setVisibility(View.VISIBLE);
			    //空状态框不可见
			    emptyLayout.setVisibility(View.GONE);
			    //为搜索结果列表设置初始页为第一页
			    pageIndex = 1;
			    //得到关键词
			    keyword = searchEdit.getText().toString().trim();
			    //隐藏搜索结果列表视图
			    resultListView.setVisibility(View.GONE);
			    //从服务器上获取查询数据
			    loadData(pageIndex, periodIndex, keyword);
			}
			break;
		//清空搜索框的数据
		case R.id.mfs_btn_close:
			// Clears only the box; the shown results and the stored keyword stay as they were.
			searchEdit.setText("");
			break;
		case R.id.mfs_result_btn_nearby:
			// Any chooser screens still open are finished and their static handles cleared, so the
			// chooser chain restarts from the province screen below.
			if (MfsChoosePeriodsActivity.instance != null) {
				MfsChoosePeriodsActivity.instance.finish();
				MfsChoosePeriodsActivity.instance = null;
			}
			if (MfsChooseNextCityActivity.instance != null) {
				MfsChooseNextCityActivity.instance.finish();
				MfsChooseNextCityActivity.instance = null;
			}
			if (MfsChooseBaseCityActivity.instance != null) {
				MfsChooseBaseCityActivity.instance.finish();
				MfsChooseBaseCityActivity.instance = null;
			}
			Intent intent = new Intent(this, MfsChooseBaseCityActivity.class);
			// The user's saved area comes from the inherited prefs under keys suffixed with
			// username; both default to "" when nothing is stored.
			String areaId = prefs.getString("areaId" + username, "");
			String areaName = prefs.getString("areaName" + username, "");
			intent.putExtra("cityId", areaId);
			intent.putExtra("name", areaName);
			startActivity(intent);
			break;
		case R.id.mfs_result_btn_supplier:
			Intent intent2 = new Intent(this,SupplierPriceActivity.class);
			// Passes the last searched keyword (or the one from the extras), not any newer text
			// still sitting unsent in the search box.
			intent2.putExtra("key", keyword);
			startActivity(intent2);
			break;
		case R.id.mfs_result_btn_help:
			this.openActivity(PublicFeedActivity.class);
			break;
		}
	}
	
	/**
	 * Taps on result rows are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	//=====================================================================================
	//=====================================================================================
	//activity生命周期管理函数	
	
	/**
	 * 当activity创建时被调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//设置activity显示的视图布局
		setContentView(R.layout.activity_materailforwardsearchfinal_result);
		
		//各个控件属性赋值
		resultListView = (FooterListView)findViewById(R.id.mfs_result_lv);
		baseCityText = (TextView)findViewById(R.id.mfs_result_basecity);
		nextCityText = (TextView)findViewById(R.id.mfs_result_nextcity);
		periodsText = (TextView)findViewById(R.id.mfs_result_periods);
		supplierRow = (TableRow)findViewById(R.id.mfs_result_btn_supplier);
		nearbyRow = (TableRow)findViewById(R.id.mfs_result_btn_nearby);
		helpRow = (TableRow)findViewById(R.id.mfs_result_btn_help);
		emptyLayout = (LinearLayout)findViewById(R.id.mfs_result_ll_nothing);
		progressLayout = (RelativeLayout)findViewById(R.id.searchresult_progresslayout);
		leftButton = (Button)findViewById(R.id.public_toptitle_leftbutton);
		searchButton = (Button)findViewById(R.id.public_search_button);
		searchEdit = (EditText)findViewById(R.id.public_search_et);
		closeButton = (ImageView)findViewById(R.id.mfs_btn_close);
		nextCityIcon = (ImageView)findViewById(R.id.mfs_result_nextcity_iv);
		
		//listview点击事件监听
		resultListView.setOnItemClickListener(this);
		
		//设置点击事件监听
		baseCityText.setOnClickListener(this);
		nextCityText.setOnClickListener(this);
		periodsText.setOnClickListener(this);
		supplierRow.setOnClickListener(this);
		nearbyRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		//设置输入模块
		inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//空状态框不可见
		emptyLayout.setVisibility(View.GONE);
		
		// Extras are read from the intent only if not already set, so a non-null value kept on
		// this field is reused.
		if (extras == null)
			extras = this.getIntent().getExtras();
		nextCityIndex = extras.getString("nextCityIndex");
		nextCityName = extras.getString("nextCityName");
		baseCityIndex = extras.getString("baseCityIndex");
		baseCityName = extras.getString("baseCityName");
		periodIndex = extras.getString("periodIndex");
		periodName = extras.getString("periodName");
		
		baseCityText.setText(baseCityName);
		// The intent must carry baseCityName; an empty name hides both the province label and the
		// arrow icon beside it.
		if(baseCityName.equals("")){
			baseCityText.setVisibility(View.GONE);
			nextCityIcon.setVisibility(View.GONE);
		}else{
			baseCityText.setText(baseCityName);
		}
		nextCityText.setText(nextCityName);
		periodsText.setText(periodName);
		
		
		keyword = extras.getString("keyword");
		
		searchEdit.setText(keyword);
		
		//显示自定义listview
		resultList = new ArrayList();
		// The adapter holds the same resultList instance, so rows added to it appear once the
		// adapter is notified; the session id defaults to "" when none is stored.
		resultAdapter = new PriceAdapter(resultList,getApplicationContext(),prefs.getString("sessionid", ""));
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnLoadMoreListener(new MfsSearchLoadMoreListener(this));
		// The first page uses the keyword and period from the extras, the same keyword just placed
		// in the search box.
		loadData(1, periodIndex, keyword);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause(){
		super.onPause();
		com.umeng.a.a_2.b("MfsSearchResultActivity");
		//结束友盟的统计
	    com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		com.umeng.a.a_2.a("MfsSearchResultActivity");
		//开始使用友盟
	}

}
