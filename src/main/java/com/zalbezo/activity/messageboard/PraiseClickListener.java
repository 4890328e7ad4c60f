/*
 * Handles a tap on a row's praise area. When the entry's "zan" is "0", the row updates at once:
 * the count rises by one, the icon turns red, and a floating text animates and is hidden a second
 * later. The entry is then marked as praised, its stored goodCount is raised, and the praise is
 * sent in the background. In every other case a toast is shown instead.
 */
package com.zalbezo.activity.messageboard;

import android.os.Handler;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

import java.util.Map;

final class PraiseClickListener implements View.OnClickListener {

    final FeedAdapter adapter;



    private final int position;

    private final ViewHolder holder;

    @Override
    public final void onClick(View view) {
        if (((Map) adapter.data.get(position)).get("zan") != null
                && ((Map) adapter.data.get(position)).get("zan").equals("0")) {
            // Stores the row's views on the adapter and the activity, so both point at the row
            // praised last.
            adapter.praiseCountView = holder.praiseCountText;
            adapter.activity.praiseIcon = holder.praiseIcon;
            // The count is parsed from the displayed text, so "7" becomes "8", and text that is
            // not numeric throws NumberFormatException.
            adapter.praiseCountView.setText(
                    (1 + Integer.parseInt(adapter.praiseCountView.getText().toString())) + "");
            adapter.activity.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);
            holder.praiseFloatText.setVisibility(View.VISIBLE);
            holder.praiseFloatText.startAnimation(adapter.activity.animation);
            (new Handler()).postDelayed(new HidePraiseRunnable(this, holder), 1000L);
            ((Map) adapter.data.get(position)).put("zan", "1");
            ((Map) adapter.data.get(position)).put("goodCount",
                    (1 + Integer.parseInt(((String) ((Map) adapter.data.get(position)).get("goodCount"))))
                            + "");
            // The map is already updated, so a rebind keeps the red icon and the raised count, and
            // a second tap shows the toast even while this request is pending.
            new PraiseTask(adapter).execute(position);
        } else {

            // Reached when "zan" is missing or is not "0".
            ToastUtil.showToast(adapter.context, "\u60a8\u5df2\u7ecf\u8d5e\u8fc7\u4e86");

        }

    }



    PraiseClickListener(FeedAdapter feedadapter, int i, ViewHolder feedviewholder) {

        adapter = feedadapter;

        position = i;

        holder = feedviewholder;

    }

}
