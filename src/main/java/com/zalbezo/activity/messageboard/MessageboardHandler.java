/*
 * Applies network results to the three paged lists of MessageboardActivity on the handler's
 * Looper. Each list has an error code and a data code: 1 and 2 for squareList, 5 and 6 for
 * helpList, 7 and 8 for recommendList. An error shows its text as a toast only when that list's
 * page is the one shown and the activity is resumed, then ends the list's refresh and load-more
 * states. A data message carries a JSON array in obj and the requested page number as a string in
 * its Bundle. Each element becomes a map of strings appended to the list's data, and the page
 * counter then advances.
 */
package com.zalbezo.activity.messageboard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

final class MessageboardHandler extends Handler {
	final MessageboardActivity activity;

	public MessageboardHandler(MessageboardActivity activity, Looper looper,
			Context context) {
		// The Looper decides which thread runs handleMessage; the views changed below may only be
		// touched from the main thread, so the Looper given must be the main one.
		super(looper);
		this.activity = activity;
		this.context = context;
	}

	private Context context;

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		JSONArray array;
		super.handleMessage(msg);
		// Codes other than 1, 2, 5, 6, 7 and 8 match no case and do nothing.
		if (msg != null) {
			switch (msg.what) {
			case 1:
				// ViewPager page 0 holds the square list; the toast is skipped when another page
				// is shown or the activity is not resumed.
				if (activity.viewPager.getCurrentItem() == 0 && activity.resumed) {
					ToastUtil.showToast(context, msg.obj.toString());
				}
				activity.squareList.stopRefresh();
				activity.squareList.stopLoadMore();
				break;
			case 2:
				// Page "1" means a fresh first load, so old rows are dropped before appending; any
				// other page appends to the rows already there. The count extra must be present,
				// or equals throws NullPointerException.
				if (msg.getData().getString("count").equals("1")) {
					activity.squareData.clear();
					activity.squarePage = 1;
				}
				try {
					// created is read without a has() check, so an element missing it throws
					// JSONException, and rows parsed before it stay in squareData.
					array = new JSONArray(msg.obj.toString());
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("created",
								array.getJSONObject(i).getString("created"));
						if (array.getJSONObject(i).has("content")) {
							map.put("content",
									array.getJSONObject(i).getString("content"));
						}
						if (array.getJSONObject(i).has("nickName")) {
							map.put("nickName", array.getJSONObject(i)
									.getString("nickName"));
						}
						if (array.getJSONObject(i).has("sex")) {
							map.put("sex", array.getJSONObject(i).getString(
									"sex"));
						}
						if (array.getJSONObject(i).has("city")) {
							map.put("city", array.getJSONObject(i).getString(
									"city"));
						}
						if (array.getJSONObject(i).has("id")) {
							// Numbers are stored as strings through getInt, so every map value is
							// a String; a value that cannot be read as a number throws
							// JSONException.
							map.put("id",
									String.valueOf(array.getJSONObject(i).getInt("id")));
						}
						if (array.getJSONObject(i).has("zan")) {
							map.put("zan",
									String.valueOf(array.getJSONObject(i).getInt("zan")));
						}
						if (array.getJSONObject(i).has("uid")) {
							map.put("uid",
									String.valueOf(array.getJSONObject(i).getInt("uid")));
						}
						if (array.getJSONObject(i).has("goodCount")) {
							map.put("goodCount", String.valueOf(array.getJSONObject(i).getInt("goodCount")));
						}
						if (array.getJSONObject(i).has("replyCount")) {
							map.put("replyCount", String.valueOf(array.getJSONObject(i).getInt("replyCount")));
						}
						if (array.getJSONObject(i).has("avatar")) {
							map.put("avatar", array.getJSONObject(i).getString("avatar"));
						}
						if (array.getJSONObject(i).has("file")) {
							map.put("file", array.getJSONObject(i).getString("file"));
						}
						activity.squareData.add(map);
					}
					activity.squareAdapter.notifyDataSetChanged();
					// Fifteen is taken as the full page size: a shorter page hides the load-more
					// footer and a full one shows it. With exactly 15 rows, the footer stays and
					// the next load may come back empty.
					if (array.length() < 15) {
						activity.squareList.footerView.setVisibility(View.GONE);
					} else {
						activity.squareList.footerView.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					// The adapter is still notified because rows appended before the failing
					// element are already in the list.
					e.printStackTrace();
					// A bad reply keeps squarePage, so the same page is asked for again.
					activity.squareAdapter.notifyDataSetChanged();
					activity.squareList.stopRefresh();
					activity.squareList.stopLoadMore();
					break;
				}
				activity.squareList.stopRefresh();
				activity.squareList.stopLoadMore();

				// The next page is one past the page just received: after "3", squarePage becomes
				// 4. A non-numeric value throws NumberFormatException.
				activity.squarePage = Integer.parseInt(msg.getData()
						.getString("count")) + 1;
				break;
			case 5:
				// ViewPager page 1 holds the help list.
				if (activity.viewPager.getCurrentItem() == 1 && activity.resumed) {
					ToastUtil.showToast(context, msg.obj.toString());
				}
				activity.helpList.stopRefresh();
				activity.helpList.stopLoadMore();
				break;
			case 6:
				Log.w("CircleActivity2", msg.obj.toString());
				// Uses the same paging as case 2, keyed by count_myattention and helpPage.
				if (msg.getData().getString("count_myattention").equals("1")) {
					activity.helpData.clear();
					activity.helpPage = 1;
				}
				try {
					array = new JSONArray(msg.obj.toString());
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("created",
								array.getJSONObject(i).getString("created"));
						if (array.getJSONObject(i).has("content")) {
							map.put("content",
									array.getJSONObject(i).getString("content"));
						}
						if (array.getJSONObject(i).has("nickName")) {
							map.put("nickName", array.getJSONObject(i)
									.getString("nickName"));
						}
						if (array.getJSONObject(i).has("sex")) {
							map.put("sex", array.getJSONObject(i).getString(
									"sex"));
						}
						if (array.getJSONObject(i).has("city")) {
							map.put("city", array.getJSONObject(i).getString(
									"city"));
						}
						if (array.getJSONObject(i).has("id")) {
							map.put("id",
									String.valueOf(array.getJSONObject(i).getInt("id")));
						}
						if (array.getJSONObject(i).has("zan")) {
							map.put("zan",
									String.valueOf(array.getJSONObject(i).getInt("zan")));
						}
						if (array.getJSONObject(i).has("uid")) {
							map.put("uid",
									String.valueOf(array.getJSONObject(i).getInt("uid")));
						}
						if (array.getJSONObject(i).has("goodCount")) {
							map.put("goodCount", String.valueOf(array.getJSONObject(i).getInt("goodCount")));
						}
						if (array.getJSONObject(i).has("replyCount")) {
							map.put("replyCount", String.valueOf(array.getJSONObject(i).getInt("replyCount")));
						}
						if (array.getJSONObject(i).has("avatar")) {
							map.put("avatar", array.getJSONObject(i).getString("avatar"));
						}
						if (array.getJSONObject(i).has("file")) {
							map.put("file", array.getJSONObject(i).getString("file"));
						}
						activity.helpData.add(map);
					}
					activity.helpAdapter.notifyDataSetChanged();
					if (array.length() < 15) {
						activity.helpList.footerView.setVisibility(View.GONE);
						// A short page that leaves helpData empty shows a fixed hint toast, but
						// only while this page is visible and the activity is resumed.
						if (activity.helpData.size() == 0 && activity.viewPager.getCurrentItem() == 1 && activity.resumed) {
							ToastUtil.showToast(context, "您还没有关注好友，您可以到全部动态里关注好友");
						}
					} else {
						activity.helpList.footerView.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.helpAdapter.notifyDataSetChanged();
					activity.helpList.stopRefresh();
					activity.helpList.stopLoadMore();
					break;
				}
				activity.helpList.stopRefresh();
				activity.helpList.stopLoadMore();

				// After "4" arrives, helpPage becomes 5. A parse failure leaves it as it was,
				// which is 1 when the page was "1", because the reset above has already run.
				activity.helpPage = Integer.parseInt(msg.getData()
						.getString("count_myattention")) + 1;
				break;
			case 7:
				// ViewPager page 2 holds the recommend list.
				if (activity.viewPager.getCurrentItem() == 2 && activity.resumed) {
					ToastUtil.showToast(context, msg.obj.toString());
				}
				activity.recommendList.stopRefresh();
				activity.recommendList.stopLoadMore();
				break;
			case 8:
				Log.w("CommentMeActivity_feedback", msg.obj.toString());
				if (msg.getData().getString("count_recommended").equals("1")) {
					activity.recommendData.clear();
					activity.recommendPage = 1;
				}
				try {
					array = new JSONArray(msg.obj.toString());
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						// Unlike cases 2 and 6, every field here is optional, and id, myGoodCount
						// and myReplyCount are kept through getString rather than getInt.
						if (array.getJSONObject(i).has("created")) {
							map.put("created",
									array.getJSONObject(i).getString("created"));
						}
						if (array.getJSONObject(i).has("content")) {
							map.put("content",
									array.getJSONObject(i).getString("content"));
						}
						if (array.getJSONObject(i).has("city")) {
							map.put("city",
									array.getJSONObject(i).getString("city"));
						}
						if (array.getJSONObject(i).has("myCity")) {
							map.put("myCity", array.getJSONObject(i).getString(
									"myCity"));
						}
						if (array.getJSONObject(i).has("sex")) {
							map.put("sex",
									array.getJSONObject(i).getString("sex"));
						}
						if (array.getJSONObject(i).has("zan")) {
							map.put("zan", String.valueOf(array.getJSONObject(i)
									.getInt("zan")));
						}
						if (array.getJSONObject(i).has("nickName")) {
							map.put("nickName", array.getJSONObject(i)
									.getString("nickName"));
						}
						if (array.getJSONObject(i).has("myfeed")) {
							map.put("myfeed", array.getJSONObject(i)
									.getString("myfeed"));
						}
						if (array.getJSONObject(i).has("id")) {
							map.put("id", array.getJSONObject(i).getString("id"));
						}
						if (array.getJSONObject(i).has("myCreated")) {
							map.put("myCreated", array.getJSONObject(i)
									.getString("myCreated"));
						}
						if (array.getJSONObject(i).has("myId")) {
							map.put("myId",
									array.getJSONObject(i).getString("myId"));
						}
						if (array.getJSONObject(i).has("uid")) {
							map.put("uid",
									String.valueOf(array.getJSONObject(i).getInt(
											"uid")));
						}
						if (array.getJSONObject(i).has("avatar")) {
							map.put("avatar", array.getJSONObject(i).getString("avatar"));
						}
						if (array.getJSONObject(i).has("myFile")) {
							map.put("myFile", array.getJSONObject(i).getString("myFile"));
						}
						if (array.getJSONObject(i).has("myGoodCount")) {
							map.put("myGoodCount", array.getJSONObject(i).getString("myGoodCount"));
						}
						if (array.getJSONObject(i).has("myReplyCount")) {
							map.put("myReplyCount", array.getJSONObject(i).getString("myReplyCount"));
						}
						activity.recommendData.add(map);
					}
					activity.recommendAdapter.notifyDataSetChanged();
					// Runs only after every element has parsed: it cancels the notification with
					// id 10000 and hides the unread marker, so a failed parse leaves both in
					// place.
					activity.notificationManager.cancel(10000);
					activity.unreadText.setVisibility(View.GONE);
					if (array.length() < 15) {
						activity.recommendList.footerView.setVisibility(View.GONE);
						if (activity.recommendData.size() == 0 && activity.viewPager.getCurrentItem() == 2 && activity.resumed) {
							ToastUtil.showToast(context, "您暂时还没有评论");
						}
					} else {
						activity.recommendList.footerView.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.recommendAdapter.notifyDataSetChanged();
					activity.recommendList.stopRefresh();
					activity.recommendList.stopLoadMore();
					break;
				}
				
				// The "circle" broadcast is sent only after a successful parse.
				Intent broadcast = new Intent();
				// Goes through the activity to any receiver registered for this action, with the
				// flag extra set to circle.
				broadcast.setAction("android.intent.action.caijiabaofeedback");
				broadcast.putExtra("flag", "circle");
				activity.sendBroadcast(broadcast);

				activity.recommendList.stopRefresh();
				activity.recommendList.stopLoadMore();

				// After "2" arrives, recommendPage becomes 3; a non-numeric count_recommended
				// throws NumberFormatException.
				activity.recommendPage = Integer.parseInt(msg.getData()
						.getString("count_recommended")) + 1;
				break;
			}
		}
	}
}
