/*
 * Posts a price-history search for one page on a worker thread and reports back through
 * activity.handler. Success goes out as what 1 with the response text and a Bundle whose "count"
 * holds the requested page. A null response, or a failed recovery, goes out as what 2 with an
 * error message. A "-1" reply calls activity.reconnect(), and only when that returns "1" is the
 * same request retried once.
 */
package com.zalbezo.activity.search;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class MfsSearchThread extends Thread {
    final MfsSearchResultFinalActivity activity;
    private final String pid;
    private final int pageIndex;
    private final String keyword;

    MfsSearchThread(MfsSearchResultFinalActivity activity, String pid, int pageIndex, String keyword) {
        this.activity = activity;
        this.pid = pid;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        Map map = new HashMap();
        map.put("pid", pid);
        map.put("pageIndex", String.valueOf(pageIndex));
        // Each request asks for 20 rows per page.
        map.put("pageSize", String.valueOf(20));
        map.put("keyword", keyword);
        String result = HttpUtil.post(ApiUrls.getInstance().getPriceHistoryUrl(), map, activity.prefs.getString("sessionid", ""));
        Message msg;
        if (result == null) {
            msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
            activity.handler.sendMessage(msg);
        } else if (result.equals("-1")) {
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                // For the retry, the session id is read from prefs again rather than reusing the
                // first value.
                result = HttpUtil.post(ApiUrls.getInstance().getPriceHistoryUrl(), map, activity.prefs.getString("sessionid", ""));
                if (result == null) {
                    msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
                    activity.handler.sendMessage(msg);
                } else {
                    msg = activity.handler.obtainMessage(1, result);
                    Bundle data = new Bundle();
                    // This tells the receiver which page the payload belongs to; for example,
                    // pageIndex 3 gives "count" = "3".
                    data.putString("count", String.valueOf(pageIndex));
                    msg.setData(data);
                    activity.handler.sendMessage(msg);
                }
            } else {
                msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
                activity.handler.sendMessage(msg);
            }
        } else {
            msg = activity.handler.obtainMessage(1, result);
            Bundle data = new Bundle();
            data.putString("count", String.valueOf(pageIndex));
            msg.setData(data);
            activity.handler.sendMessage(msg);
        }
        // The thread was built without a Runnable, so Thread.run() adds nothing here.
        super.run();
    }
}
