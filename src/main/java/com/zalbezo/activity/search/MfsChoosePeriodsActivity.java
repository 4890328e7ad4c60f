/*
 * Lists the periods for a chosen next city and, when one is picked, records it in a two-entry
 * search history in preferences before opening the result screen. onCreate reads the four city
 * keys from the launch extras and takes the cached period list for the next city index from the
 * application's period cache. When the cache has nothing for that index, loadPeriods starts a
 * MfsChoosePeriodsThread if the network is up. The history is stored as two slots, One and Two,
 * each holding an index, base city name, next city name and period name, with slot One the most
 * recent. The cancel button closes this screen and both earlier chooser screens through their
 * static instance fields.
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

public class MfsChoosePeriodsActivity extends PublicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // ====控件====
    ListView periodListView;
    RelativeLayout progressLayout;

    // ====数据相关====
    List periodList = new ArrayList();
    /**
     * Maps a next city index to its period items; it comes from the application cache, or is a new
     * empty map when the cache returns null.
     */
    Map periodMap;
    String nextCityIndex;
    private String baseCityIndex;
    private String nextCityName;
    private String baseCityName;
    // ====适配器====
    CityAdapter adapter;
    // ====handler====
    Handler handler = new MfsChoosePeriodsHandler(this);
    // ====静态变量====
    public static MfsChoosePeriodsActivity instance;
    // ====其他变量====
    private MyApplication app;
    private Bundle argsBundle;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materailforwardsearch_chooseareaorperiods);
        // 初始化控件
        periodListView = (ListView) findViewById(R.id.mfs_chooseareaorperiods_lv);
        progressLayout = (RelativeLayout) findViewById(R.id.searchresult_progresslayout);
        titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
        leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
        rightButton = (Button) findViewById(R.id.public_toptitle_rightbutton);
        // 添加监听器
        periodListView.setOnItemClickListener(this);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setText("取消");
        rightButton.setVisibility(View.VISIBLE);
        // 赋值静态变量，用于关闭
        instance = this;
        
        // 获取全局变量
        app = (MyApplication) getApplication();
        titleView.setText("期数选择");

        // 数据初始化
        if (argsBundle == null) {
            // Falls back to the intent extras when no bundle is held; without extras nothing is
            // read or loaded.
            argsBundle = getIntent().getExtras();
        }
        if (argsBundle != null) {
            // 初始化数据
            nextCityIndex = argsBundle.getString("nextCityIndex");
            nextCityName = argsBundle.getString("nextCityName");
            baseCityIndex = argsBundle.getString("baseCityIndex");
            baseCityName = argsBundle.getString("baseCityName");
            // 取得期数列表缓存
            periodMap = app.getPeriodCache();
            if (periodMap != null) {
                // The lookup key is the next city index, not the base one; a null or empty list
                // falls through to a network load.
                List cachePeriodList = (List) periodMap.get(nextCityIndex);
                if (cachePeriodList != null && cachePeriodList.size() != 0) {
                    periodList.addAll(cachePeriodList);
                    adapter = new CityAdapter(periodList, getApplicationContext());
                    periodListView.setAdapter(adapter);
                    // Hidden only on a cache hit; loadPeriods hides it only when there is no
                    // network.
                    progressLayout.setVisibility(View.GONE);
                } else {
                    loadPeriods(nextCityIndex);
                }
            } else {
                periodMap = new HashMap();
                loadPeriods(nextCityIndex);
            }
        }
    }
    // 加载期数
    private void loadPeriods(String cityId) {
        // With no network there is no thread, only a toast, and the progress layout is hidden.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            MfsChoosePeriodsThread choosePeriodsThread = new MfsChoosePeriodsThread(this, cityId);
            choosePeriodsThread.start();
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
                finish();
                break;
            case R.id.public_toptitle_rightbutton:
                // Cancel finishes the next-city screen, then the base-city screen, then this one,
                // clearing each static so it no longer points at a finished activity.
                if (MfsChooseNextCityActivity.instance != null) {
                    MfsChooseNextCityActivity.instance.finish();
                    MfsChooseNextCityActivity.instance = null;
                }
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
        // The subtitle is the period index, which is matched against the history and sent on as
        // periodIndex; the text is the display name.
        TextItem periodItem = (TextItem) periodList.get(position);
        // 取得索引
        Bundle bundle = new Bundle();
        bundle.putString("periodIndex", periodItem.getSubtitle());
        bundle.putString("periodName", periodItem.getText());
        bundle.putString("nextCityIndex", nextCityIndex);
        bundle.putString("nextCityName", nextCityName);
        bundle.putString("baseCityIndex", baseCityIndex);
        bundle.putString("baseCityName", baseCityName);
        // 取得历史搜索结果
        String cityBaseOne = prefs.getString("cityBaseOne", "");
        String cityNextOne = prefs.getString("cityNextOne", "");
        String periodsOne = prefs.getString("periodsOne", "");
        String cityOneIndex = prefs.getString("cityOneIndex", "");

        // Picking the period that is already in slot One leaves the history unchanged.
        if (periodItem.getSubtitle().equals(cityOneIndex)) {
            openActivity(MfsSearchResultActivity.class, bundle);
        } else {
            String cityBaseTwo = prefs.getString("cityBaseTwo", "");
            String cityNextTwo = prefs.getString("cityNextTwo", "");
            String periodsTwo = prefs.getString("periodsTwo", "");
            String cityTwoIndex = prefs.getString("cityTwoIndex", "");

            // Picking the period in slot Two swaps the slots so that it becomes the most recent;
            // for example One=A, Two=B and a pick of B gives One=B, Two=A.
            if (periodItem.getSubtitle().equals(cityTwoIndex)) {
                editor.putString("cityOneIndex", cityTwoIndex);
                editor.putString("cityBaseOne", cityBaseTwo);
                editor.putString("cityNextOne", cityNextTwo);
                editor.putString("periodsOne", periodsTwo);
                
                editor.putString("cityTwoIndex", cityOneIndex);
                editor.putString("cityBaseTwo", cityBaseOne);
                editor.putString("cityNextTwo", cityNextOne);
                editor.putString("periodsTwo", periodsOne);
                
                // commit writes synchronously before the result screen opens, so the history
                // screen sees the new order when it next resumes.
                editor.commit();
                openActivity(MfsSearchResultActivity.class, bundle);
            } else {
                // A new period goes into slot One with the current base city, next city and period
                // names, while the old slot One moves to slot Two and the old slot Two is dropped;
                // for example One=A, Two=B and a pick of C gives One=C, Two=A. With an empty
                // history, slot Two receives the empty strings read above.
                editor.putString("cityOneIndex", periodItem.getSubtitle());
                editor.putString("cityBaseOne", baseCityName);
                editor.putString("cityNextOne", nextCityName);
                editor.putString("periodsOne", periodItem.getText());
                
                editor.putString("cityTwoIndex", cityOneIndex);
                editor.putString("cityBaseTwo", cityBaseOne);
                editor.putString("cityNextTwo", cityNextOne);
                editor.putString("periodsTwo", periodsOne);
                
                editor.commit();
                openActivity(MfsSearchResultActivity.class, bundle);
            }
        }
    }

     @Override
     protected void onPause() {           
         super.onPause();
         a_2.b("MfsChoosePeriodsActivity");
         a_2.a(this);
     }

     // ====恢复Activity的状态====
     @Override
     public void onRestoreInstanceState(Bundle savedInstanceState) {
         super.onRestoreInstanceState(savedInstanceState);
         // Restores the extras that onSaveInstanceState stored under "bundle".
         argsBundle = savedInstanceState.getBundle("bundle");
     }

     @Override
     protected void onResume() {        
         super.onResume();
         a_2.a("MfsChoosePeriodsActivity");
     }
     
     // 保存Activity的状态
     @Override
     public void onSaveInstanceState(Bundle outState) {
         super.onSaveInstanceState(outState);
         outState.putBundle("bundle", argsBundle);
     }
}
