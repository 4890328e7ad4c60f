/*
 * Fetches the city list for NavigationActivity on a worker thread with fixed parameters pid "001"
 * and type "2". It posts to activity.handler what 1 with the raw response, or what 2 with a
 * network-error message when the response is null. A "-1" reply calls activity.reconnect(); one
 * retry follows only if that returns "1", otherwise what 2 is sent.
 */
package com.zalbezo.activity.search;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class NavigationProvinceThread extends Thread {
    final NavigationActivity activity;

    NavigationProvinceThread(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Map map = new HashMap();
        map.put("pid", "001");
        map.put("type", "2");
        String result = HttpUtil.post(ApiUrls.getInstance().getPriceCityUrl(), map, activity.prefs.getString("sessionid", ""));
        Message msg;
        if (result == null) {
            msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
            activity.handler.sendMessage(msg);
        } else if (result.equals("-1")) {
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                // The retry sends the same map but reads the session id from prefs again.
                result = HttpUtil.post(ApiUrls.getInstance().getPriceCityUrl(), map, activity.prefs.getString("sessionid", ""));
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
        // Built without a Runnable, so Thread.run() adds nothing here.
        super.run();
    }
}
