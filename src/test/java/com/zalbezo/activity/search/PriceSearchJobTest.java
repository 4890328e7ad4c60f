/*
 * Checks the search tab and keyword search. The tab shows counts from the server, prompts for a
 * newer version, and each of its rows starts its own screen. Typing a keyword fills the
 * suggestions with result counts. A suggestion opens a result screen split by source, and each
 * source starts the matching price list with the same key.
 */
package com.zalbezo.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.zalbezo.activity.messageboard.PublicFeedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search tab, keyword search. */
public class PriceSearchJobTest extends PriceTest {

	@Test
	public void searchTabShowsCountsChecksVersionAndOpensItsScreens() throws Exception {
		// three of the board's four feeds have comments; a comment answers the fourth
		post(ApiUrls.getFeedNoPicSaveUrl(), "pid", "4", "content", "有货");
		start(HistoryPriceActivity.class, key(HistoryPriceActivity.class, "钢"));
		// The tab is opened only once the history price screen has stored its inquiry preference.
		waitFor(() -> prefs().contains("inquiry"));
		BaseSearchActivity tab = start(BaseSearchActivity.class);
		// Four feeds answered by comments make the count read four.
		assertEquals("已解决4个问题", text(tab, R.id.search_tv_help));
		assertEquals("1人在线", text(tab, R.id.search_tv_historyprice));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本，确定更新吗？", text(dialog.getWindow().getDecorView(), R.id.yesornotdialog_content));
		// Declining the update closes the dialog.
		dialog.findViewById(R.id.yesornotdialog_button_not).performClick();
		assertFalse(dialog.isShowing());

		tab.findViewById(R.id.public_search_button).performClick();
		assertEquals("请输入建材名称", ShadowToast.getTextOfLatestToast());
		tab.findViewById(R.id.search_rl_search).performClick();
		assertEquals(WildcardQueryActivity.class.getName(), started(tab));
		// Each started intent is taken off the queue, so the next check sees the screen started by
		// the next click.
		shadowOf(tab).getNextStartedActivity();
		tab.findViewById(R.id.search_tablerow_historyprice).performClick();
		assertEquals(MfsSearchActivity.class.getName(), started(tab));
		shadowOf(tab).getNextStartedActivity();
		tab.findViewById(R.id.search_tablerow_help).performClick();
		assertEquals(PublicFeedActivity.class.getName(), started(tab));
	}

	@Test
	public void typingSuggestsSearchCountsPerSourceAndRowOpensList() throws Exception {
		WildcardQueryActivity query = start(WildcardQueryActivity.class);
		ListView suggestions = query.findViewById(R.id.search_expandable_listview);
		((EditText) query.findViewById(R.id.public_search_et)).setText("钢");
		waitFor(() -> rows(suggestions) == 3);
		assertEquals("螺纹钢", text(row(suggestions, 0), R.id.listitem_search_tv_name));
		// The 80 results of the first suggestion are the sum of the three sources on the result
		// screen: 20 supplier, 40 history and 20 platform.
		assertEquals("80个结果", text(row(suggestions, 0), R.id.listitem_search_tv_count));
		assertEquals("圆钢", text(row(suggestions, 1), R.id.listitem_search_tv_name));
		tap(suggestions, 0);

		BaseSearchResultActivity result = next(query);
		assertEquals("螺纹钢", result.getIntent().getStringExtra("key"));
		waitFor(() -> shown(result, R.id.searchresult_ll));
		assertEquals("20", text(result, R.id.suppliercount));
		assertEquals("40", text(result, R.id.historycount));
		assertEquals("20", text(result, R.id.wocaicount));
		assertEquals("螺纹钢", text(result, R.id.searchresult_rl_tv));
		result.findViewById(R.id.searchdialog_supplier_show_layout2).performClick();
		assertEquals(HistoryPriceActivity.class.getName(), started(result));
		// The key passes on to the history list unchanged.
		assertEquals("螺纹钢", shadowOf(result).getNextStartedActivity().getStringExtra("key"));
		result.findViewById(R.id.searchdialog_supplier_show_layout3).performClick();
		assertEquals(ZalbezoPriceActivity.class.getName(), started(result));
		shadowOf(result).getNextStartedActivity();
		result.findViewById(R.id.searchdialog_supplier_show_layout1).performClick();
		assertEquals(SupplierPriceActivity.class.getName(), started(result));
	}
}
