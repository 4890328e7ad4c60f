/*
 * Shows a list of price rows, each a Map of string fields, with a praise count and icon. getView
 * inflates a row or recycles one, and keeps its views in a PriceViewHolder stored in the view's
 * tag. It then fills the texts from the row's map and attaches a new PricePraiseClickListener
 * carrying the map, the holder and the position.
 */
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

public final class PriceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List items;
	/**
	 * Holds the holder of the most recently bound row and is overwritten on every getView call.
	 */
	private PriceViewHolder holder;
	Context context;
	String sessionid;
	Animation praiseAnimation;

	public PriceAdapter(List items, Context context, String sessionid) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.sessionid = sessionid;
		this.praiseAnimation = AnimationUtils.loadAnimation(context,
				R.anim.nn);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the map; getView reads the row data straight from items.
	 */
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
		// Each listed key is cast to String and dereferenced below, so a row missing any of
		// product, date, price, measuring, format, city or goodCount throws NullPointerException.
		final Map item = (Map) items.get(position);
		if (view == null) {
			holder = new PriceViewHolder(this);
			view = inflater.inflate(R.layout.listitem_wocaiprice, null);
			holder.material = (TextView) view
					.findViewById(R.id.wocaiprice_material);
			holder.time = (TextView) view.findViewById(R.id.wocaiprice_time);
			holder.price = (TextView) view.findViewById(R.id.wocaiprice_price);
			holder.standard = (TextView) view
					.findViewById(R.id.wocaiprice_standard_contenet);
			holder.city = (TextView) view.findViewById(R.id.wocaiprice_city);
			holder.praiseLayout = (LinearLayout) view
					.findViewById(R.id.layout_price_praisecount);
			holder.praiseCount = (TextView) view
					.findViewById(R.id.tv_price_praise);
			holder.praiseIcon = (ImageView) view
					.findViewById(R.id.iv_price_praise);
			holder.praiseHint = (TextView) view.findViewById(R.id.tv_one);

			view.setTag(holder);
		} else {
			holder = (PriceViewHolder) view.getTag();
		}

		// The holder comes from the tag set at inflation, so this is false only for a recycled
		// view whose tag was never set.
		if (holder != null) {
			holder.material.setText(((String) item.get("product")).toString());
			holder.time.setText(((String) item.get("date")).toString());
			// For example, price "35" and measuring "吨" give "￥35元/吨".
			holder.price.setText("￥"
					+ ((String) item.get("price")).toString() + "元/"
					+ ((String) item.get("measuring")).toString());
			holder.standard.setText(((String) item.get("format")).toString());
			holder.city.setText(((String) item.get("city")).toString());
			holder.praiseCount.setText(((String) item.get("goodCount"))
					.toString());
			// A zan value other than "0" shows the red icon, while "0" or an absent key shows the
			// plain one. Both branches set the icon because a recycled row keeps its previous one.
			if ((item.get("zan") != null && !((String) item.get("zan"))
					.equals("0"))) {
				holder.praiseIcon
						.setImageResource(R.drawable.listitem_feed_praise_red);
			} else {
				holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise);
			}

			// A new listener is set on every bind, so a recycled row never acts on the map and
			// position of the row it showed before.
			holder.praiseLayout.setOnClickListener(new PricePraiseClickListener(
					this	, item, holder, position));
		}
		return view;
	}

}
