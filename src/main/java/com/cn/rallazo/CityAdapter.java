/*
 * Lists city choices, each a TextItem whose getText is shown in a single TextView. getView
 * inflates a row once, keeps its CityHolder as the tag and rebinds only the name on reuse. The
 * shared holder field refers only to the last row bound.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.welrolor.TextItem;

import java.util.List;

/**
 * 对城市选择列表数据处理的适配器
 */
public final class CityAdapter extends BaseAdapter {
	List cities;

	LayoutInflater inflater;

	CityHolder holder;

	/**
	 * 构造函数
	 * @param cities 数据
	 * @param context 上下文
	 */
	public CityAdapter(List cities, Context context) {
		inflater = LayoutInflater.from(context);
		// Kept by reference; every element must be a TextItem, or the cast during binding throws
		// ClassCastException.
		this.cities = cities;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the position as an Integer, not the TextItem, so code needing the city indexes
		// cities directly.
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		/** 如果View为空则重新创建，否则取convertView里的ViewHolder数据 **/
		if (convertView == null) {
			holder = new CityHolder(this);

			/** 重新获得视图 **/
			convertView = inflater.inflate(R.layout.listitem_citychoose, null);			
			holder.name = (TextView) convertView.findViewById(R.id.city_name);
			/**注册viewHolder以便其他视图重用**/
			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}

		/** 设数据 **/
		if (holder != null) {
			/** 把关系映射到布局组件上 **/

			/** 名称 **/
			holder.name.setText(((TextItem)cities.get(position)).getText());
		}
		return convertView;
	}
}
