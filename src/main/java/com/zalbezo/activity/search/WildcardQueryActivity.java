/*
 * Gives live keyword suggestions while the user types and opens the full search result screen for
 * a chosen term. Each text change starts a WildcardQueryThread carrying the trimmed keyword, the
 * handler and the running edit count; clearing the box empties and hides the suggestion list. The
 * search button and a tap on a suggestion both launch BaseSearchResultActivity with a "key" extra
 * and then clear the suggestions.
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
import android.widget.ListView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.SearchResultAdapter;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模糊查询Activity
 * 
 * @Var searchButton 搜索按钮 -- Button
 * @Var searchEdit 搜索框 -- EditText
 * @Var listView 列表显示 -- ListView
 * @Var handler 处理模糊查询结果 -- Handler
 * 
 * @Var keyword 关键词 -- String
 * 
 * @Var adapter 搜索列表适配器 -- SearchResultAdapter
 * @Var resultList 模糊查询匹配结果 -- List
 * 
 * @Var changeCount 输入变化次数 -- int
 * 
 */

public class WildcardQueryActivity extends PublicActivity implements TextWatcher,
View.OnClickListener,AdapterView.OnItemClickListener{
	
	private EditText searchEdit;
	ListView listView;
	private Button searchButton;
	SearchResultAdapter adapter;
	private String keyword;
	
	/**
	 * Incremented on every edit and passed to each query thread, so every request carries its own
	 * sequence number; typing "ab" sends requests numbered 1 and 2.
	 */
	int changeCount = 0;
	/**
	 * Shared with the adapter; each entry is a Map, and onItemClick reads its "name" value.
	 */
	List resultList = new ArrayList<Map>();
	private Handler handler = new WildcardQueryHandler(this);
	
	
	
	//======================================================
	//事件处理
	@Override
	public void afterTextChanged(Editable s) {
		
		keyword = searchEdit.getText().toString().trim();
		changeCount++;
		// When offline a non-empty keyword starts nothing and shows no message, so the previous
		// suggestions stay visible.
		if (!TextUtils.isEmpty(keyword)) {
			//判断网络是否正常
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				new WildcardQueryThread(this, keyword, handler, changeCount).start();
			}
		} else {
			resultList.clear();
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	/**
	 * 点击后跳转到结果页面
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.public_search_button:
			// Reads the box directly rather than the keyword field, so the launched search uses
			// exactly what is typed now.
			String searchText = searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(searchText)) {
				ToastUtil.showToast(this, "请输入关键字");
			} else {
				Intent intent = new Intent(this, BaseSearchResultActivity.class);
				intent.putExtra("key", searchText);
				this.startActivity(intent);
				// Clearing after the launch leaves an empty suggestion list on this screen when
				// the user comes back.
				resultList.clear();
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	/**
	 * 页面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wildcardquery);
		
		searchEdit = (EditText) findViewById(R.id.public_search_et);
		listView = (ListView) findViewById(R.id.search_expandable_listview);
		searchButton = (Button) findViewById(R.id.public_search_button);
		searchButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		listView.setOnItemClickListener(this);
		adapter = new SearchResultAdapter(resultList, getApplicationContext());
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		com.umeng.a.a_2.b("WildcardQueryActivity");
		//结束友盟的统计
	    com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		com.umeng.a.a_2.a("WildcardQueryActivity");
		//开始使用友盟
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id){
		
		Intent intent = new Intent(this, BaseSearchResultActivity.class);
		// Position indexes resultList directly, which holds because the list view has no header
		// rows.
		intent.putExtra("key", (String) ((Map) resultList.get(position)).get("name"));
		this.startActivity(intent);
		resultList.clear();
		adapter.notifyDataSetChanged();
	}

}
