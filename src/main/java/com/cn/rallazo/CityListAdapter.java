package com.cn.rallazo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.welrolor.Contact;

import java.util.List;

/**
 * 省份选择列表Adapter：Contact的name为省份名，letter为首字母；每个字母段的第一行显示字母标题
 */
public final class CityListAdapter extends BaseAdapter {

	/** 选择省份的页面 **/
	final Activity activity;

	/** 列表数据 **/
	private List cities;

	private LayoutInflater inflater;

	/** 字母索引 **/
	private AlphabetIndexer indexer;

	public CityListAdapter(Activity activity, List cities) {
		this.activity = activity;
		this.cities = cities;
		this.inflater = LayoutInflater.from(activity);
	}

	/** 设置字母索引 **/
	public final void setIndexer(AlphabetIndexer indexer) {
		this.indexer = indexer;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	/** 返回Contact，AdapterCursor据此取首字母 **/
	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CityListHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.widgets_listitem_citylist, null);
			holder = new CityListHolder();
			holder.section = (TextView) view.findViewById(R.id.citylist_section);
			holder.name = (TextView) view.findViewById(R.id.citylist_name);
			view.setTag(holder);
		} else {
			holder = (CityListHolder) view.getTag();
		}
		Contact contact = (Contact) cities.get(position);
		holder.name.setText(contact.getName());

		/** 字母段的第一行显示标题，第0段为定位城市 **/
		int section = indexer.getSectionForPosition(position);
		if (indexer.getPositionForSection(section) == position) {
			holder.section.setVisibility(View.VISIBLE);
			holder.section.setText(section == 0 ? "定位城市" : indexer.getSections()[section].toString());
		} else {
			holder.section.setVisibility(View.GONE);
		}
		return view;
	}
}
