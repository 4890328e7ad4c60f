/*
 * Runs a price search for a keyword and lets the user refine it. The keyword arrives as the "key"
 * intent extra and is searched at once on a background thread. While the user types, each edit
 * starts a wildcard lookup thread tagged with an increasing sequence number, and the suggestions
 * share the results list with the list adapter. Three count rows lead to supplier, history and
 * third price screens, and each opens only when its count text is a real non-zero value and its
 * tag is 1. Destroying the screen empties several shared caches on the application object.
 */
package com.zalbezo.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.SearchResultAdapter;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.umeng.a.a_2;
import com.zalbezo.activity.MyApplication;
import com.zalbezo.activity.PublicActivity;
import com.zalbezo.activity.messageboard.PublicFeedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报价查询结果页面
 * 
 * 
 */
public class BaseSearchResultActivity extends PublicActivity implements TextWatcher,View.OnClickListener, AdapterView.OnItemClickListener{

	private Button searchButton;
	/**
	 * Index 0 is the supplier row, 1 the history row and 2 the third price row; all three use this
	 * activity as their click listener.
	 */
	private RelativeLayout[] layoutRows = new RelativeLayout[3];
	TextView supplierCountText, historyCountText, zalbezoCountText,
			supplierCountRight, zalbezoCountRight, historyCountRight;
	private String countValue;
	LinearLayout resultLayout;
	private RelativeLayout searchBar;
	RelativeLayout keywordRow;
	RelativeLayout progressLayout;
	TextView emptyText,keywordText;
	ListView resultList;
	SearchResultAdapter resultAdapter;
	/**
	 * Each entry is a Map whose "name" value is the suggestion text. The same list object is given
	 * to the adapter, so it is cleared in place and followed by notifyDataSetChanged rather than
	 * replaced.
	 */
	List results = new ArrayList();
	String searchKeyword; // 查询关键词
	/**
	 * Raised on every edit and handed to the wildcard thread, so a thread started at edit 3
	 * carries 3 even after later edits raise the field to 5.
	 */
	int searchSeq = 0; // 搜索序号，时间延迟搜索，使用到此属性
	EditText searchEdit;
	/**
	 * Latest trimmed text from the edit box, or the intent keyword at creation; this is the value
	 * onSaveInstanceState stores.
	 */
	private String inputText;
	private MyApplication app;

	Handler handler = new SearchResultHandler(this);

