/*
 * Requests one page of price history on a background thread by sending pid, cityId, keyword, the
 * page index and a fixed page size of 15 to the history URL. The reply string is forwarded
 * unparsed to activity.handler as what 9. A null reply, a reconnect that does not return "1", or a
 * null retry reply sends what 10 with the network error text. A "-1" reply triggers
 * activity.reconnect and at most one repeated request.
 */
package com.zalbezo.activity.search;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

final class HistoryPriceSearchThread extends Thread {
    final HistoryPriceActivity activity;
    private final String pid;
    private final String cityId;
    private final String keyword;
    private final int pageIndex;

    HistoryPriceSearchThread(HistoryPriceActivity activity, String pid, String cityId, String keyword, int pageIndex) {
        super();
        this.activity = activity;
        this.pid = pid;
        this.cityId = cityId;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        Map params = new HashMap();
        params.put("pid", this.pid);
        params.put("cityId", this.cityId);
        params.put("keyword", this.keyword);
        // The int becomes text by string concatenation, so a page index of 2 is sent as "2".
        params.put("pageIndex", this.pageIndex + "");
        params.put("pageSize", "15");
        String result = HttpUtil.post(ApiUrls.getPriceHistoryUrl(), params, activity.prefs.getString(
                "sessionid", ""));
        if (result == null) {
            Message errorMessage = activity.handler.obtainMessage(10, "网络传输发生异常，请稍后再试");
            activity.handler.sendMessage(errorMessage);
        } else if (!result.equals("-1")) {
            Message resultMessage = activity.handler.obtainMessage(9, result);
            activity.handler.sendMessage(resultMessage);
        } else {
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                String retryResult = HttpUtil.post(ApiUrls.getPriceHistoryUrl(), params, activity.prefs.getString("sessionid", ""));
                if (retryResult == null) {
                    Message errorMessage = activity.handler.obtainMessage(10, "网络传输发生异常，请稍后再试");
                    activity.handler.sendMessage(errorMessage);
                } else {
                    // The retry reply is forwarded unchecked, so a second "-1" reaches the handler
                    // as what 9.
                    Message resultMessage = activity.handler.obtainMessage(9, retryResult);
                    activity.handler.sendMessage(resultMessage);
                }
            } else {
                Message errorMessage = activity.handler.obtainMessage(10, "网络传输发生异常，请稍后再试");
                activity.handler.sendMessage(errorMessage);
            }
        }

        super.run();
    }
}
