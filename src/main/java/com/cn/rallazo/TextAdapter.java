/*
 * Lists TextItem objects as one text line each, recycling rows through a TextViewHolder kept in
 * the view's tag, and paints a row light grey when its item has an order set.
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

public final class TextAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List items;
	TextViewHolder holder;

	public TextAdapter(List items, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position rather than the TextItem; getView reads items directly.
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

		if (view == null) {
			holder = new TextViewHolder(this);
			view = inflater.inflate(R.layout.listitem_textview, null);
			holder.text = (TextView) view
					.findViewById(R.id.listitem_textview_textcontent);
			view.setTag(holder);
		} else {
			holder = (TextViewHolder) view.getTag();
		}

		if (holder != null) {
			// The background is set in both cases, to opaque 0xffdddddd or to fully transparent,
			// because a recycled view would otherwise keep the highlight of the row it showed
			// before.
			holder.text.setText(((TextItem) items.get(position)).getText());
			/** 选中项（order不为-1）高亮 **/
			view.setBackgroundColor(((TextItem) items.get(position)).getOrder() != -1 ? 0xffdddddd : 0x00000000);
		}

		return view;
	}
}
