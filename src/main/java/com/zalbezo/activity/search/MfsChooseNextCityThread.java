/*
 * Posts pid with type 2 to the city URL on a background thread and passes the raw reply to
 * activity.handler as what 1, leaving all parsing to the handler's thread. A null reply, a
 * reconnect that does not return "1", or a null retry reply sends what 2 with the network error
 * text. A "-1" reply leads to exactly one repeated request after a successful reconnect.
 */
package com.zalbezo.activity.search;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

final class MfsChooseNextCityThread extends Thread {
    final MfsChooseNextCityActivity activity;
    private final String pid;

    MfsChooseNextCityThread(MfsChooseNextCityActivity activity, String pid) {
        super();
        this.activity = activity;
        this.pid = pid;
    }

    @Override
    public final void run() {
        Map params = new HashMap();
        params.put("pid", this.pid);
        params.put("type", "2");
        String result = HttpUtil.post(ApiUrls.getPriceCityUrl(), params, activity.prefs.getString(
                "sessionid", ""));
        if (result == null) {
            Message errorMessage = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
            activity.handler.sendMessage(errorMessage);
        } else if (!result.equals("-1")) {
            Message resultMessage = activity.handler.obtainMessage(1, result);
            activity.handler.sendMessage(resultMessage);
        } else {
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                // The retry reply is passed on unchecked; a second "-1" reaches the handler as
                // what 1 and fails to parse there as an array.
                String retryResult = HttpUtil.post(ApiUrls.getPriceCityUrl(), params, activity.prefs.getString("sessionid", ""));
                if (retryResult == null) {
                    Message errorMessage = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
                    activity.handler.sendMessage(errorMessage);
                } else {
                    Message resultMessage = activity.handler.obtainMessage(1, retryResult);
                    activity.handler.sendMessage(resultMessage);
                }
            } else {
                Message errorMessage = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
                activity.handler.sendMessage(errorMessage);
            }
        }

        super.run();
    }
}
