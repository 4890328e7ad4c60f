/*
 * Shows price results for one chosen period and lets the user start a keyword search from there.
 * onCreate reads the city and period keys from the launch extras and shows the names. It then
 * builds a PriceAdapter over an empty resultList with the stored session id and asks loadResults
 * for page 1. When the network is up, loadResults starts a SearchRequestThread for the given
 * period, page and keyword. Further pages go through the SearchLoadMoreListener set on the footer
 * list. A keyword search opens MfsSearchResultFinalActivity with the same city and period keys
 * plus the typed keyword.
 */
package com.zalbezo.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.PriceAdapter;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.FooterListView;
import com.umeng.a.a_2;
import com.zalbezo.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MfsSearchResultActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    // ====控件====
    private TextView baseCityView, nextCityView, periodsView;
    FooterListView resultListView;
    RelativeLayout progressLayout;
    private InputMethodManager inputMethodManager;
    private Button backButton, searchButton;
    private EditText searchEditText;
    private ImageView clearButton, nextCityIcon;
    // ====变量====
    String periodIndex;
    String periodName;
    String nextCityIndex;
    String nextCityName;
    String baseCityIndex;
    String baseCityName;
    /**
     * Keyword for the first load, taken from the search box in onCreate.
     */
    String keyword;   
    /**
     * Page number for the first load, starting at 1.
     */
    int pageIndex = 1;
    // ====bundle====
    private Bundle argsBundle;
    // ====适配器====
    PriceAdapter resultAdapter;
    // ====数据源====
    List resultList;
    // ====handler====
    Handler handler = new MfsSearchResultHandler(this);


    // ====oncreate====
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materailforwardsearch_result);
        // 初始化控件
        resultListView = (FooterListView) findViewById(R.id.mfs_result_lv);
        baseCityView = (TextView) findViewById(R.id.mfs_result_basecity);
        nextCityView = (TextView) findViewById(R.id.mfs_result_nextcity);
        periodsView = (TextView) findViewById(R.id.mfs_result_periods);
        progressLayout = (RelativeLayout) findViewById(R.id.searchresult_progresslayout);
        backButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
        searchButton = (Button) findViewById(R.id.public_search_button);
        searchEditText = (EditText) findViewById(R.id.public_search_et);
        clearButton = (ImageView) findViewById(R.id.mfs_btn_close);
        nextCityIcon = (ImageView) findViewById(R.id.mfs_result_nextcity_iv);
        // 加监听器
        resultListView.setOnItemClickListener(this);
        baseCityView.setOnClickListener(this);
        nextCityView.setOnClickListener(this);
        periodsView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // 初始化变量
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Precondition: the screen is launched with extras, because the reads below dereference
        // the bundle directly.
        if (argsBundle == null) {
            argsBundle = getIntent().getExtras();
        }

        nextCityIndex = argsBundle.getString("nextCityIndex");
        nextCityName = argsBundle.getString("nextCityName");
        baseCityIndex = argsBundle.getString("baseCityIndex");
        baseCityName = argsBundle.getString("baseCityName");
        periodIndex = argsBundle.getString("periodIndex");
        periodName = argsBundle.getString("periodName");

        baseCityView.setText(baseCityName);
        // An empty base city name hides both the base city label and nextCityIcon, leaving only
        // the next city and the period.
        if (baseCityName.equals("")) {
            baseCityView.setVisibility(View.GONE);
            nextCityIcon.setVisibility(View.GONE);
        } else {
            baseCityView.setText(baseCityName);
        }
        nextCityView.setText(nextCityName);
        periodsView.setText(periodName);
        // The box has only just been inflated, so the first load uses whatever text it holds at
        // that point, trimmed.
        keyword = searchEditText.getText().toString().trim();

        resultList = new ArrayList();
        // The adapter gets resultList and the session id from preferences, or an empty string when
        // none is stored.
        resultAdapter = new PriceAdapter(resultList, getApplicationContext(), 
                prefs.getString("sessionid", ""));

        resultListView.setAdapter(resultAdapter);

        // The listener receives this activity, the same reference the request thread is given.
        resultListView.setOnLoadMoreListener(
                new SearchLoadMoreListener(this));

        // 初始化第一页
        loadResults(pageIndex, periodIndex, keyword);
    }

    // ====加载搜索结果====
    final void loadResults(int pageIndex, String periodIndex, String keyword) {
        // Without a network no thread starts; the toast is shown and the progress layout hidden so
        // it does not stay on screen.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            SearchRequestThread thread = new SearchRequestThread(
                    MfsSearchResultActivity.this, periodIndex, pageIndex, keyword);
            thread.start();
        } else {
            ToastUtil.showToast(MfsSearchResultActivity.this, "无法连接到网络，请检查网络配置");
            progressLayout.setVisibility(View.GONE);
        }
    }

    // ====生命周期====
    @Override
     protected void onPause() {           
         super.onPause();
         a_2.b("MfsSearchResultActivity");
         a_2.a(this);
     }

    @Override
    protected void onResume() {        
        super.onResume();
        a_2.a("MfsSearchResultActivity");
    }
    
    // ====内容被点击====
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    // ====点击事件====
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_toptitle_leftbutton:
                finish();
                break;
            case R.id.public_search_button:
                // This local keyword shadows the field, which keeps its first-load value. The
                // trimmed text is checked, so whitespace-only input counts as empty, and the text
                // is forwarded as typed.
                String keyword = searchEditText.getText().toString();
                if (TextUtils.isEmpty(keyword.trim())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入材料名称");
                } else {
                    // The keyboard is hidden and the box cleared before leaving, so returning to
                    // this screen shows an empty box.
                    inputMethodManager.hideSoftInputFromWindow(
                            searchEditText.getWindowToken(), 0);
                    searchEditText.setText("");
                    // 跳转到搜索结果
                    Bundle bundle = new Bundle();
                    // The new screen receives all six city and period keys, including any that are
                    // null, plus the untrimmed keyword.
                    bundle.putString("periodIndex", periodIndex);
                    bundle.putString("periodName", periodName);
                    bundle.putString("nextCityIndex", nextCityIndex);
                    bundle.putString("nextCityName", nextCityName);
                    bundle.putString("baseCityIndex", baseCityIndex);
                    bundle.putString("baseCityName", baseCityName);
                    bundle.putString("keyword", keyword);
                    openActivity(MfsSearchResultFinalActivity.class, bundle);
                }
                break;
            case R.id.mfs_btn_close:
                // The clear icon only empties the box and does not reload the results.
                searchEditText.setText("");
                break;
        }

    }

    @Override
    protected void onDestroy() {        
        super.onDestroy();       
    }
    
}
