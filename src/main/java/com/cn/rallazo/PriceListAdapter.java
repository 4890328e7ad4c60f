/*
 * Lists latest prices from Maps keyed by product, date, price, measuring, format, city, goodCount,
 * zan and id, binding them into a PriceHolder kept as the row tag. Each bind attaches a new
 * PraiseClickListener holding the same Map and holder, so a praise updates the Map that later
 * binds read. praiseAnim, items, context and sessionid are package-visible for that listener and
 * for PraiseTask.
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

/**
 * 价格列表所用Adapter
 */
public final class PriceListAdapter extends BaseAdapter {

	/** 点赞动画 **/
	Animation praiseAnim;

	/** 列表数据 **/
	List items; 

	/** 上下文 **/
	Context context;

	/** 会话id **/
	String sessionid;

	/** 视图 **/
	private LayoutInflater inflater; 

	/** ViewHolder **/
	private PriceHolder holder; 

	/**
	 * 构造函数
	 * @param items 数据 
	 * @param context 上下文
	 * @param sessionid 会话id
	 */
	public PriceListAdapter(List items, Context context,String sessionid) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		// The session id is passed on to each PraiseTask along with the praise request.
		this.sessionid = sessionid;

		/** 点赞动画 **/
		praiseAnim = AnimationUtils.loadAnimation(context, R.anim.nn);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the position as an Integer, not the row Map.
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		 
		/** 某个Item的所有数据 **/
		Map itemMap = (Map)items.get(position);
		
		/** 如果View为空则重新创建，否则取convertView里的ViewHolder数据 **/
		if (convertView == null) { 
			// The holder field is reused across calls and refers only to the row being bound.
			// PraiseClickListener receives the holder as an argument rather than reading this
			// field.
			holder = new PriceHolder(this);

			/** 重新获得视图 **/
			convertView = inflater.inflate(R.layout.listitem_wocaiprice, null);
			holder.product = (TextView) convertView.findViewById(R.id.wocaiprice_material); /** 名称 **/
			holder.date = (TextView) convertView.findViewById(R.id.wocaiprice_time); /** 日期 **/
			holder.price = (TextView) convertView.findViewById(R.id.wocaiprice_price); /** 价格 **/
			holder.format = (TextView) convertView.findViewById(R.id.wocaiprice_standard_contenet); /** 标准 **/
			holder.city = (TextView) convertView.findViewById(R.id.wocaiprice_city); /** 城市 **/
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.layout_price_praisecount); /** 点赞布局**/
			holder.goodCount = (TextView) convertView.findViewById(R.id.tv_price_praise); /** 点赞数量**/
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.iv_price_praise); /** 点赞图标**/
			holder.plusOneText = (TextView) convertView.findViewById(R.id.tv_one); /** +1文字**/

			/**注册viewHolder以便其他视图重用**/
			convertView.setTag(holder);
		} else {
			// product, date, price, measuring, format, city and goodCount must all be non-null
			// Strings, since binding casts and dereferences each without a check. Example: price
			// "3" with measuring "kg" shows ￥3元/kg.
			holder = (PriceHolder) convertView.getTag();
		}

		/** 设数据 **/
		if (holder != null) {

			/** 把最新价格中对应关系映射到布局组件上 **/

			/** 名称 **/
			holder.product.setText(((String) itemMap.get("product")).toString());

			/** 日期 **/
			holder.date.setText(((String) itemMap.get("date")).toString());

			/** 价格 **/
			holder.price.setText("￥" + ((String) itemMap.get("price")).toString() + "元/" + ((String) itemMap.get("measuring")).toString());

			/** 规格 **/
			holder.format.setText(((String) itemMap.get("format")).toString());

			/** 城市 **/
			holder.city.setText(((String) itemMap.get("city")).toString());

			/** 点赞数 **/
			holder.goodCount.setText(((String) itemMap.get("goodCount")).toString());

			/** 点赞状态 **/
			if (itemMap.get("zan") != null && !((String) itemMap.get("zan")).equals("0")) {
				// Any non-null zan other than "0" counts as praised; null or "0" gets the plain
				// icon. Both branches set the icon, so a reused row is reset.
				holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);
			} else {
				holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise);
			}

			/** 为价格点赞按钮设置点击监听 **/
			holder.praiseLayout.setOnClickListener(new PraiseClickListener(this, itemMap, holder, position));
		}
		return convertView;
	}
}
