/*
 * Drives the history price search as a user would, with the device's province set through a system
 * property before each test and cleared after it. One test checks the province picker on its own:
 * its rows sorted by letter with the located province pinned on top, the section popup of the
 * letter strip, and the result a tap returns. The other test walks the whole chain. Each screen is
 * built by next from the intent the previous one started. It checks the paging of the result list,
 * the final keyword results and the buttons that leave them, and the recent searches the first
 * screen shows on return.
 */
package com.zalbezo.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caijia.caijiabao.R;
import com.cn.prirarel.FooterListView;
import com.cn.prirarel.MyLetterListView;
import com.zalbezo.activity.messageboard.PublicFeedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** History price search flow: area from the province list, base city, next city, period, results. */
public class HistorySearchFlowJobTest extends PriceTest {

	@Before
	public void locatedInJiangsu() {
		// The app reads this as the device's located province. It must be set before any activity
		// starts, so the picker can pin that province as its first row.
		System.setProperty("caijiabao.location.province", "江苏省");
	}

	@After
	public void notLocated() {
		// Cleared so that a later test in the same JVM does not inherit the location.
		System.clearProperty("caijiabao.location.province");
	}

	@Test
	public void provincesByLetterWithLocatedProvinceFirst() throws Exception {
		NavigationActivity navigation = start(NavigationActivity.class);
		ListView provinces = navigation.findViewById(R.id.contacts_list_view);
		// The list fills asynchronously, so the wait needs both the row count and the pinned row.
		// The 5 rows are the located row plus four lettered provinces, which is why the located
		// province shows again at row 3 under J.
		waitFor(() -> rows(provinces) == 5 && "江苏省".equals(text(row(provinces, 0), R.id.citylist_name)));
		assertEquals("定位城市", text(row(provinces, 0), R.id.citylist_section));
		assertEquals("北京市", text(row(provinces, 1), R.id.citylist_name));
		assertEquals("B", text(row(provinces, 1), R.id.citylist_section));
		assertEquals("江苏省", text(row(provinces, 3), R.id.citylist_name));
		assertEquals("J", text(row(provinces, 3), R.id.citylist_section));

		MyLetterListView letters = navigation.findViewById(R.id.mLetterListView);
		assertEquals(View.VISIBLE, letters.getVisibility());
		// The strip is laid out by hand, 20 wide and 270 high, so that touches have a height to
		// map onto. A touch at y 105 falls on the J section.
		letters.layout(0, 0, 20, 270);
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 105, 0));
		assertTrue(shown(navigation, R.id.section_toast_layout));
		assertEquals("J", text(navigation, R.id.section_toast_text));
		// Lifting the finger at the same spot hides the popup again.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 105, 0));
		assertFalse(shown(navigation, R.id.section_toast_layout));

		// Row 0 is the pinned located row. Tapping it finishes the picker, with the province's id
		// and name as its result.
		tap(provinces, 0);
		assertTrue(navigation.isFinishing());
		assertEquals("320000", shadowOf(navigation).getResultIntent().getStringExtra("cityId"));
		assertEquals("江苏省", shadowOf(navigation).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void areaBaseCityNextCityPeriodResultsAndFinalResults() throws Exception {
		ActivityController<MfsSearchActivity> controller = Robolectric.buildActivity(MfsSearchActivity.class).setup();
		MfsSearchActivity search = controller.get();
		// The recent searches block stays hidden until a search has been made.
		assertFalse(shown(search, R.id.mfs_historyinfo_historysearch));
		search.findViewById(R.id.mfs_historyinfo_choosecity_rl).performClick();
		// The city chooser refuses to open before an area is picked.
		assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());

		search.findViewById(R.id.public_toptitle_rightbutton).performClick();
		// The intent is peeked, not taken, so next can still build the picker from it. This copy
		// is kept to match the result to its request.
		Intent pick = shadowOf(search).peekNextStartedActivity();
		NavigationActivity navigation = next(search);
		ListView provinces = navigation.findViewById(R.id.contacts_list_view);
		waitFor(() -> rows(provinces) == 5 && "江苏省".equals(text(row(provinces, 0), R.id.citylist_name)));
		tap(provinces, 0);
		// The search screen is paused while the picker is on top, and gets the result before it
		// resumes.
		controller.pause();
		shadowOf(search).receiveResult(pick, Activity.RESULT_OK, shadowOf(navigation).getResultIntent());
		controller.resume();
		assertEquals("江苏省", text(search, R.id.public_toptitle_rightbutton));

		search.findViewById(R.id.mfs_historyinfo_choosecity_rl).performClick();
		MfsChooseBaseCityActivity baseCity = next(search);
		ListView baseCities = baseCity.findViewById(R.id.mfs_chooseareaorperiods_lv);
		waitFor(() -> rows(baseCities) == 3);
		assertEquals("南京市", text(row(baseCities, 1), R.id.city_name));
		tap(baseCities, 1);
		MfsChooseNextCityActivity nextCity = next(baseCity);
		ListView nextCities = nextCity.findViewById(R.id.mfs_chooseareaorperiods_lv);
		waitFor(() -> rows(nextCities) == 2);
		tap(nextCities, 0);
		MfsChoosePeriodsActivity period = next(nextCity);
		ListView periods = period.findViewById(R.id.mfs_chooseareaorperiods_lv);
		waitFor(() -> rows(periods) == 2);
		assertEquals("2014年第2期", text(row(periods, 0), R.id.city_name));
		tap(periods, 1);
		// Tapping row 1 also started a result screen. Taking that intent off the queue lets next
		// build the screen started by the tap on row 0.
		shadowOf(period).getNextStartedActivity();
		tap(periods, 0);

		MfsSearchResultActivity result = next(period);
		assertEquals("南京市", text(result, R.id.mfs_result_basecity));
		assertEquals("南京市区", text(result, R.id.mfs_result_nextcity));
		assertEquals("2014年第2期", text(result, R.id.mfs_result_periods));
		FooterListView list = result.findViewById(R.id.mfs_result_lv);
		// The first page shows 20 rows. The footer loads 6 more, for 26, and hides when nothing is
		// left.
		waitFor(() -> rows(list) == 20);
		assertEquals(View.VISIBLE, list.footerView.getVisibility());
		list.footerView.performClick();
		waitFor(() -> rows(list) == 26);
		assertEquals(View.GONE, list.footerView.getVisibility());
		assertEquals("工字钢", text(row(list, 25), R.id.wocaiprice_material));

		((EditText) result.findViewById(R.id.public_search_et)).setText("水泥");
		// Searching from the result screen opens the final result screen for the typed keyword.
		result.findViewById(R.id.public_search_button).performClick();
		MfsSearchResultFinalActivity last = next(result);
		FooterListView found = last.findViewById(R.id.mfs_result_lv);
		waitFor(() -> rows(found) == 2);
		assertEquals("￥420元/吨", text(row(found, 0), R.id.wocaiprice_price));
		last.findViewById(R.id.mfs_result_btn_supplier).performClick();
		Intent supplier = shadowOf(last).getNextStartedActivity();
		assertEquals(SupplierPriceActivity.class.getName(), supplier.getComponent().getClassName());
		assertEquals("水泥", supplier.getStringExtra("key"));
		last.findViewById(R.id.mfs_result_btn_help).performClick();
		assertEquals(PublicFeedActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
		last.findViewById(R.id.mfs_result_btn_nearby).performClick();
		// The nearby button finishes the three chooser screens, then starts a fresh base city
		// chooser for the same province id.
		assertTrue(period.isFinishing() && nextCity.isFinishing() && baseCity.isFinishing());
		Intent nearby = shadowOf(last).getNextStartedActivity();
		assertEquals(MfsChooseBaseCityActivity.class.getName(), nearby.getComponent().getClassName());
		assertEquals("320000", nearby.getStringExtra("cityId"));

		// Back on the first screen: the two recent searches, the last one first.
		controller.pause().resume();
		assertEquals("2014年第2期", text(search, R.id.mfs_historyinfo_periods_one));
		assertEquals("2014年第1期", text(search, R.id.mfs_historyinfo_periods_two));
		assertEquals("南京市区", text(search, R.id.mfs_historyinfo_citynext_two));
		search.findViewById(R.id.mfs_historyinfo_citybase_two_ll).performClick();
		// Reopening the second recent search starts the next screen with that entry's stored
		// period index.
		assertEquals("11", shadowOf(search).getNextStartedActivity().getStringExtra("periodIndex"));
		// On the next resume, the search just reopened moves to first place.
		controller.pause().resume();
		assertEquals("2014年第1期", text(search, R.id.mfs_historyinfo_periods_one));
	}
}
