/*
 * Holds the letter header, name and avatar views of one inflated list_item row, so the adapter
 * finds them once per inflation instead of on each bind. It lives in the row's tag and is read
 * back when the row is recycled.
 */
package com.zalbezo.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;

final class FriendsListViewHolder {

    final MyFriendsListActivity activity;

    TextView alphaView;

    TextView nameView;

    ImageView avatarView;

    public FriendsListViewHolder(MyFriendsListActivity activity, View view) {
        this.activity = activity;
        this.alphaView = (TextView) view.findViewById(R.id.alpha_text);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.avatarView = (ImageView) view.findViewById(R.id.image_view);
    }
}
