/*
 * Lists search result groups from Maps with name and count strings, showing the name, then the
 * count followed by a fixed results suffix. Rows are inflated once and their SearchResultHolder is
 * kept as the tag. The shared holder field is reassigned on each bind.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caijia.caijiabao.R;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果用Adapter
 */
public final class SearchResultAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private SearchResultHolder holder;

	public SearchResultAdapter(List items, Context context) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the position as an Integer, not the result Map.
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		/** 如果View为空则重新创建,否则取convertView里的ViewHolder数据 **/
		if (convertView == null) {
			holder = new SearchResultHolder(this);

			/** 重新获得视图 **/
			convertView = inflater.inflate(R.layout.listitem_search, null);
			holder.name = (TextView) convertView.findViewById(R.id.listitem_search_tv_name); /** 名称 **/
			holder.count = (TextView) convertView.findViewById(R.id.listitem_search_tv_count); /** 统计 **/
			/** 注册viewHolder以便其他视图重用 **/
			convertView.setTag(holder);
		} else {
			// Binding casts and calls toString on name and count without checks, so both must be
			// non-null Strings. Count "5" shows as 5 followed by the results suffix.
			holder = (SearchResultHolder) convertView.getTag();
		}

		/** 设数据 **/
		if (holder != null) {
			/** 把关系映射到布局组件上 **/
			/** 名称 **/
			holder.name.setText(((String) ((Map) items.get(position)).get("name")).toString());

			/** 统计 **/
			holder.count.setText(((String) ((Map) items.get(position)).get("count")).toString() + "个结果");
		}
		return convertView;
	}
}
