/*
 * Shows historical price results for a typed material keyword and lets the user narrow them by
 * area or by price period. Area choice is a three-level cascade: a province list, then the base
 * cities of the chosen province, then the next cities of the chosen base city. Each level is
 * filled from a cache keyed by the parent item's subtitle when a non-empty list is held there, or
 * by starting a loader thread. Choosing a final area or a period resets pageNo to 1, clears the
 * results and calls loadHistory with the current keyword and the stored provinceId and cityId. The
 * flags areaShowing and periodShowing record which panel is open and decide what the back key and
 * a touch on the mask close.
 */
package com.zalbezo.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.PriceAdapter;
import com.cn.rallazo.TextAdapter;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.welrolor.TextItem;
import com.cn.prirarel.FooterListView;
import com.umeng.a.a_2;
import com.zalbezo.activity.BaseActivity;
import com.zalbezo.activity.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryPriceActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {
	/**
	 * Full-screen mask whose touches close whichever filter panel is open (see onTouch).
	 */
	private LinearLayout maskLayout;
	private Button screenButton;
	private Button backButton;
	private EditText searchEditText;
	private ImageView clearButton;
	private LinearLayout areaLayout;
	private LinearLayout periodLayout;

	private LinearLayout filterLayout;
	private LinearLayout baseCityLayout;
	private LinearLayout nextCityLayout;
	private LinearLayout periodListLayout;

	private ListView provinceListView;
	private ListView baseCityListView;
	private ListView nextCityListView;
	private ListView periodListView;

	private TextView areaText;
	private TextView periodText;

	/**
	 * Backing lists for the four TextAdapters built in onCreate; each clear or addAll is followed
	 * by notifyDataSetChanged on the matching adapter so the list view redraws.
	 */
	List provinces = new ArrayList();
	List baseCities = new ArrayList();
	List nextCities = new ArrayList();
	List periods = new ArrayList();

	TextAdapter provinceAdapter;
	TextAdapter baseCityAdapter;
	TextAdapter nextCityAdapter;
	TextAdapter periodAdapter;
	/**
	 * Taken from MyApplication in onCreate and keyed by a province subtitle; each value is that
	 * province's list of base-city items.
	 */
	Map baseCityCache;
	/**
	 * Positions of the highlighted province and base-city rows, or -1 when none is highlighted.
	 * The highlighted TextItem carries its own position through setOrder and every other item
	 * carries -1.
	 */
	private int selectedProvince = -1;
	private int selectedBaseCity = -1;
	/**
	 * nextCityCache is keyed by a base city's subtitle, periodCache by cityId.
	 */
	Map nextCityCache;
	Map periodCache;

	PriceAdapter resultAdapter;
	FooterListView resultListView;
	List results = new ArrayList();
	RelativeLayout progressLayout;
	TextView noDataText;
	/**
	 * Page of results to request; set back to 1 before every new search.
	 */
	int pageNo = 1;

	String keyword;

	/**
	 * Area filters passed to loadHistory. cityId stays null until an area is chosen, and the
	 * period button refuses to open while it is null.
	 */
	String provinceId;
	String cityId;

	private boolean areaShowing = false;
	private boolean periodShowing = false;
	MyApplication app;

	Handler handler = new HistoryPriceHandler(this);

	/**
	 * Checks connectivity first. Offline, it shows a toast, hides the progress overlay the caller
	 * may have just shown and starts nothing. Otherwise it starts a HistoryPriceSearchThread with
	 * the filters and page number.
	 */
	final void loadHistory(int pageNo, String keyword, String pid, String cityid) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.showToast(HistoryPriceActivity.this, "无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
			return;
		}

		new HistoryPriceSearchThread(HistoryPriceActivity.this, pid, cityid, keyword, pageNo)
				.start();
	}

	/**
	 * Same connectivity guard as loadHistory, then starts a HistoryPriceItemsThread for the
	 * province id pid.
	 */
	private void loadBaseCities(String pid) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.showToast(getApplicationContext(), "无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
			return;
		}

		new HistoryPriceItemsThread(HistoryPriceActivity.this, pid).start();
	}

	/**
	 * Same connectivity guard, then starts a HistoryPriceExtraItemsThread for the chosen base
	 * city's subtitle.
	 */
	private void loadNextCities(String baseCityIndex) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.showToast(getApplicationContext(), "无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
			return;
		}

		new HistoryPriceExtraItemsThread(HistoryPriceActivity.this, baseCityIndex).start();
	}

	/**
	 * Same connectivity guard, then starts a HistoryPriceCityQueryThread for the chosen area id.
	 */
	private void loadPeriods(String cityid) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.showToast(getApplicationContext(), "无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
			return;
		}

		new HistoryPriceCityQueryThread(HistoryPriceActivity.this, cityid).start();
	}

	/**
	 * Reads the response as a JSON object and copies its optional "inquiry" and "onlineuser"
	 * strings into the preferences editor. It then parses the "data" string as a JSON array and
	 * turns each element into a map of nine string fields. Missing fields get defaults: "0" for
	 * zan, id and goodCount, empty text for the rest. For example, an element {"price":"12"} gives
	 * price "12", zan "0" and city "". Any JSONException, including a missing "data", returns null
	 * rather than a partial list.
	 */
	public final List parseResponse(String result) {
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(result);
			if(obj.has("inquiry")){
				editor.putString("inquiry", obj.getString("inquiry"));
			}
			if(obj.has("onlineuser")){
				editor.putString("onlineuser", obj.getString("onlineuser"));
			}
			// Commits before the data array is parsed, so the two preference values are kept even
			// when the parsing below fails.
			editor.commit();
			
			JSONArray array = new JSONArray(obj.getString("data"));

			int size = array.length();
			for (int i = 0; i < size; i++) {
				Map map = new HashMap();
				JSONObject item = new JSONObject(array.getString(i));
				if (item.has("measuring")) {
					map.put("measuring", item.getString("measuring"));
				} else {
					map.put("measuring", "");
				}

				if (item.has("format")) {
					map.put("format", item.getString("format"));
				} else {
					map.put("format", "");
				}

				if (item.has("city")) {
					map.put("city", item.getString("city"));
				} else {
					map.put("city", "");
				}

				if (item.has("zan")) {
					map.put("zan", item.getString("zan"));
				} else {
					map.put("zan", "0");
				}

				if (item.has("id")) {
					map.put("id", item.getString("id"));
				} else {
					map.put("id", "0");
				}

				if (item.has("price")) {
					map.put("price", item.getString("price"));
				} else {
					map.put("price", "");
				}

				if (item.has("goodCount")) {
					map.put("goodCount", item.getString("goodCount"));
				} else {
					map.put("goodCount", "0");
				}

				if (item.has("date")) {
					map.put("date", item.getString("date"));
				} else {
					map.put("date", "");
				}

				if (item.has("product")) {
					map.put("product", item.getString("product"));
				} else {
					map.put("product", "");
				}

				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_toptitle_leftbutton:
			finish();
			break;
		case R.id.public_screen_button:
			// The keyword is read fresh from the text box; an empty or whitespace-only entry stops
			// here with a toast.
			keyword = searchEditText.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				ToastUtil.showToast(getApplicationContext(), "请输入材料名称");
				return;
			}
			// 隐藏软键盘
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(HistoryPriceActivity.this.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// A new search starts at page 1 with old results cleared and the overlay shown; the
			// area filters chosen earlier are kept.
			results.clear();
			resultAdapter.notifyDataSetChanged();
			progressLayout.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
			pageNo = 1;

			loadHistory(pageNo, keyword, provinceId, cityId);
			break;
		case R.id.history_btn_close:
			searchEditText.setText("");
			break;
		case R.id.historyprice_area:

			// Opening the area panel closes the period panel, drops the province highlight and
			// hides the two lower levels, so the cascade restarts from the province list.
			selectedProvince = -1;
			if (periodShowing) {
				periodListLayout.setVisibility(View.GONE);
				periodShowing = false;
			}
			progressLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);

			filterLayout.setVisibility(View.VISIBLE);
			baseCityLayout.setVisibility(View.GONE);
			nextCityLayout.setVisibility(View.GONE);

			provinces.clear();
			baseCities.clear();
			baseCityAdapter.notifyDataSetChanged();

			Animation controller_enter = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.controller_enter);
			filterLayout.setAnimation(controller_enter);

			// When the application holds no provinces yet, a HistoryPriceCityThread is started to
			// fetch them. Otherwise every item's order is reset to -1, so no row shows as
			// selected, before they are copied in.
			List collection = app.getHistoryPriceProvinces();
			if (collection == null || collection.size() == 0) {
				if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					new HistoryPriceCityThread(HistoryPriceActivity.this).start();
				} else {
					ToastUtil.showToast(getApplicationContext(), "无法连接到网络，请检查网络配置");
				}
			} else {
				int size = collection.size();
				for (int i = 0; i < size; i++) {
					((TextItem) collection.get(i)).setOrder(-1);
				}
				provinces.addAll(collection);
				provinceAdapter.notifyDataSetChanged();
			}
			// Set even while provinces are still loading or the network is down, so the panel
			// counts as open for the back key and the mask.
			areaShowing = true;
			break;
		case R.id.historyprice_period:
		{
			
			// Opening the period panel closes the area panel first. Periods depend on an area, so
			// with no cityId it stops after the toast and the period panel stays closed.
			if (areaShowing) {
				filterLayout.setVisibility(View.GONE);
				areaShowing = false;
			}
			progressLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
			
			if (cityId == null) {
				ToastUtil.showToast(getApplicationContext(), "请先选择地区");
				return;
			}

			periodListLayout.setVisibility(View.VISIBLE);
			periods.clear();
			Animation controller_enter2 = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.controller_enter);
			periodListLayout.setAnimation(controller_enter2);

			// A null cache is replaced by an empty map and the periods are loaded. A cached
			// non-empty list for cityId is shown directly; a missing or empty one triggers a load.
			if (periodCache == null) {
				periodCache = new HashMap();
				loadPeriods(cityId);
			} else {
				List list = (List) periodCache.get(cityId);
				if (list == null || list.size() == 0) {
					loadPeriods(cityId);
				} else {
					periods.addAll(list);
					periodAdapter.notifyDataSetChanged();
				}
			}
			
			periodShowing = true;
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historyprice);

		maskLayout = (LinearLayout) findViewById(R.id.fullscreen_mask);
		resultListView = (FooterListView) findViewById(R.id.historyprice_listview);
		searchEditText = (EditText) findViewById(R.id.public_search_et);
		screenButton = (Button) findViewById(R.id.public_screen_button);
		backButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		progressLayout = (RelativeLayout) findViewById(R.id.searchresult_progresslayout);
		noDataText = (TextView) findViewById(R.id.historyprice_no_data_remind);
		clearButton = (ImageView) findViewById(R.id.history_btn_close);

		areaLayout = (LinearLayout) findViewById(R.id.historyprice_area);
		periodLayout = (LinearLayout) findViewById(R.id.historyprice_period);

		filterLayout = (LinearLayout) findViewById(R.id.srceening_ll);
		baseCityLayout = (LinearLayout) findViewById(R.id.history_ll_basecity);
		nextCityLayout = (LinearLayout) findViewById(R.id.history_ll_nextcity);
		periodListLayout = (LinearLayout) findViewById(R.id.history_ll_period);

		provinceListView = (ListView) findViewById(R.id.history_lv_province);
		baseCityListView = (ListView) findViewById(R.id.history_lv_basecity);
		nextCityListView = (ListView) findViewById(R.id.history_lv_nextcity);
		periodListView = (ListView) findViewById(R.id.history_lv_period);

		areaText = (TextView) findViewById(R.id.historyprice_areacontent);
		periodText = (TextView) findViewById(R.id.historyprice_periodcontent);

		maskLayout.setOnTouchListener(this);
		screenButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		periodLayout.setOnClickListener(this);

		provinceListView.setOnItemClickListener(this);
		baseCityListView.setOnItemClickListener(this);
		nextCityListView.setOnItemClickListener(this);
		periodListView.setOnItemClickListener(this);

		app = (MyApplication) getApplication();

		/** 贴底FootView隐藏 **/
		resultListView.footerView.setVisibility(View.GONE);

		provinceAdapter = new TextAdapter(provinces, this.getApplicationContext());
		baseCityAdapter = new TextAdapter(baseCities, this.getApplicationContext());
		nextCityAdapter = new TextAdapter(nextCities, this.getApplicationContext());
		periodAdapter = new TextAdapter(periods, this.getApplicationContext());

		provinceListView.setAdapter(provinceAdapter);
		baseCityListView.setAdapter(baseCityAdapter);
		nextCityListView.setAdapter(nextCityAdapter);
		periodListView.setAdapter(periodAdapter);

		// These caches come from MyApplication; the base-city one is the same cache
		// MfsChooseBaseCityActivity reads, so lists held by either screen can be reused.
		baseCityCache = app.getBaseCityCache();
		nextCityCache = app.getNextCityCache();
		periodCache = app.getPeriodCache();

		// Without a "key" extra, keyword stays null here.
		if (getIntent().getStringExtra("key") != null) {
			keyword = getIntent().getStringExtra("key");
		}

		searchEditText.setText(keyword);

		resultListView = (FooterListView) findViewById(R.id.historyprice_listview);
		// The adapter gets the saved session id, or empty text when none is stored.
		resultAdapter = new PriceAdapter(results, this, prefs.getString("sessionid", ""));
		resultListView.setAdapter(resultAdapter);
		// Further pages are requested through HistoryPriceLoadListener, which is given this
		// activity.
		resultListView.setOnLoadMoreListener(new HistoryPriceLoadListener(this));

		// The first search runs with no area filter.
		loadHistory(pageNo, keyword, null, null);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (parent.getId()) {
		// Picking a province clears and hides the next-city level, shows the base-city level
		// empty, moves the highlight to this row and then fills base cities for the province's
		// subtitle from cache or by loading.
		case R.id.history_lv_province:
			nextCities.clear();
			nextCityAdapter.notifyDataSetChanged();
			nextCityLayout.setVisibility(View.GONE);
			
			selectedBaseCity = -1;
			baseCityLayout.setVisibility(View.VISIBLE);
			baseCities.clear();

			TextItem province_item = (TextItem) provinces.get(position);
			// The old highlight is cleared first so only one province carries a non-negative
			// order; moving from row 2 to row 5 sets row 2 to -1 and row 5 to 5.
			if (selectedProvince != -1) {
				TextItem selectedItem = (TextItem) provinces.get(selectedProvince);
				if (selectedItem != null) {
					selectedItem.setOrder(-1);
				}
			}

			selectedProvince = position;
			province_item.setOrder(selectedProvince);
			provinceAdapter.notifyDataSetChanged();

			String pid = province_item.getSubtitle();

			if (baseCityCache == null) {
				baseCityCache = new HashMap();
				loadBaseCities(pid);
			} else {
				List list = (List) baseCityCache.get(pid);
				if (list == null || list.size() == 0) {
					loadBaseCities(pid);
				} else {
					int size = list.size();
					for (int i = 0; i < size; i++) {
						((TextItem) list.get(i)).setOrder(-1);
					}
					baseCities.addAll(list);
					baseCityAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.history_lv_basecity:
			nextCityLayout.setVisibility(View.VISIBLE);
			nextCities.clear();

			TextItem base_city_item = (TextItem) baseCities.get(position);
			final String basecityid = base_city_item.getSubtitle();
			final String cityname = base_city_item.getText();

			// The item whose text is "省站" is a final choice rather than a parent: the province
			// highlight is cleared, the panel slides out with an anticipate interpolator, and a
			// page-1 search runs with this item's subtitle as cityId and no province id.
			if (cityname.equals("省站")) {
				((TextItem)provinces.get(selectedProvince)).setOrder(-1);
				selectedProvince = -1;
				selectedBaseCity = -1;
				
				provinceId = null;
				// The period label goes back to its default text because provinceId, which held
				// any chosen period, has just been cleared.
				periodText.setText("信息价期数");
				Animation controller_exit = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.controller_exit);
				controller_exit.setInterpolator(AnimationUtils.loadInterpolator(
						getApplicationContext(), android.R.anim.anticipate_interpolator));
				filterLayout.setAnimation(controller_exit);
				filterLayout.setVisibility(View.GONE);
				areaShowing = false;

				cityId = basecityid;
				areaText.setText(cityname);

				pageNo = 1;
				results.clear();
				resultAdapter.notifyDataSetChanged();
				progressLayout.setVisibility(View.VISIBLE);
				loadHistory(pageNo, keyword, null, cityId);
			} else {
				// Any other base city moves the highlight to its row, and its next cities come
				// from nextCityCache under its subtitle or are loaded.
				if (selectedBaseCity != -1) {
					TextItem selectedItem = (TextItem) baseCities.get(selectedBaseCity);
					if (selectedItem != null) {
						selectedItem.setOrder(-1);
					}
				}

				selectedBaseCity = position;
				base_city_item.setOrder(selectedBaseCity);
				baseCityAdapter.notifyDataSetChanged();

				if (nextCityCache == null) {
					nextCityCache = new HashMap();
					loadNextCities(basecityid);
				} else {
					List list = (List) nextCityCache.get(basecityid);
					if (list == null || list.size() == 0) {
						loadNextCities(basecityid);
					} else {
						nextCities.addAll(list);
						nextCityAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case R.id.history_lv_nextcity:
			// A next city is a final area choice. Any period held in provinceId is dropped, and
			// both highlights are cleared. The size checks stop a stale position from indexing
			// past a list that has since shrunk. The panel then closes and a page-1 search runs
			// for this city's subtitle.
			provinceId = null;
			periodText.setText("信息价期数");

			if (selectedProvince != -1 && provinces.size() > selectedProvince) {
				((TextItem) provinces.get(selectedProvince)).setOrder(-1);
			}
			selectedProvince = -1;
			
			if(selectedBaseCity != -1 && baseCities.size() > selectedBaseCity){
				((TextItem) baseCities.get(selectedBaseCity)).setOrder(-1);
			}
			selectedBaseCity = -1;

			filterLayout.setVisibility(View.GONE);
			areaShowing = false;

			TextItem nextCityItem = (TextItem) nextCities.get(position);
			cityId = nextCityItem.getSubtitle();
			areaText.setText(nextCityItem.getText());
			pageNo = 1;
			results.clear();
			resultAdapter.notifyDataSetChanged();
			progressLayout.setVisibility(View.VISIBLE);
			loadHistory(pageNo, keyword, provinceId, cityId);
			break;
		case R.id.history_lv_period:
			// Choosing a period closes its panel, shows the period's text on the label and starts
			// a page-1 search.
			periodListLayout.setVisibility(View.GONE);
			periodShowing = false;

			TextItem period = (TextItem) periods.get(position);
			periodText.setText(period.getText());
			pageNo = 1;
			results.clear();
			resultAdapter.notifyDataSetChanged();
			progressLayout.setVisibility(View.VISIBLE);
			// The period's subtitle goes in the pid slot with no city, so the chosen area is not
			// sent with a period query. It is kept in provinceId so later pages keep the period.
			provinceId = period.getSubtitle();
			loadHistory(pageNo, keyword, provinceId, null);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from a held back key are ignored. The first press closes whichever panel is open
		// and returns false. Only with no panel open does it finish the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (areaShowing) {
				filterLayout.setVisibility(View.GONE);
				areaShowing = false;
				return false;
			} else if (periodShowing) {
				this.periodListLayout.setVisibility(View.GONE);
				periodShowing = false;
				return false;
			} else if (!periodShowing && !areaShowing) {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("HistoryPriceActivity");
		a_2.a(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		keyword = savedInstanceState.getString("keyword");

	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("HistoryPriceActivity");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the keyword is saved across recreation; area, period and page state are not.
		outState.putString("keyword", keyword);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch on the mask closes only the open panel. Closing the area panel also resets both
		// highlight positions and empties the province list, while the period panel keeps its
		// items. Returning false leaves the touch unconsumed.
		if (v.getId() == R.id.fullscreen_mask) {
			if (areaShowing) {
				filterLayout.setVisibility(View.GONE);
				selectedProvince = -1;
				selectedBaseCity = -1;
				areaShowing = false;
				provinces.clear();
				provinceAdapter.notifyDataSetChanged();
			} else if (periodShowing) {
				this.periodListLayout.setVisibility(View.GONE);
				periodShowing = false;
			}
		}
		return false;
	}
}
