package com.cn.rallazo;

import android.os.Handler;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;

import java.util.Map;

/**
 * 按赞监听器
 */
final class PricePraiseClickListener implements android.view.View.OnClickListener {

	final PriceAdapter adapter;
	private final Map item;
	private final PriceViewHolder holder;
	private final int position;

	PricePraiseClickListener(PriceAdapter adapter,Map item, PriceViewHolder holder,int position) {
		this.adapter = adapter;
		this.item=item;
		this.holder=holder;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(adapter.context)) {
			ToastUtil.showToast(this.adapter.context, "无法连接到网络，请检查网络配置");
		} else if ((item.get("zan") != null && ((String) item
				.get("zan")).equals("0"))) {
			holder.praiseHint.setVisibility(View.VISIBLE);
			holder.praiseHint.startAnimation(adapter.praiseAnimation);
			new Handler().postDelayed(new HidePraiseTask(this, holder), 1000);

			int praiseCount = 0;
			praiseCount = Integer.parseInt(((String) item.get("goodCount"))
					.toString());
			holder.praiseCount.setText(String.valueOf(praiseCount + 1));

			item.put("zan", "1");
			item.put("goodCount",
					String.valueOf(Integer.parseInt((String) item
							.get("goodCount")) + 1));
			holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);
			new PraiseTask(this.adapter.items, this.adapter.sessionid)
					.execute(new Integer[] { Integer.valueOf(position) });
		} else if ((item.get("zan") != null && !((String) item
				.get("zan")).equals("0"))) {
			ToastUtil.showToast(this.adapter.context, "您已经赞过了");
		}
	}
	
}
