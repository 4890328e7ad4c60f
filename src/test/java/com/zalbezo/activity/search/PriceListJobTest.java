/*
 * Checks the three price lists a keyword opens: supplier prices, platform prices and history
 * prices. Each list is started with the keyword as its key extra and read through the PriceTest
 * helpers, which count rows without the footer that loads the next page. The supplier list is also
 * narrowed by an area picked on another screen, and searched with the Enter key. The history list
 * is narrowed in place through drawers of province, base city, next city and period. Its praise is
 * checked on screen, against the server, and on a freshly started screen.
 */
package com.zalbezo.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.prirarel.FooterListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Supplier prices, platform price, history price. */
public class PriceListJobTest extends PriceTest {

	@Test
	public void supplierPricesPageSearchAndFilterByArea() throws Exception {
		SupplierPriceActivity prices = start(SupplierPriceActivity.class, key(SupplierPriceActivity.class, "螺纹钢"));
		FooterListView list = prices.findViewById(R.id.supplierprice_listview);
		// The first page holds 15 rows and one footer tap adds the last 5. A count of 20 with the
		// footer gone means the list is complete.
		waitFor(() -> rows(list) == 15);
		assertEquals("南京华建钢材有限公司", text(row(list, 0), R.id.supplierprice_company));
		assertEquals("￥4010元/吨", text(row(list, 0), R.id.wocaiprice_price));
		assertEquals(View.VISIBLE, list.footerView.getVisibility());
		list.footerView.performClick();
		waitFor(() -> rows(list) == 20);
		assertEquals(View.GONE, list.footerView.getVisibility());

		prices.findViewById(R.id.public_screen_button).performClick();
		// Kept to pass as the request when the area picker's result is handed back.
		Intent pick = shadowOf(prices).peekNextStartedActivity();
		AreaActivity area = next(prices);
		ListView cities = area.findViewById(R.id.mfs_chooseareaorperiods_lv);
		waitFor(() -> rows(cities) == 3);
		assertEquals("苏州市", text(row(cities, 1), R.id.city_name));
		tap(cities, 1);
		// A tapped city finishes the picker at once, with the city as its result.
		assertTrue(area.isFinishing());
		shadowOf(prices).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
		assertEquals("苏州市", text(prices, R.id.public_screen_button));
		// Picking an area reloads the list from its first page, now 10 rows, and the last row
		// belongs to the picked city.
		waitFor(() -> rows(list) == 10);
		assertEquals("苏州市", text(row(list, 9), R.id.wocaiprice_city));

		EditText search = prices.findViewById(R.id.public_search_et);
		search.setText("大理石");
		shadowOf(prices).setCurrentFocus(search);
		// With the box focused, Enter runs the search. A keyword with no prices shows the no-data
		// notice instead of rows.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> shown(prices, R.id.supplierprice_no_data_remind));
		search.setText("水泥");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// A keyword that has prices hides the notice again and fills the list with its 2 rows.
		waitFor(() -> rows(list) == 2);
		assertFalse(shown(prices, R.id.supplierprice_no_data_remind));
		assertEquals("水泥", text(row(list, 1), R.id.wocaiprice_material));
		assertEquals("P.O 32.5", text(row(list, 1), R.id.wocaiprice_standard_contenet));
	}

	@Test
	public void platformPricePagesAndSearches() throws Exception {
		ZalbezoPriceActivity prices = start(ZalbezoPriceActivity.class, key(ZalbezoPriceActivity.class, "螺纹钢"));
		FooterListView list = prices.findViewById(R.id.wocaiprice_listview);
		waitFor(() -> rows(list) == 15);
		list.footerView.performClick();
		// The platform list pages like the supplier list: 15 rows, then 5 more, with row 19 the
		// last.
		waitFor(() -> rows(list) == 20);
		assertEquals("广州市", text(row(list, 19), R.id.wocaiprice_city));
		assertEquals(View.GONE, list.footerView.getVisibility());

		EditText search = prices.findViewById(R.id.public_search_et);
		search.setText("水泥");
		shadowOf(prices).setCurrentFocus(search);
		// On this screen the screen button runs the search for the typed keyword, and the list
		// reloads to its 2 results.
		prices.findViewById(R.id.public_screen_button).performClick();
		waitFor(() -> rows(list) == 2);
		assertEquals("￥415元/吨", text(row(list, 0), R.id.wocaiprice_price));
	}

