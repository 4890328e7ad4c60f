/*
 * Loads one page of supplier prices for a city and keyword on a worker thread and reports through
 * activity.handler. It sends what 1 with the raw response, or what 2 with an error message. A "-1"
 * reply calls activity.reconnect(), and the request is retried once only when that returns "1".
 * Any exception while building or sending the request is caught and sent as a what 2 server-error
 * message, so the handler still hears back.
 */
package com.zalbezo.activity.search;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class SupplierPriceThread extends Thread {
    final SupplierPriceActivity activity;
    private final String cityId;
    private final String keyword;
    private final int pageIndex;

    SupplierPriceThread(SupplierPriceActivity activity, String cityId, String keyword, int pageIndex) {
        this.activity = activity;
        this.cityId = cityId;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        Message msg;
        try {
            Map map = new HashMap();
            map.put("cityId", cityId);
            map.put("keyword", keyword);
            map.put("pageIndex", pageIndex + "");
            // This must match the full-page size of 15 that SupplierPriceHandler checks when
            // deciding whether more pages may follow.
            map.put("pageSize", "15");
            String result = HttpUtil.post(ApiUrls.getInstance().getPriceGysUrl(), map, activity.prefs.getString("sessionid", ""));
            if (result == null) {
                msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
                activity.handler.sendMessage(msg);
            } else if (result.equals("-1")) {
                if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                    result = HttpUtil.post(ApiUrls.getInstance().getPriceGysUrl(), map, activity.prefs.getString("sessionid", ""));
                    if (result == null) {
                        msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
                        activity.handler.sendMessage(msg);
                    } else {
                        msg = activity.handler.obtainMessage(1, result);
                        activity.handler.sendMessage(msg);
                    }
                } else {
                    msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
                    activity.handler.sendMessage(msg);
                }
            } else {
                msg = activity.handler.obtainMessage(1, result);
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = activity.handler.obtainMessage(2, "服务器异常，请稍后再试");
            activity.handler.sendMessage(msg);
        }
        super.run();
    }
}
