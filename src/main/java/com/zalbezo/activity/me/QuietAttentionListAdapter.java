/*
 * Adapter for the quiet-attention list, backed directly by activity.items, which is sorted by the
 * "alpha" letter. notifyDataSetChanged first records where each letter group starts in
 * activity.letterPositions, so sidebar jumps use the current order. getView shows a letter header
 * on the first row of each group by comparing a row's alpha with the row before it.
 * QuietAttentionViewHolder caches each row's views for reuse.
 */
package com.zalbezo.activity.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caijia.caijiabao.R;

import java.util.Map;

final class QuietAttentionListAdapter extends BaseAdapter {
	final MyquiteattentionListActivity activity;
	
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public QuietAttentionListAdapter(MyquiteattentionListActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public void notifyDataSetChanged() {
		// Maps each letter to the index of the first row that has it. For example, alphas A, A, B,
		// C, C give A→0, B→2 and C→3.
		int count = activity.items.size();
		for (int i = 0; i < count; i++) {
			String alpha = (String) activity.items.get(i).get("alpha");
			// Row 0 is compared with " ", so it always starts a group unless its own letter is "
			// ".
			String previousAlpha = " ";
			if ((i - 1 >= 0)) {
				previousAlpha = (String) activity.items.get(i - 1).get("alpha");
			}
			if (!previousAlpha.equals(alpha)) {
				activity.letterPositions.put((String) activity.items.get(i).get("alpha"), i);
			}
		}
		// The positions are filled before the list redraws, so a sidebar jump right after a reload
		// lands on the new indices.
		super.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final QuietAttentionViewHolder holder;
		// A recycled row keeps its holder in the view tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new QuietAttentionViewHolder(activity, convertView);// 创建一个VIewHolder
			convertView.setTag(holder);
		} else {
			holder = (QuietAttentionViewHolder) convertView.getTag();
		}

		Map<String, String> map = (Map<String, String>) activity.items.get(position);// 从列表中取出数据

		holder.nameText.setText(map.get("nickname"));// 将名字显示
		if(activity.items.get(position).get("avatar") != null){
			// The stored avatar is a path that is appended to a fixed host.
			activity.imageLoader.displayImage("http://www.site.example" + activity.items.get(position).get("avatar").toString(), holder.avatarView, activity.displayOptions, null);
		}else {
			// A null URI makes the loader show the empty-URI drawable, which also clears the
			// previous image from a recycled row.
			activity.imageLoader.displayImage(null, holder.avatarView, activity.displayOptions, null);
		}

		String alpha = (String) activity.items.get(position).get("alpha");// 得到字母
		String previousAlpha = " ";
		/*
		 * 首先判断是不是需要显示悬浮的字母 如果当前位置大于于前一个位置得到的字母跟当前位置字母不一样的时候则显示
		 */
		if ((position - 1 >= 0)) {
			previousAlpha = (String) activity.items.get(position - 1).get("alpha");
		}
		// Same rule as notifyDataSetChanged: the header shows only where the letter differs from
		// the row above, and it is set GONE otherwise because recycled rows may still show one.
		if (!previousAlpha.equals(alpha)) {
			holder.alphaText.setVisibility(View.VISIBLE);
			holder.alphaText.setText(alpha);
		} else {
			holder.alphaText.setVisibility(View.GONE);
		}

		return convertView;
	}

}
