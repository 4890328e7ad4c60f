/*
 * Shows the two most recent period searches and the current area, and routes to area choice,
 * base-city choice or a result screen. onResume rereads both history slots and the per-user area
 * from preferences on every return. Because of that, changes written by the period chooser or by a
 * slot Two click show up without any extra call. The right title button asks NavigationActivity
 * for an area with request code 1, and onActivityResult stores the returned id and name under keys
 * suffixed with username. The base-city chooser opens only once an area id is known, and clicking
 * a history slot reopens that search in MfsSearchResultActivity.
 */
package com.zalbezo.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;

public class MfsSearchActivity extends PublicActivity implements View.OnClickListener {
    // ====控件====
    private TextView cityBaseOneView, cityNextOneView, periodsOneView;
    private TextView cityBaseTwoView, cityNextTwoView, periodsTwoView;
    private RelativeLayout chooseCityLayout;
    private LinearLayout cityOneLayout, cityTwoLayout;
    private LinearLayout historySearchLayout;
    private ImageView cityOneIcon, cityTwoIcon;
    // ====数据相关====
    private String areaId, areaName;
    /**
     * History slot copies, with One the most recent; each mirrors its preference value and is
     * refreshed in onResume.
     */
    private String cityOneIndex;
    private String cityTwoIndex;
    private String cityBaseOne, cityBaseTwo;
    private String cityNextOne, cityNextTwo;
    private String periodsOne, periodsTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materailforwardsearch_historyprice);

        // 初始化控件
        cityBaseOneView = (TextView) findViewById(R.id.mfs_historyinfo_citybase_one);
        cityNextOneView = (TextView) findViewById(R.id.mfs_historyinfo_citynext_one);
        periodsOneView = (TextView) findViewById(R.id.mfs_historyinfo_periods_one);

        cityBaseTwoView = (TextView) findViewById(R.id.mfs_historyinfo_citybase_two);
        cityNextTwoView = (TextView) findViewById(R.id.mfs_historyinfo_citynext_two);
        periodsTwoView = (TextView) findViewById(R.id.mfs_historyinfo_periods_two);

        chooseCityLayout = (RelativeLayout) findViewById(R.id.mfs_historyinfo_choosecity_rl);

        cityOneLayout = (LinearLayout) findViewById(R.id.mfs_historyinfo_citybase_one_ll);
        cityTwoLayout = (LinearLayout) findViewById(R.id.mfs_historyinfo_citybase_two_ll);
        historySearchLayout = (LinearLayout) findViewById(R.id.mfs_historyinfo_historysearch);

        cityOneIcon = (ImageView) findViewById(R.id.mfs_historyinfo_citybase_one_iv);
        cityTwoIcon = (ImageView) findViewById(R.id.mfs_historyinfo_citybase_two_iv);

        titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
        leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
        rightButton = (Button) findViewById(R.id.public_toptitle_rightbutton);

        // 添加监听器
        chooseCityLayout.setOnClickListener(this);
        cityOneLayout.setOnClickListener(this);
        cityTwoLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

    }

    // ====点击事件====
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_toptitle_leftbutton:
                finish();
                break;
            case R.id.public_toptitle_rightbutton:
                // 跳转到城市选择
                Intent intent = new Intent(MfsSearchActivity.this, NavigationActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.mfs_historyinfo_citybase_one_ll:
                // Slot One is reopened without touching the history. Only the period index and the
                // three names are sent, so nextCityIndex and baseCityIndex are absent from this
                // bundle.
                Bundle bundle1 = new Bundle();
                bundle1.putString("periodIndex", cityOneIndex);
                bundle1.putString("periodName", periodsOne);
                bundle1.putString("nextCityName", cityNextOne);
                bundle1.putString("baseCityName", cityBaseOne);
                openActivity(MfsSearchResultActivity.class, bundle1);
                break;
            case R.id.mfs_historyinfo_citybase_two_ll:
                Bundle bundle2 = new Bundle();
                bundle2.putString("periodIndex", cityTwoIndex);
                bundle2.putString("periodName", periodsTwo);
                bundle2.putString("nextCityName", cityNextTwo);
                bundle2.putString("baseCityName", cityBaseTwo);
                // A slot Two click swaps the slots in preferences so it becomes the most recent,
                // as the period chooser does; the fields here keep their old values until onResume
                // rereads them.
                editor.putString("cityOneIndex", cityTwoIndex);
                editor.putString("cityBaseOne", cityBaseTwo);
                editor.putString("cityNextOne", cityNextTwo);
                editor.putString("periodsOne", periodsTwo);
                
                editor.putString("cityTwoIndex", cityOneIndex);
                editor.putString("cityBaseTwo", cityBaseOne);
                editor.putString("cityNextTwo", cityNextOne);
                editor.putString("periodsTwo", periodsOne);
                editor.commit();
                openActivity(MfsSearchResultActivity.class, bundle2);
                break;
            case R.id.mfs_historyinfo_choosecity_rl:
                // A null or empty area id means no area has been chosen yet, so the user is asked
                // to pick one first.
                if (areaId != null && !areaId.equals("")) {
                    Intent intent1 = new Intent(MfsSearchActivity.this, MfsChooseBaseCityActivity.class);
                    // The area goes to the base-city chooser as the extras "cityId" and "name".
                    intent1.putExtra("cityId", areaId);
                    intent1.putExtra("name", areaName);
                    startActivity(intent1);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请先选择地区");
                } 
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to request code 1 is handled, so a cancelled pick leaves the
        // area unchanged. This runs before onResume on return, so the values committed here are
        // the ones onResume reads back.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            areaId = data.getStringExtra("cityId").toString();
            areaName = data.getStringExtra("name").toString();

            // Appending username to the keys gives each user a separate stored area.
            editor.putString("areaName" + username, areaName);
            editor.putString("areaId" + username, areaId);
            editor.commit();
        }
    }
    @Override
    protected void onPause() {           
        super.onPause();
        a_2.b("MfsSearchActivity");
        a_2.a(this);
    }

    @Override
    protected void onResume() {        
        super.onResume();
        a_2.a("MfsSearchActivity");

        titleView.setText("查询历史信息价");
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        // All three history views are made visible first because an earlier onResume may have
        // hidden them; the checks below hide them again where needed.
        historySearchLayout.setVisibility(View.VISIBLE);
        cityOneLayout.setVisibility(View.VISIBLE);
        cityTwoLayout.setVisibility(View.VISIBLE);

        // 取得历史搜索结果
        cityBaseOne = prefs.getString("cityBaseOne", "");
        cityNextOne = prefs.getString("cityNextOne", "");
        periodsOne = prefs.getString("periodsOne", "");

        cityBaseTwo = prefs.getString("cityBaseTwo", "");
        cityNextTwo = prefs.getString("cityNextTwo", "");
        periodsTwo = prefs.getString("periodsTwo", "");

        cityOneIndex = prefs.getString("cityOneIndex", "");
        cityTwoIndex = prefs.getString("cityTwoIndex", "");

        boolean cityOneIsEmpty = false, cityTwoIsEmpty = false;

        // A slot is shown only when both its next city and period names are non-empty. An empty
        // base city name hides just that slot's icon and leaves the rest of the row.
        if (cityNextOne.equals("") || periodsOne.equals("")) {
            cityOneLayout.setVisibility(View.GONE);
            cityOneIsEmpty = true;
        } else {
            if (cityBaseOne.equals("")) {
                cityOneIcon.setVisibility(View.GONE);
            } else {
                cityOneIcon.setVisibility(View.VISIBLE);
            }
            cityBaseOneView.setText(cityBaseOne);
            cityNextOneView.setText(cityNextOne);
            periodsOneView.setText(periodsOne);
        }
        if (cityNextTwo.equals("") || periodsTwo.equals("")) {
            cityTwoLayout.setVisibility(View.GONE);
            cityTwoIsEmpty = true;
        } else {
            if (cityBaseTwo.equals("")) {
                cityTwoIcon.setVisibility(View.GONE);
            } else {
                cityTwoIcon.setVisibility(View.VISIBLE);
            }
            cityBaseTwoView.setText(cityBaseTwo);
            cityNextTwoView.setText(cityNextTwo);
            periodsTwoView.setText(periodsTwo);
        }
        // When both slots are empty, the whole history section is hidden.
        if (cityOneIsEmpty && cityTwoIsEmpty) {
            historySearchLayout.setVisibility(View.GONE);
        }

        // The index checks run after the name checks. A slot whose index is empty is hidden even
        // when its names are filled, and each slot still shown is tagged with its index. When both
        // indexes are empty this block changes nothing.
        if (!cityOneIndex.equals("") && !cityTwoIndex.equals("")) {
            cityOneLayout.setTag(cityOneIndex);
            cityTwoLayout.setTag(cityTwoIndex);
        } else if (!cityOneIndex.equals("") && cityTwoIndex.equals("")) {
            cityOneLayout.setTag(cityOneIndex);
            cityTwoLayout.setVisibility(View.GONE);
        } else if (cityOneIndex.equals("") && !cityTwoIndex.equals("")) {
            cityOneLayout.setVisibility(View.GONE);
            cityTwoLayout.setTag(cityTwoIndex);
        }
        // 取得城市缓存信息
        areaId = prefs.getString("areaId" + username, "");
        areaName = prefs.getString("areaName" + username, "");
        if (!areaName.equals("")) {
            rightButton.setText(areaName);
        }
    }

}
