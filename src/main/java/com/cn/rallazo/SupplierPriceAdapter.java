package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;

import java.util.List;
import java.util.Map;

/**
 * 供应商报价列表Adapter，数据键：product, date, price, measuring, format, city, company, zan, good, id
 */
public final class SupplierPriceAdapter extends BaseAdapter {

	/** 列表数据 **/
	List items;

	/** 上下文 **/
	Context context;

	/** 会话id **/
	String sessionid;

	/** 点赞动画 **/
	Animation praiseAnim;

	private LayoutInflater inflater;

	public SupplierPriceAdapter(List items, Context context, String sessionid) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.sessionid = sessionid;
		this.praiseAnim = AnimationUtils.loadAnimation(context, R.anim.nn);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		Map item = (Map) items.get(position);
		SupplierPriceHolder holder;
		if (view == null) {
			holder = new SupplierPriceHolder();
			view = inflater.inflate(R.layout.widgets_listitem_supplierprice, null);
			holder.product = (TextView) view.findViewById(R.id.wocaiprice_material);
			holder.date = (TextView) view.findViewById(R.id.wocaiprice_time);
			holder.price = (TextView) view.findViewById(R.id.wocaiprice_price);
			holder.format = (TextView) view.findViewById(R.id.wocaiprice_standard_contenet);
			holder.city = (TextView) view.findViewById(R.id.wocaiprice_city);
			holder.company = (TextView) view.findViewById(R.id.supplierprice_company);
			holder.praiseLayout = (LinearLayout) view.findViewById(R.id.layout_price_praisecount);
			holder.goodCount = (TextView) view.findViewById(R.id.tv_price_praise);
			holder.praiseIcon = (ImageView) view.findViewById(R.id.iv_price_praise);
			holder.plusOneText = (TextView) view.findViewById(R.id.tv_one);
			view.setTag(holder);
		} else {
			holder = (SupplierPriceHolder) view.getTag();
		}

		holder.product.setText((String) item.get("product"));
		holder.date.setText((String) item.get("date"));
		holder.price.setText("￥" + item.get("price") + "元/" + item.get("measuring"));
		holder.format.setText((String) item.get("format"));
		holder.city.setText((String) item.get("city"));
		holder.company.setText((String) item.get("company"));
		holder.goodCount.setText((String) item.get("good"));
		if (item.get("zan") != null && !((String) item.get("zan")).equals("0")) {
			holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);
		} else {
			holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise);
		}

		/** 为点赞按钮设置点击监听 **/
		holder.praiseLayout.setOnClickListener(new SupplierPraiseClickListener(this, item, holder, position));
		return view;
	}
}
