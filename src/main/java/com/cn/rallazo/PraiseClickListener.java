/*
 * Handles a tap on a price row's praise area. With a network and zan "0", it plays the +1
 * animation, raises goodCount on screen and in the Map, sets zan to "1", turns the icon red and
 * starts a PraiseTask for the row. Any other non-null zan shows an already-praised toast; a null
 * zan does nothing.
 */
package com.cn.rallazo;

import android.os.Handler;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;

import java.util.Map;

/**
 * 最新价格点赞按钮
 */
final class PraiseClickListener implements View.OnClickListener {

	/** 监听Item视图**/
	private final PriceHolder holder;

	/** 某个Item的所有数据 **/
	private final Map item; 
	
	/** 数据位置 **/
	private final int position; 
	
	PraiseClickListener(final PriceListAdapter adapter, final Map item, final PriceHolder holder, final int position) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	final PriceListAdapter adapter;

	@Override
	public final void onClick(final View v) {
		if (NetworkUtil.isNetworkAvailable(adapter.context)) {
			if (item.get("zan") != null && ((String) item.get("zan")).equals("0")) {
				/** +1文字动画 **/
				holder.plusOneText.setVisibility(View.VISIBLE);
				holder.plusOneText.startAnimation(adapter.praiseAnim); 
				Handler h = new Handler();
				// The Handler is created on the thread handling the click, the main thread, so the
				// hide runs there one second later.
				h.postDelayed(new HidePraiseRunnable(this, holder), 1000);

				/** 点赞数量 +1 **/
				holder.goodCount.setText((Integer.parseInt(((String) item.get("goodCount")).toString()) + 1) + "");
				// Writing back into the shared Map makes later getView calls show the new count
				// and red icon, and sends a second tap to the already-praised branch. Example:
				// goodCount "7" becomes "8" both on screen and in the Map.
				item.put("zan", "1");
				item.put("goodCount", (Integer.parseInt((String) item.get("goodCount")) + 1) + "");

				/** 点赞按钮变为亮红 **/
				holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);

				/** 点赞网络请求 **/
				new PraiseTask(adapter.items, adapter.sessionid).execute(new Integer[]{position});
			} else if (item.get("zan") != null && !((String) item.get("zan")).equals("0")) {
				ToastUtil.showToast(adapter.context, "您已经赞过了");
			}
		} else {
			ToastUtil.showToast(adapter.context, "无法连接到网络，请检查网络配置");
		}
	}
}
