package com.cn.rallazo;

import android.os.Handler;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;

import java.util.Map;

/**
 * 供应商报价点赞按钮
 */
final class SupplierPraiseClickListener implements View.OnClickListener {

	final SupplierPriceAdapter adapter;
	private final Map item;
	private final SupplierPriceHolder holder;
	private final int position;

	SupplierPraiseClickListener(SupplierPriceAdapter adapter, Map item, SupplierPriceHolder holder, int position) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(adapter.context)) {
			ToastUtil.showToast(adapter.context, "无法连接到网络，请检查网络配置");
		} else if (item.get("zan") != null && ((String) item.get("zan")).equals("0")) {
			/** +1文字动画，1秒后隐藏 **/
			holder.plusOneText.setVisibility(View.VISIBLE);
			holder.plusOneText.startAnimation(adapter.praiseAnim);
			new Handler().postDelayed(holder, 1000);

			/** 点赞数量 +1 **/
			String good = String.valueOf(Integer.parseInt((String) item.get("good")) + 1);
			holder.goodCount.setText(good);
			item.put("good", good);
			item.put("zan", "1");
			holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);

			/** 点赞网络请求 **/
			new PraiseTask(adapter.items, adapter.sessionid).execute(new Integer[] { Integer.valueOf(position) });
		} else if (item.get("zan") != null) {
			ToastUtil.showToast(adapter.context, "您已经赞过了");
		}
	}
}