	/**
	 * 查询报价
	 */
	private void search(String keyword) {
		// Without network the progress layout is hidden and the empty-result text is shown, so the
		// page does not stay on the progress view.
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			SearchResultInfoThread thread = new SearchResultInfoThread(this,
					keyword);
			thread.start();
		} else {
			ToastUtil.showToast(this, "无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 输入内容变更事件
	 * 
	 */
	public void afterTextChanged(Editable s) {
		inputText = searchEdit.getText().toString().trim();
		searchSeq++;
		// Empty input clears and hides the suggestion list. Non-empty input with no network does
		// nothing, which leaves the old suggestions in place.
		if (!TextUtils.isEmpty(inputText)) {
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				SearchResultWildcardThread thread = new SearchResultWildcardThread(
						this, inputText, handler, searchSeq);
				thread.start();
			}
		} else {
			results.clear();
			resultAdapter.notifyDataSetChanged();
			resultList.setVisibility(View.GONE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_toptitle_leftbutton:
			finish();
			break;
		case R.id.public_toptitle_rightbutton:
			startActivity(new Intent(BaseSearchResultActivity.this, PublicFeedActivity.class));
			break;
		case R.id.searchresult_button:
			searchKeyword = searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(searchKeyword)) {
				ToastUtil.showToast(this, "请输入关键字");
			} else {
				// A new search hides the result block, search bar and keyword row behind the
				// progress layout, empties the old suggestions, and shows the three right-hand
				// count views.
				supplierCountRight.setVisibility(View.VISIBLE);
				zalbezoCountRight.setVisibility(View.VISIBLE);
				historyCountRight.setVisibility(View.VISIBLE);

				progressLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				searchBar.setVisibility(View.GONE);
				keywordRow.setVisibility(View.GONE);
				results.clear();
				resultAdapter.notifyDataSetChanged();
				search(searchKeyword);
			}
			break;
		case R.id.searchdialog_supplier_show_layout1:
			// The checks run in order: the placeholder "待开放" ignores the tap, "0" shows a toast,
			// and any other count opens the supplier screen only when the text's tag is 1. For
			// example, text "35" with tag 1 starts SupplierPriceActivity with count "35" and the
			// current keyword.
			if (!supplierCountText.getText().toString().equals("待开放")) {
				if (!supplierCountText.getText().toString().equals("0")) {
					if ((Integer) supplierCountText.getTag() == 1) {
						Intent i = new Intent(this, SupplierPriceActivity.class);
						countValue = supplierCountText.getText().toString();
						i.putExtra("count", countValue);
						i.putExtra("key", searchKeyword);
						this.startActivity(i);
					}
				} else {
					ToastUtil.showToast(this, "对不起，没有搜索到此类报价");
				}
			}
			break;
		case R.id.searchdialog_supplier_show_layout2:
			// Same three checks as the supplier row, here leading to the history price screen.
			if (!historyCountText.getText().toString().equals("待开放")) {
				if (!historyCountText.getText().toString().equals("0")) {
					if ((Integer) historyCountText.getTag() == 1) {
						Intent intent = new Intent(this,
								HistoryPriceActivity.class);
						intent.putExtra("key", searchKeyword);
						countValue = historyCountText.getText().toString();
						intent.putExtra("count", countValue);
						this.startActivity(intent);
					}
				} else {
					ToastUtil.showToast(this, "对不起，没有搜索到此类报价");
				}
			}
			break;
		case R.id.searchdialog_supplier_show_layout3:
			// Same three checks again, leading to ZalbezoPriceActivity.
			if (!zalbezoCountText.getText().toString().equals("待开放")) {
				if (!zalbezoCountText.getText().toString().equals("0")) {
					if ((Integer) zalbezoCountText.getTag() == 1) {
						Intent intent = new Intent(this,
								ZalbezoPriceActivity.class);
						intent.putExtra("key", searchKeyword);
						countValue = zalbezoCountText.getText().toString();
						intent.putExtra("count", countValue);
						this.startActivity(intent);
					}
				} else {
					ToastUtil.showToast(this, "对不起，没有搜索到此类报价");
				}
			}
			break;
		case R.id.searchresult_rl:
			// setText fires this activity's TextWatcher, so reopening the search bar with the
			// current keyword also starts a wildcard lookup when the network is up.
			searchEdit.setText(keywordText.getText().toString());
			searchBar.setVisibility(View.VISIBLE);
			keywordRow.setVisibility(View.GONE);
			searchEdit.requestFocus();
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);
		titleView = (TextView) this.findViewById(R.id.public_toptitle_centertext);
		leftButton = (Button) this.findViewById(R.id.public_toptitle_leftbutton);
		rightButton = (Button) this.findViewById(R.id.public_toptitle_rightbutton);
		searchButton = (Button) this.findViewById(R.id.searchresult_button);

		supplierCountText = (TextView) this.findViewById(R.id.suppliercount);
		historyCountText = (TextView) this.findViewById(R.id.historycount);
		zalbezoCountText = (TextView) this.findViewById(R.id.wocaicount);
		supplierCountRight = (TextView) this
				.findViewById(R.id.suppliercount_right);
		zalbezoCountRight = (TextView) this.findViewById(R.id.wocaicount_right);
		historyCountRight = (TextView) this
				.findViewById(R.id.historycount_right);

		layoutRows[0] = (RelativeLayout) this
				.findViewById(R.id.searchdialog_supplier_show_layout1);
		layoutRows[1] = (RelativeLayout) this
				.findViewById(R.id.searchdialog_supplier_show_layout2);
		layoutRows[2] = (RelativeLayout) this
				.findViewById(R.id.searchdialog_supplier_show_layout3);
		resultLayout = (LinearLayout) this.findViewById(R.id.searchresult_ll);
		progressLayout = (RelativeLayout) this.findViewById(R.id.searchresult_progresslayout);
		emptyText = (TextView) this.findViewById(R.id.searchresult_hasnoproduct);
		searchBar = (RelativeLayout) this.findViewById(R.id.include_search_rl);
		keywordRow = (RelativeLayout) this.findViewById(R.id.searchresult_rl);
		keywordText = (TextView) this.findViewById(R.id.searchresult_rl_tv);
		searchEdit = (EditText) this.findViewById(R.id.searchresult_et);

		resultList = (ListView) this.findViewById(R.id.search_expandable_listview);

		rightButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		layoutRows[0].setOnClickListener(this);
		layoutRows[1].setOnClickListener(this);
		layoutRows[2].setOnClickListener(this);
		leftButton.setOnClickListener(this);
		keywordRow.setOnClickListener(this);
		// The watcher is registered before the adapter exists, and afterTextChanged uses
		// resultAdapter on empty text, so no text change may reach it until the adapter is set
		// further down.
		searchEdit.addTextChangedListener(this);
		resultList.setOnItemClickListener(this);

		app = (MyApplication) getApplication();
		searchBar.setVisibility(View.GONE);
		Intent i = getIntent();
		// Without a "key" extra, inputText keeps its current value, which is null at first
		// creation. That value is what the keyword row shows and what search receives.
		if (i.getStringExtra("key") != null)
			inputText = i.getStringExtra("key");
		titleView.setText("查询结果");

		leftButton.setVisibility(View.VISIBLE);
		rightButton.setText("求助");
		rightButton.setVisibility(View.VISIBLE);
		keywordText.setText(inputText);
		searchKeyword = inputText;
		resultAdapter = new SearchResultAdapter(results, getApplicationContext());
		resultList.setAdapter(resultAdapter);
		search(searchKeyword);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These collections live on the shared application object. Clearing areaCities makes the
		// next AreaActivity fetch cities again instead of using its cache.
		app.navigationProvinces.clear();
		app.baseCityCache.clear();
		app.nextCityCache.clear();
		app.periodCache.clear();
		app.historyPriceProvinces.clear();
		app.areaCities.clear();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		resultLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		searchBar.setVisibility(View.GONE);
		// The keyword is read from the tapped map before results is cleared, since clearing first
		// would leave nothing at that position.
		searchKeyword = (String) ((Map) results.get(position)).get("name");
		keywordText.setText(searchKeyword);
		search(searchKeyword);
		results.clear();
		resultAdapter.notifyDataSetChanged();
		resultList.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("SearchResultActivity");
		a_2.a(this);
	}

	/**
	 * Runs after onCreate, so the restored text does not feed the search started there; that
	 * search reads the intent extra again.
	 */
	public void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		this.inputText = outState.getString("key");
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("SearchResultActivity");
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under "key", the same name the intent extra uses.
		outState.putString("key", this.inputText);
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
