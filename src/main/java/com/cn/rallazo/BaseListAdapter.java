/*
 * Base list adapter that keeps a context, an inflater built from it, and a list of rows. Count,
 * item and id all come from that list and the row position, and getView returns null here.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context context;
	protected List items = new ArrayList();

	public BaseListAdapter(Context context, List items) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		// A null or empty argument leaves the field on its own new empty ArrayList, so getCount
		// returns 0 instead of failing.
		if (items != null && items.size() > 0) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
