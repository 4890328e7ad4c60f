/*
 * Holds the letter header, name and avatar views found once in an inflated list_item row.
 * MyBadManAdapter stores it in the row's tag and refills recycled rows through it.
 */
package com.zalbezo.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;

final class MyBadManViewHolder
{

    final MyBadManListActivity activity;
    TextView alphaText;
    TextView nameText;
    ImageView avatarView;

    public MyBadManViewHolder(MyBadManListActivity mybadmanlistactivity, View view)
    {
        activity = mybadmanlistactivity;
        alphaText = (TextView)view.findViewById(R.id.alpha_text);
        nameText = (TextView)view.findViewById(R.id.name);
        avatarView = (ImageView)view.findViewById(R.id.image_view);
    }
}
