/*
 * Binds a list of feed entries into message board rows, where each entry is a map read by string
 * key. getView inflates a new row or reuses a recycled one, keeps its child views in a ViewHolder,
 * and fills text and icons from the entry's map. It then attaches per-row click listeners that
 * hold the row position and reach back through this adapter for data, context, token, sourceType
 * and the activity. Images load through the activity's image loader with that activity's display
 * options.
 */
package com.zalbezo.activity.messageboard;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.prirarel.EmoticonsTextView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

public final class FeedAdapter extends BaseAdapter {

    /**
     * Built from the context passed in and used only to inflate new rows.
     */
    LayoutInflater inflater;

    /**
     * Each entry is read by key with no type checks, so "created", "nickName", "goodCount" and
     * "replyCount" must be present for getView to succeed.
     */
    List data;

    Context context;

    /**
     * getView reassigns this on every call, so it only describes the row being bound during that
     * call.
     */
    ViewHolder holder;

    /**
     * Written by PraiseTask with the position it is sending; getView does not read it.
     */
    int position;

    Handler handler;

    /**
     * One listener instance is shared by every image request in the list.
     */
    private ImageLoadingListener imageLoadListener;

    /**
     * Assigned by PraiseClickListener and points at the count text of the row that was praised
     * most recently.
     */
    TextView praiseCountView;

    /**
     * Session token sent with praise requests.
     */
    String token;
    /**
     * Selects the request code used by FeedClickListener: 1 gives code 2, 2 gives code 3, and any
     * other value starts no screen.
     */
    int sourceType;

    public FeedAdapter(MessageboardActivity messageboardactivity, List list, Context context, Handler handle,String token ,
                       int type) {
        imageLoadListener = new FadeInImageListener();
        activity = messageboardactivity;
        inflater = LayoutInflater.from(context);
        data = list;
        this.context = context;
        handler = handle;
        this.token = token;
        sourceType = type;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position, not the entry, so callers that need the entry read data directly.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewgroup) {
        // A null view means the list has no recycled row to offer, so a row is inflated and its
        // children are looked up once and stored in the tag.
        if (view == null) {

            holder = new ViewHolder(this);
            view = inflater.inflate(R.layout.listitem_feed, null);
            holder.avatar = (ImageView) view.findViewById(R.id.listitem_feed_avatar);
            holder.contentImage = (ImageView) view.findViewById(R.id.listitem_feed_imageconent);
            holder.praiseIcon = (ImageView) view.findViewById(R.id.listitem_feed_iv_praise);
            holder.timeText = (TextView) view.findViewById(R.id.listitem_feed_time);
            holder.contentText = (EmoticonsTextView) view.findViewById(R.id.listitem_feed_textcontent);
            holder.nicknameText = (TextView) view.findViewById(R.id.listitem_feed_nickname);
            holder.praiseCountText = (TextView) view.findViewById(R.id.listitem_feed_tv_praise);
            holder.commentCountText = (TextView) view.findViewById(R.id.listitem_feed_tv_comment);
            holder.cityText = (TextView) view.findViewById(R.id.listitem_feed_tv_city);
            holder.praiseLayout = (RelativeLayout) view.findViewById(R.id.layout_feed_praise);
            holder.cityLayout = (LinearLayout) view.findViewById(R.id.layout_feed_city);
            holder.sexIcon = (ImageView) view.findViewById(R.id.listitem_feed_sex);
            holder.praiseFloatText = (TextView) view.findViewById(R.id.tv_one);// 点赞增加1
            holder.replyLayout = (RelativeLayout) view.findViewById(R.id.layout_feed_replycount);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the lookups are skipped.
            holder = (ViewHolder) view.getTag();
        }

        if (holder != null) {
            // The value is converted with toString, so a missing "created" key throws here.
            holder.timeText.setText(((Map) data.get(i)).get("created").toString());
            if (((Map) data.get(i)).get("content") != null) {
                holder.contentText.setText(((Map) data.get(i)).get("content").toString());
                holder.contentText.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
            // "0" shows the female icon, "1" the male icon, and "-1" or a missing key clears the
            // icon; any other value leaves the icon a recycled row already had.
            if (((Map) data.get(i)).get("sex") != null) {
                if (((Map) data.get(i)).get("sex").equals("0")) {

                    holder.sexIcon.setImageResource(R.drawable.bg_user_info_famale);

                } else if (((Map) data.get(i)).get("sex").equals("1")) {

                    holder.sexIcon.setImageResource(R.drawable.bg_user_info_male);

                } else if (((Map) data.get(i)).get("sex").equals("-1")) {

                    holder.sexIcon.setImageBitmap(null);

                }
            } else {

                holder.sexIcon.setImageBitmap(null);

            }
            // "zan" equal to "0" shows the plain icon. Any other value, or no key at all, shows
            // the red icon.
            if (((Map) data.get(i)).get("zan") != null) {
                if (((Map) data.get(i)).get("zan").equals("0")) {
                    holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise);
                } else {
                    holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);
                }
            } else {
                holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);
            }
            holder.nicknameText.setText(((Map) data.get(i)).get("nickName").toString());
            holder.praiseCountText.setText(((Map) data.get(i)).get("goodCount").toString());
            if (((Map) data.get(i)).get("city") != null) {
                holder.cityText.setText(((Map) data.get(i)).get("city").toString());
                holder.cityLayout.setVisibility(View.VISIBLE);
            } else {
                holder.cityLayout.setVisibility(View.GONE);
            }
            holder.commentCountText.setText(((Map) data.get(i)).get("replyCount").toString());
            // New listeners are made on every bind, so each one captures the current position and
            // holder and replaces the ones from the row's earlier use.
            holder.avatar.setOnClickListener(new ProfileClickListener(this, i));
            holder.praiseLayout.setOnClickListener(new PraiseClickListener(this, i, holder));
            holder.replyLayout.setOnClickListener(new FeedClickListener(this, i));
            // Hidden first because a recycled row may still show another entry's image; it becomes
            // visible again only when this entry has a "file" path.
            holder.contentImage.setVisibility(View.GONE);
            if (((Map) data.get(i)).get("file") != null) {
                this.holder.contentImage.setVisibility(View.VISIBLE);
                holder.contentImage.setOnClickListener(new ImageClickListener(this, i));
                // The stored path is appended to a fixed base address to build the image URL.
                this.activity.imageLoader.displayImage("http://www.feedsite.example" + ((Map) data.get(i)).get("file"),
                        this.holder.contentImage, this.activity.photoOptions, imageLoadListener);
            }

            if (((Map) data.get(i)).get("avatar") != null) {
                this.activity.imageLoader.displayImage("http://www.feedsite.example" + ((Map) data.get(i)).get("avatar"),
                        this.holder.avatar, this.activity.avatarOptions, imageLoadListener);
            } else {
                // A null URI still goes through the loader, so the avatar options decide what
                // replaces an image left over from a recycled row.
                this.activity.imageLoader.displayImage(null, this.holder.avatar, this.activity.avatarOptions, imageLoadListener);
            }

        }
        return view;
    }

    /**
     * Owning screen that provides the image loader and its options, and starts the screens that
     * the row listeners open for results.
     */
    final MessageboardActivity activity;
}
