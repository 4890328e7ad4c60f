/*
 * Lists the cities that come after a chosen base city and hands the picked one on to the period
 * screen. onCreate reads the base city index and name from the launch extras and looks that index
 * up in the application's next-city cache. A non-empty cached list is shown at once; otherwise
 * loadCities starts a MfsChooseNextCityThread, but only when the network is up. The static
 * instance field lets the period screen's cancel button close this screen, and this screen's
 * cancel button closes the base-city screen the same way. The extras are kept in argsBundle, which
 * is written to saved state and read back from it under the key "bundle".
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

public class MfsChooseNextCityActivity extends PublicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // ====控件====
    ListView cityListView;
    RelativeLayout progressLayout;

    // ====数据相关====
    List cityList = new ArrayList();
    /**
     * Maps a base city index to its list of next-city items; it comes from the application cache,
     * or is a new empty map when the cache returns null.
     */
    Map cityMap;
    String baseCityIndex;
    private String baseCityName;
    // ====适配器====
    CityAdapter adapter;
    // ====handler====
    Handler handler = new MfsChooseNextCityHandler(this);
    // ====静态变量====
    public static MfsChooseNextCityActivity instance;
    // ====其他变量====
    private MyApplication app;
    /**
     * Launch extras, saved and restored under "bundle" so the base city keys survive a saved-state
     * cycle.
     */
    private Bundle argsBundle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materailforwardsearch_chooseareaorperiods);
        // 初始化控件
        cityListView = (ListView) findViewById(R.id.mfs_chooseareaorperiods_lv);
        progressLayout = (RelativeLayout) findViewById(R.id.searchresult_progresslayout);
        titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
        leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
        rightButton = (Button) findViewById(R.id.public_toptitle_rightbutton);
        // 添加监听器
        cityListView.setOnItemClickListener(this);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setText("取消");
        rightButton.setVisibility(View.VISIBLE);
        // 赋值静态变量，用于关闭
        instance = this;
        // 获取全局变量
        app = (MyApplication) getApplication();
        titleView.setText("城市选择");
        leftButton.setVisibility(View.VISIBLE);
        // 数据初始化
        if (argsBundle == null) {
            // The intent extras are used only when no bundle is held; with no extras at all
            // nothing is loaded and this method never touches the progress layout.
            argsBundle = getIntent().getExtras();
        }
        if (argsBundle != null) {
            // 初始化数据
            baseCityIndex = argsBundle.getString("baseCityIndex");
            baseCityName = argsBundle.getString("baseCityName");
            // 取得城市列表缓存
            cityMap = app.getNextCityCache();
            if (cityMap != null) {
                // The cache is keyed by the base city index; a null or empty list counts as a miss
                // and falls through to a network load.
                List cacheCityList = (List) cityMap.get(baseCityIndex);
                if (cacheCityList != null && cacheCityList.size() != 0) {
                    cityList.addAll(cacheCityList);
                    adapter = new CityAdapter(cityList, getApplicationContext());
                    cityListView.setAdapter(adapter);
                    // The progress layout is hidden here only on a cache hit; on the load path
                    // this method leaves it as it is.
                    progressLayout.setVisibility(View.GONE);
                } else {
                    loadCities(baseCityIndex);
                }
            } else {
                cityMap = new HashMap();
                loadCities(baseCityIndex);
            }
        }
    }
    // 加载城市
    private void loadCities(String cityId) {
        // Without a network no thread is started, so the toast is shown and the progress layout
        // hidden to stop it staying on screen.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            MfsChooseNextCityThread chooseNextCityThread = new MfsChooseNextCityThread(this, cityId);
            chooseNextCityThread.start();
        } else {
            ToastUtil.showToast(getApplicationContext(), "无法连接到网络，请检查网络配置");
            progressLayout.setVisibility(View.GONE);
        }
    }

    // 点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_toptitle_leftbutton:
                // Back only finishes this screen and leaves the base-city screen open.
                finish();
                break;
            case R.id.public_toptitle_rightbutton:
                // Cancel closes the chooser chain: first the base-city screen, reached through its
                // static instance, then this one; clearing the statics drops the references to
                // finished activities.
                if (MfsChooseBaseCityActivity.instance != null) {
                    MfsChooseBaseCityActivity.instance.finish();
                    MfsChooseBaseCityActivity.instance = null;
                }
                instance = null;
                finish();
                break;
        }
    }

    // ====列表项被点击====
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes cityList, which is the list the adapter is built from on a cache hit.
        TextItem cityItem = (TextItem) cityList.get(position);
        // 取得索引
        Bundle bundle = new Bundle();
        // The item's subtitle carries the city index and its text the display name; the base city
        // values are passed along so the period screen can forward all four keys.
        bundle.putString("nextCityIndex", cityItem.getSubtitle());
        bundle.putString("nextCityName", cityItem.getText());
        bundle.putString("baseCityIndex", baseCityIndex);
        bundle.putString("baseCityName", baseCityName);
        openActivity(MfsChoosePeriodsActivity.class, bundle);
    }

     @Override
     protected void onPause() {           
         super.onPause();
         // The same screen name string is used in onResume, so both calls must keep matching if it
         // changes.
         a_2.b("MfsChooseNextCityActivity");
         a_2.a(this);
     }

        // ====恢复Activity的状态====
        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // Restores the extras that onSaveInstanceState stored under the same key.
            argsBundle = savedInstanceState.getBundle("bundle");
        }

     @Override
     protected void onResume() {        
         super.onResume();
         a_2.a("MfsChooseNextCityActivity");
     }
     
        // 保存Activity的状态
        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBundle("bundle", argsBundle);
        }
}