	@Test
	public void historyPriceFiltersByAreaAndPeriodPagesAndPraisesOnce() throws Exception {
		HistoryPriceActivity prices = start(HistoryPriceActivity.class, key(HistoryPriceActivity.class, "钢"));
		FooterListView list = prices.findViewById(R.id.historyprice_listview);
		waitFor(() -> rows(list) == 15);
		list.footerView.performClick();
		// Unfiltered, a second page of 15 brings the history list to 30.
		waitFor(() -> rows(list) == 30);

		prices.findViewById(R.id.historyprice_area).performClick();
		ListView provinces = prices.findViewById(R.id.history_lv_province);
		waitFor(() -> rows(provinces) == 4);
		assertEquals("江苏省", text(row(provinces, 0), R.id.listitem_textview_textcontent));
		tap(provinces, 0);
		ListView baseCities = prices.findViewById(R.id.history_lv_basecity);
		waitFor(() -> rows(baseCities) == 3);
		tap(baseCities, 1);
		ListView nextCities = prices.findViewById(R.id.history_lv_nextcity);
		waitFor(() -> rows(nextCities) == 2);
		assertEquals("南京市区", text(row(nextCities, 0), R.id.listitem_textview_textcontent));
		tap(nextCities, 0);
		// Picking a next city closes the drawer and shows that city as the area.
		assertFalse(shown(prices, R.id.srceening_ll));
		assertEquals("南京市区", text(prices, R.id.historyprice_areacontent));
		// Besides the list holding its first 15 rows, the reload must have finished, which the
		// hidden progress layout shows.
		waitFor(() -> rows(list) == 15 && !shown(prices, R.id.searchresult_progresslayout));
		list.footerView.performClick();
		// The area's second page adds 13 rows, for 28, and the last row is dated January 2014.
		waitFor(() -> rows(list) == 28);
		assertEquals("2014-01", text(row(list, 27), R.id.wocaiprice_time));

		prices.findViewById(R.id.historyprice_period).performClick();
		ListView periods = prices.findViewById(R.id.history_lv_period);
		waitFor(() -> rows(periods) == 2);
		assertEquals("2014年第2期", text(row(periods, 0), R.id.listitem_textview_textcontent));
		tap(periods, 0);
		assertEquals("2014年第2期", text(prices, R.id.historyprice_periodcontent));
		// Choosing a period reloads the list from its first page, which again holds 15.
		waitFor(() -> rows(list) == 15 && !shown(prices, R.id.searchresult_progresslayout));
		// Later pages keep the period.
		list.footerView.performClick();
		// The footer hides once the last page is in, here after 3 more rows, for 18.
		waitFor(() -> list.footerView.getVisibility() == View.GONE);
		assertEquals(18, rows(list));
		assertEquals("2014-02", text(row(list, 17), R.id.wocaiprice_time));
		assertEquals("￥4120元/吨", text(row(list, 0), R.id.wocaiprice_price));

		View first = row(list, 0);
		first.findViewById(R.id.layout_price_praisecount).performClick();
		// One tap counts the praise at once on the row's view.
		assertEquals("1", text(first, R.id.tv_price_praise));
		first.findViewById(R.id.layout_price_praisecount).performClick();
		// A second tap is refused with a toast, and the count stays 1.
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(first, R.id.tv_price_praise));

		// The server counts it once, for this user.
		waitFor(() -> post(ApiUrls.getPriceHistoryUrl(), "pid", "12", "keyword", "钢").contains("\"zan\":\"1\",\"goodCount\":\"1\""));
		HistoryPriceActivity again = start(HistoryPriceActivity.class, key(HistoryPriceActivity.class, "钢"));
		FooterListView list2 = again.findViewById(R.id.historyprice_listview);
		waitFor(() -> rows(list2) == 15);
		assertEquals("1", text(row(list2, 0), R.id.tv_price_praise));
	}
}
