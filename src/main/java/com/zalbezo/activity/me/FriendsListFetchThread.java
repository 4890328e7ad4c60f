/*
 * Runs off the UI thread and posts the stored status value to the friend-list address, using the
 * session id from the activity's preferences or an empty string. The result is one Message to the
 * activity's handler. What 1 holds the reply text in obj, and what 2 means no usable reply. Only
 * the handler touches views.
 */
package com.zalbezo.activity.me;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class FriendsListFetchThread extends Thread {

    final MyFriendsListActivity activity;

    private final String status;

    FriendsListFetchThread(MyFriendsListActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        Map params = new HashMap();
        params.put("status", this.status);
        String reply = HttpUtil.post(ApiUrls.getInstance().getFriendListUrl(), params, this.activity.prefs.getString("sessionid", ""));
        Message message = new Message();
        // A null reply from either post always ends as what 2.
        if (reply == null) {
            message.what = 2;
        } else if (reply.equals("-1")) {
            // "-1": retry once if reconnect() reports success ("1")
            if (this.activity.reconnect() == null || !this.activity.reconnect().equals("1")) {
                message.what = 2;
            } else {
                // The retry keeps the same params and reads sessionid from preferences again
                // instead of reusing the first one.
                reply = HttpUtil.post(ApiUrls.getInstance().getFriendListUrl(), params, this.activity.prefs.getString("sessionid", ""));
                if (reply == null) {
                    message.what = 2;
                } else {
                    message.what = 1;
                    message.obj = reply;
                }
            }
        } else {
            // All other reply text counts as success, JSON or not; the handler is responsible for
            // parsing.
            message.what = 1;
            message.obj = reply;
        }
        this.activity.handler.sendMessage(message);
        super.run();
    }
}
