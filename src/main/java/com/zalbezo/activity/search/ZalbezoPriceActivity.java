/*
 * Material price search screen that shows results in a FooterListView and fetches pages on
 * ZalbezoPriceThread. onCreate takes an optional term from the "key" extra, binds PriceListAdapter
 * to results and requests page 1 at once. The search button restarts from page 1 with the trimmed
 * input. Replies arrive on the handler field, and parsePriceList turns a JSON array into one map
 * per row, with defaults for missing keys.
 */
package com.zalbezo.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.PriceListAdapter;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.FooterListView;
import com.umeng.a.a_2;
import com.zalbezo.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 材料报价查询
 *
 */
public class ZalbezoPriceActivity extends BaseActivity implements OnClickListener {
	FooterListView footerListView;
	PriceListAdapter adapter;
	/**
	 * Pages are 1-based; a new search sets this back to 1 before loading.
	 */
	int pageIndex = 1;
	List results = new ArrayList();
	private EditText searchEdit;
	private Button searchButton;
	private Button leftButton;
	private ImageView clearButton;
	RelativeLayout progressLayout;
	String keyword;
	TextView noDataRemind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wocaiprice);
		footerListView=(FooterListView) this.findViewById(R.id.wocaiprice_listview);
		searchEdit = (EditText) this.findViewById(R.id.public_search_et);
		searchButton = (Button) this.findViewById(R.id.public_screen_button);
		leftButton = (Button)this.findViewById(R.id.public_toptitle_leftbutton);
		progressLayout = (RelativeLayout) this.findViewById(R.id.searchresult_progresslayout);
		noDataRemind = (TextView) this.findViewById(R.id.wocaiprice_no_data_remind);
		clearButton = (ImageView) findViewById(R.id.zalbezo_btn_close);
		searchButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setText("查询");
		// Without the extra, keyword stays null and the first loadPage call below still goes out
		// with it.
		if(this.getIntent().getStringExtra("key")!=null)
			keyword = this.getIntent().getStringExtra("key");
		searchEdit.setText(keyword);
		adapter=new PriceListAdapter(results, this, prefs.getString("sessionid", ""));
		footerListView.setAdapter(adapter);
		footerListView.setOnLoadMoreListener(new ZalbezoPriceLoadListener(this));
		footerListView.footerView.setVisibility(View.GONE);
		loadPage(pageIndex,keyword);
	}

	@Override//返回、查询和清除按钮
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.public_toptitle_leftbutton://返回上一页
			this.finish();
			break;
		case R.id.public_screen_button://查询按钮
			keyword = searchEdit.getText().toString().trim();
			// The text is trimmed first, so whitespace-only input counts as empty: a toast is
			// shown and no request is made.
			if(TextUtils.isEmpty(keyword)){
				ToastUtil.showToast(getApplicationContext(), "请输入材料名称");
			}else{
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// loadPage hides this progress overlay itself only when offline.
				progressLayout.setVisibility(View.VISIBLE);
				noDataRemind.setVisibility(View.GONE);
				pageIndex = 1;
				loadPage(pageIndex,keyword);
			}
			break;
		case R.id.zalbezo_btn_close://清除按钮
			searchEdit.setText("");
			break;
		}
	}
	/**
	 * 根据材料名称和页数获得页面信息
	 * @param pageIndex 页码
	 * @param keyword 材料名称
	 */
	final void loadPage(int pageIndex,String keyword) {
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			// The thread takes keyword before pageIndex, the reverse order of this method's
			// parameters.
			new ZalbezoPriceThread(this,keyword,pageIndex).start();
		} else {
			ToastUtil.showToast(this,"无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("ZalbezoPriceActivity");
	    a_2.a(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so the request started there used the intent's key; the
		// restored value only replaces the field afterwards.
		keyword = savedInstanceState.getString("keyword");
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("ZalbezoPriceActivity");
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("keyword", keyword);
	}

	/**
	 * 根据网络请求的JSON转成List
	 * @param results 网络请求返回的JSON数组
	 * @return 解析失败时为null
	 */
	public static List parsePriceList(String results) {
		List data = new ArrayList();
		try {
			JSONArray jsonItems = new JSONArray(results);
			int len = jsonItems.length();
			for (int i = 0; i < len; i++) {
				Map item = new HashMap();
				// Each element is read as a string and parsed again as an object, so any element
				// that is not object text throws and fails the whole parse.
				JSONObject itemJson = new JSONObject(jsonItems.getString(i));
				// Missing keys get defaults: "0" for zan, id and goodCount, and an empty string
				// for the rest. Example: [{"price":"12"}] yields price "12", zan, id and goodCount
				// "0", and the other fields "".
				if (itemJson.has("measuring"))
					item.put("measuring", itemJson.getString("measuring"));
				else
					item.put("measuring", "");
				if (itemJson.has("format"))
					item.put("format", itemJson.getString("format"));
				else
					item.put("format", "");
				if (itemJson.has("city"))
					item.put("city", itemJson.getString("city"));
				else
					item.put("city", "");
				if (itemJson.has("zan"))
					item.put("zan", itemJson.getString("zan"));
				else
					item.put("zan", "0");
				if (itemJson.has("id"))
					item.put("id", itemJson.getString("id"));
				else
					item.put("id", "0");
				if (itemJson.has("price"))
					item.put("price", itemJson.getString("price"));
				else
					item.put("price", "");
				if (itemJson.has("goodCount"))
					item.put("goodCount", itemJson.getString("goodCount"));
				else
					item.put("goodCount", "0");
				if (itemJson.has("date"))
					item.put("date", itemJson.getString("date"));
				else
					item.put("date", "");
				if (itemJson.has("product"))
					item.put("product", itemJson.getString("product"));
				else
					item.put("product", "");
				data.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning null instead of a partial list lets callers tell a parse failure from an
			// empty array, which gives an empty list.
			return null;
		}
		return data;
	}
	/**
	 * 网络请求返回后的Handler
	 */
	Handler handler = new ZalbezoPriceHandler(this);
}
