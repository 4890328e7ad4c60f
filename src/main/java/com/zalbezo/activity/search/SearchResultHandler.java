/*
 * Updates BaseSearchResultActivity from replies posted by the search threads. Code 1 carries a
 * JSON array of per-source counts; it fills three count rows and then reveals the result area.
 * Code 2 means the count request failed and shows the empty text. Code 3 carries keyword
 * suggestions tagged with a sequence number and replaces the suggestion list.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchResultHandler extends Handler {
	final BaseSearchResultActivity activity;
	SearchResultHandler(BaseSearchResultActivity activity) {
		super();
		this.activity = activity;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// display为1时显示条数，为0时显示待开放
			try {
				Log.w("SearchResultActivity_feedback_priceinfo", msg.obj.toString());
				// Each count view's tag is reset to 0 first and set to 1 only for a source whose
				// display is 1, so a source missing from the reply stays tagged 0.
				activity.supplierCountText.setTag(0);
				activity.historyCountText.setTag(0);
				activity.zalbezoCountText.setTag(0);
				JSONArray returnArray = new JSONArray(msg.obj.toString());
				for (int i = 0, length=returnArray.length(); i < length; i++) {
					JSONObject obj = returnArray.getJSONObject(i);
					// Types "1", "2" and "3" fill the supplier, history and zalbezo rows; any other
					// type is ignored.
					if (obj.getString("type").equals("1")) {
						if (obj.getInt("display") == 1) {
							activity.supplierCountText.setText(returnArray
									.getJSONObject(i).getString("count"));
							activity.supplierCountText.setTag(1);
							activity.supplierCountRight.setText("条");
						} else if (obj.getInt("display") == 0) {
							if (!obj.getString("count").equals("0")) {
								activity.supplierCountText.setText(returnArray
										.getJSONObject(i).getString("count"));
								activity.supplierCountText.setTag(0);
								activity.supplierCountRight.setText("条(待开放)");
							} else {
								activity.supplierCountText.setText("待开放");
								activity.supplierCountRight
										.setVisibility(View.GONE);
							}
						}
					}
					if (obj.getString("type").equals("2")) {
						if (obj.getInt("display") == 1) {
							activity.historyCountText.setText(returnArray
									.getJSONObject(i).getString("count"));
							activity.historyCountText.setTag(1);
							activity.historyCountRight.setText("条");
						} else if (obj.getInt("display") == 0) {
							if (!obj.getString("count").equals("0")) {
								activity.historyCountText.setText(returnArray
										.getJSONObject(i).getString("count"));
								activity.historyCountText.setTag(0);
								activity.historyCountRight.setText("条(待开放)");
							} else {
								activity.historyCountText.setText("待开放");
								activity.historyCountRight
										.setVisibility(View.GONE);
							}
						}
					}
					if (obj.getString("type").equals("3")) {
						if (obj.getInt("display") == 1) {
							activity.zalbezoCountText.setText(returnArray
									.getJSONObject(i).getString("count"));
							activity.zalbezoCountText.setTag(1);
							activity.zalbezoCountRight.setText("条");
						} else if (obj.getInt("display") == 0) {
							if (!obj.getString("count").equals("0")) {
								activity.zalbezoCountText.setText(returnArray
										.getJSONObject(i).getString("count"));
								activity.zalbezoCountText.setTag(0);
								activity.zalbezoCountRight.setText("条(待开放)");
							} else {
								activity.zalbezoCountText.setText("待开放");
								activity.zalbezoCountRight
										.setVisibility(View.GONE);
							}
						}
					}
				}
				// Reached only when every entry parsed. A JSONException from any entry skips this
				// and shows the empty text instead, while rows already filled keep their values.
				activity.progressLayout.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.keywordRow.setVisibility(View.VISIBLE);
				activity.keywordText.setText(activity.searchKeyword);
				activity.searchEdit.setText("");
			} catch (JSONException e) {
				e.printStackTrace();
				if (activity.resumed)
					ToastUtil.showToast(activity, "服务器异常");
				activity.progressLayout.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			activity.progressLayout.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
			break;
		case 3:
			Log.w("SearchResultActivity_feedback_search", msg.obj.toString());
			// Filled only when resumed and the count in the data equals searchSeq, so late
			// replies from earlier keystrokes are dropped.
			if(activity.resumed){
				if (activity.searchSeq == msg.getData().getInt("count")) {
					activity.results.clear();
					try {
						JSONArray resultArray = new JSONArray(msg.obj.toString());
						for (int i = 0, length=resultArray.length(); i < length; i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							// count is read as an int and stored as its string, so a non-numeric
							// count throws and stops the loop with the rows added so far kept.
							map.put("count", String.valueOf(resultArray.getJSONObject(i).getInt("count")));
							map.put("name", resultArray.getJSONObject(i).getString("name"));
							activity.results.add(map);
						}
						// The list is made visible when it has rows, but it is not hidden here
						// when empty.
						if (activity.results.size() > 0)
							activity.resultList.setVisibility(View.VISIBLE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The adapter is refreshed for every code-3 message, including one dropped by the
			// checks above.
			activity.resultAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
