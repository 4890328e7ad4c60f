/*
 * Binds a list of friend records to rows of the recommended-friends list, where each record is a
 * Map keyed by nickname, blog, avatar and sex. getView reuses rows through a ViewHolder kept in
 * the row's tag, fills the nickname and signature text, asks the owning activity's image loader
 * for the avatar, and picks a sex icon. The items list is held by reference, so whoever changes it
 * must call notifyDataSetChanged for new rows to appear.
 */
package com.zalbezo.activity.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;

import java.util.List;
import java.util.Map;

public final class RecommendFriendAdapter extends BaseAdapter {
	/**
	 * One listener serves every row, so its fade-in bookkeeping applies across all avatars in the
	 * list.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new FadeInImageListener();
	final RecommendFriendActivity activity;
	LayoutInflater inflater;
	List items;

	public RecommendFriendAdapter(final RecommendFriendActivity activity, final List items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position itself rather than the record, so callers that need the data read
		// the list directly.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.listitem_recommandfriend, null);
			viewholder.avatarView = (ImageView) convertView.findViewById(R.id.nearby_friend_iv_avatar);
			viewholder.sexView = (ImageView) convertView.findViewById(R.id.nearby_friend_iv_sex);
			viewholder.nicknameView = (TextView) convertView.findViewById(R.id.nearby_friend_tv_nickname);
			viewholder.signView = (TextView) convertView.findViewById(R.id.nearby_friend_sign);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
			// Reset the recycled avatar to the placeholder before the new image loads, so a reused
			// row does not briefly show the previous friend's picture.
			viewholder.avatarView.setImageResource(R.drawable.bg_photo_default);
		}
		if (((Map<String, Object>) items.get(position)).get("nickname") != null) {
			viewholder.nicknameView.setText(((String) ((Map<String, Object>) items.get(position)).get("nickname")).toString());
		} else {
			// Cleared explicitly because a recycled row would otherwise keep the old name.
			viewholder.nicknameView.setText("");
		}
		// A blog that is null or only whitespace hides the signature line; otherwise the trimmed
		// text is shown, so "  hi " appears as "hi".
		if (((Map<String, Object>) items.get(position)).get("blog") != null
				&& !((String) ((Map<String, Object>) items.get(position)).get("blog")).trim().equals("")) {
			viewholder.signView.setText(((String) ((Map<String, Object>) items.get(position)).get("blog")).toString().trim());
			viewholder.signView.setVisibility(View.VISIBLE);
		} else {
			viewholder.signView.setVisibility(View.GONE);
		}
		if (((Map<String, Object>) items.get(position)).get("avatar") != null) {
			// The stored avatar value is a path, which is appended to a fixed host to form the
			// full URL.
			activity.imageLoader.displayImage("http://www.friendsite.example" + ((String) ((Map<String, Object>) items.get(position)).get("avatar")).toString(), viewholder.avatarView, activity.displayOptions, imageLoadListener);
		} else {
			// Null still goes through the loader, so the display options, not this code, decide
			// what a row without an avatar shows.
			activity.imageLoader.displayImage(null, viewholder.avatarView, activity.displayOptions, imageLoadListener);
		}
		// "0" picks the female icon, "1" the male icon, and "-1" or a missing value clears it; any
		// other string leaves whatever icon the recycled row last had.
		if (((Map<String, Object>) items.get(position)).get("sex") != null) {
			if (((String) ((Map<String, Object>) items.get(position)).get("sex")).equals("0")) {
				viewholder.sexView.setImageResource(R.drawable.bg_user_info_famale);
			} else if (((String) ((Map<String, Object>) items.get(position)).get("sex")).equals("1")) {
				viewholder.sexView.setImageResource(R.drawable.bg_user_info_male);
			} else if (((String) ((Map<String, Object>) items.get(position)).get("sex")).equals("-1")) {
				viewholder.sexView.setImageBitmap(null);
			}
		} else {
			viewholder.sexView.setImageBitmap(null);
		}
		return convertView;
	}
}
