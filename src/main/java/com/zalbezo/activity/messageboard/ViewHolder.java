/*
 * Holds one feed row's child views so that FeedAdapter can rebind a recycled row without calling
 * findViewById again; the holder is stored as the row's tag. FeedAdapter fills its fields right
 * after construction.
 */
package com.zalbezo.activity.messageboard;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.prirarel.EmoticonsTextView;

final class ViewHolder{



    final FeedAdapter adapter;

    ImageView avatar;

    ImageView contentImage;

    ImageView sexIcon;

    ImageView praiseIcon;

    TextView timeText;

    EmoticonsTextView contentText;

    TextView nicknameText;

    TextView praiseCountText;

    TextView commentCountText;

    TextView cityText;

    RelativeLayout praiseLayout;

    LinearLayout cityLayout;

    /**
     * Shown briefly by PraiseClickListener and hidden again by HidePraiseRunnable.
     */
    TextView praiseFloatText;

    RelativeLayout replyLayout;



    ViewHolder(FeedAdapter feedadapter) {

        adapter = feedadapter;

    }

}
