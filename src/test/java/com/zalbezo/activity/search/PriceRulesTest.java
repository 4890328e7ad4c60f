/*
 * Tests the rules the price screens rest on rather than their flows: a late suggestion answer does
 * not replace newer ones, an expired session is renewed by logging in again or ends in an error
 * toast, empty results get their own messages, and the history drawers cache what they loaded. The
 * suggestion test sends one request to a second StubServer by switching the server system property
 * between keystrokes, and holds its answer with two latches. The drawer test swaps the
 * application's caches for ones that record every thread that writes to them.
 */
package com.zalbezo.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.caijia.caijiabao.R;
import com.cn.prirarel.FooterListView;

import com.zalbezo.activity.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The rules the price jobs rest on: latest suggestions only, an expired session, empty results. */
public class PriceRulesTest extends PriceTest {

	@Test
	public void aLateAnswerToAnEarlierKeystrokeLeavesTheLatestSuggestions() throws Exception {
		// The first keystroke's request goes to a second server that answers only when let.
		StubServer slow = new StubServer(0);
		// asked opens once the slow server has the request. answer holds back the reply until the
		// test releases it.
		CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
		// The slow endpoint hands off to the main server's own notes endpoint, so the late answer
		// carries real suggestions for the first keyword.
		StubServer.Endpoint notes = server.closed.get("/client/price/notes");
		slow.open.put("/client/price/notes", (p, me) -> {
			asked.countDown();
			try {
				answer.await();
			} catch (InterruptedException e) {
				// An interrupt ends the held request as an I/O failure.
				throw new IOException(e);
			}
			return notes.answer(p, me);
		});
		try {
			WildcardQueryActivity query = start(WildcardQueryActivity.class);
			ListView suggestions = query.findViewById(R.id.search_expandable_listview);
			EditText box = query.findViewById(R.id.public_search_et);
			// Only the request for the first keystroke goes to the slow server. The address is set
			// back before the second keystroke.
			System.setProperty("caijiabao.server", slow.url());
			box.setText("钢");
			// The first request must be held on the slow server before the second keystroke. This
			// makes certain the late answer arrives after the newer one.
			assertTrue(asked.await(10, TimeUnit.SECONDS));
			System.setProperty("caijiabao.server", server.url());
			box.setText("圆钢");
			// The second keyword's single suggestion is in place before the late answer is let go.
			waitFor(() -> rows(suggestions) == 1);
			AtomicInteger changes = new AtomicInteger();
			// The observer is registered only now, so it counts only what the late answer does to
			// the adapter.
			suggestions.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					changes.incrementAndGet();
				}
			});
			answer.countDown();
			// One change notice shows the late answer was handled. The list still holds the second
			// keyword's single row.
			waitFor(() -> changes.get() == 1);
			assertEquals(1, rows(suggestions));
			assertEquals("圆钢", text(row(suggestions, 0), R.id.listitem_search_tv_name));
		} finally {
			// Released again in case an assertion failed first, so the held request ends and the
			// slow server can stop.
			answer.countDown();
			slow.stop();
		}
	}

	@Test
	public void expiredSessionLogsInAgainAndRetriesOrTellsOfTheFailure() throws Exception {
		String session = prefs().getString("sessionid", "");
		// The server forgets every session, so the next request with the stored id has to log in
		// again.
		server.expireSessions();
		ZalbezoPriceActivity prices = start(ZalbezoPriceActivity.class, key(ZalbezoPriceActivity.class, "螺纹钢"));
		FooterListView list = prices.findViewById(R.id.wocaiprice_listview);
		waitFor(() -> rows(list) == 15);
		// The screen loaded, so the app logged in again by itself and stored a new session id.
		assertNotEquals(session, prefs().getString("sessionid", ""));

		server.expireSessions();
		// With the password changed on the server, the next login fails and the next page cannot
		// be fetched.
		server.accounts.get("13800000001").password = "000000";
		list.footerView.performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络传输发生异常，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The failure shows the network error toast and leaves the 15 loaded rows in place.
		assertEquals(15, rows(list));
	}

	@Test
	public void noPricesShowTheirOwnMessages() throws Exception {
		WildcardQueryActivity query = start(WildcardQueryActivity.class);
		query.findViewById(R.id.public_search_button).performClick();
		// Searching with an empty box is refused with a toast.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		BaseSearchResultActivity result = start(BaseSearchResultActivity.class, key(BaseSearchResultActivity.class, "中砂"));
		waitFor(() -> shown(result, R.id.searchresult_ll));
		assertEquals("0", text(result, R.id.suppliercount));
		result.findViewById(R.id.searchdialog_supplier_show_layout1).performClick();
		assertEquals("对不起，没有搜索到此类报价", ShadowToast.getTextOfLatestToast());
		// With no supplier prices, the supplier row only shows a toast and starts nothing.
		assertNull(started(result));

		HistoryPriceActivity history = start(HistoryPriceActivity.class, key(HistoryPriceActivity.class, "玻璃"));
		waitFor(() -> shown(history, R.id.historyprice_no_data_remind));
		assertEquals(0, rows((ListView) history.findViewById(R.id.historyprice_listview)));
		history.findViewById(R.id.historyprice_period).performClick();
		// The period drawer needs an area first, so it stays closed.
		assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(history, R.id.history_ll_period));
	}

	@Test
	public void drawersTellOfABadReplyFillTheSharedCachesOnTheMainThreadAndWhenOpenedAgainShowWhatTheyLoadedBefore() throws Exception {
		// the caches shared on the application record which threads write them
		Set<Thread> writers = ConcurrentHashMap.newKeySet();
		// A raw HashMap whose put also records the calling thread. The three caches below are
		// replaced with it.
		class Cache extends HashMap {
			@Override
			public Object put(Object key, Object value) {
				writers.add(Thread.currentThread());
				return super.put(key, value);
			}
		}
		MyApplication app = (MyApplication) context;
		app.baseCityCache = new Cache();
		app.nextCityCache = new Cache();
		app.periodCache = new Cache();
		// The provinces list gets the same treatment, recording the thread of each addAll.
		app.historyPriceProvinces = new ArrayList() {
			@Override
			public boolean addAll(Collection items) {
				writers.add(Thread.currentThread());
				return super.addAll(items);
			}
		};
		HistoryPriceActivity prices = start(HistoryPriceActivity.class, key(HistoryPriceActivity.class, "钢"));
		// put hands back the endpoint it replaces, which is kept to restore later. Meanwhile the
		// area address answers with text the app cannot read.
		StubServer.Endpoint areas = server.closed.put("/client/price/city", (p, me) -> "维护中");
		prices.findViewById(R.id.historyprice_area).performClick();
		// The unreadable reply ends in the server error toast. After the endpoint is restored, a
		// second click loads the provinces anew.
		waitFor(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		server.closed.put("/client/price/city", areas);
		prices.findViewById(R.id.historyprice_area).performClick();
		ListView provinces = prices.findViewById(R.id.history_lv_province);
		waitFor(() -> rows(provinces) == 4);
		tap(provinces, 0);
		ListView baseCities = prices.findViewById(R.id.history_lv_basecity);
		waitFor(() -> rows(baseCities) == 3);
		tap(baseCities, 1);
		ListView nextCities = prices.findViewById(R.id.history_lv_nextcity);
		waitFor(() -> rows(nextCities) == 2);
		tap(nextCities, 0);
		prices.findViewById(R.id.historyprice_period).performClick();
		ListView periods = prices.findViewById(R.id.history_lv_period);
		waitFor(() -> rows(periods) == 2);
		// The back key closes the open period drawer rather than the screen.
		prices.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(shown(prices, R.id.history_ll_period));

		// The server no longer gives cities or periods: opened again, the drawers show what they have.
		server.closed.remove("/client/price/city");
		// With both addresses gone, the reopened drawers can only show what they cached earlier.
		server.closed.remove("/client/price/period");
		prices.findViewById(R.id.historyprice_period).performClick();
		assertEquals(2, rows(periods));
		assertEquals("2014年第2期", text(row(periods, 0), R.id.listitem_textview_textcontent));
		prices.findViewById(R.id.historyprice_area).performClick();
		tap(provinces, 0);
		assertEquals(3, rows(baseCities));
		// Every cache write came from the test's main thread.
		assertEquals(Collections.singleton(Thread.currentThread()), writers);
	}
}
