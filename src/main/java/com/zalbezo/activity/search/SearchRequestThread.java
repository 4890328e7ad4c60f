/*
 * Fetches one page of a keyword search on a background thread and reports the outcome to the
 * activity's handler. A reply is sent as message 1, with the page number under "count" in its
 * bundle. A null reply, or a failed reconnect, is sent as message 2 with a fixed error text. The
 * session id from activity.prefs goes with every request.
 */
package com.zalbezo.activity.search;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

final class SearchRequestThread extends Thread {
  final MfsSearchResultActivity activity;
  
  private final int pageIndex;
  
  private final String pid;
  
  private final String keyword;
  
  SearchRequestThread(MfsSearchResultActivity activity, String pid, int pageIndex, String keyword) {
    this.activity = activity;
    this.pid = pid;
    this.pageIndex = pageIndex;
    this.keyword = keyword;
  }
  
  @Override
  public final void run() {
    Map<String,Object> map = new HashMap<String,Object>();
    map.put("pid", pid);
    map.put("pageIndex", String.valueOf(pageIndex));
    // The page size is fixed at 20, the same number the result handler compares against to hide
    // the load-more footer.
    map.put("pageSize", String.valueOf(20));
    map.put("keyword", keyword);
    String result = HttpUtil.post(ApiUrls.getPriceHistoryUrl(), map, activity.prefs.getString("sessionid", ""));
    if (result == null) {
      Message message = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
      activity.handler.sendMessage(message);
    } else if (result.equals("-1")) {
      // "-1": session expired; retry once after reconnecting
      if (activity.reconnect() != null && activity.reconnect().equals("1")) {
        // The session id is read from prefs again rather than reused, so any value stored during
        // the reconnect is the one sent.
        result = HttpUtil.post(ApiUrls.getPriceHistoryUrl(), map, activity.prefs.getString("sessionid", ""));
        if (result == null) {
          Message message = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
          activity.handler.sendMessage(message);
        } else {
          Message message = activity.handler.obtainMessage(1, result);
          Bundle bundle = new Bundle();
          // "count" holds the page that was asked for, not the number of items; the handler treats
          // "1" as the start of a fresh list.
          bundle.putString("count", String.valueOf(pageIndex));
          message.setData(bundle);
          activity.handler.sendMessage(message);
        } 
      } else {
        Message message = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
        activity.handler.sendMessage(message);
      } 
    } else {
      Message message = activity.handler.obtainMessage(1, result);
      Bundle bundle = new Bundle();
      bundle.putString("count", String.valueOf(pageIndex));
      message.setData(bundle);
      activity.handler.sendMessage(message);
    } 
    super.run();
  }
}
