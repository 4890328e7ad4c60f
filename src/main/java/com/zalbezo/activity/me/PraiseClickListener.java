/*
 * Handles a tap on a row's praise area. If the entry is not yet praised, it updates the count
 * label and icon right away, plays the floating label animation and marks the entry map as
 * praised. It then sends the praise through PraiseTask. Because the map is changed before the
 * request, rebinding the row shows the praised state whatever the server answers.
 */
package com.zalbezo.activity.me;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

import java.util.Map;

final class PraiseClickListener implements View.OnClickListener
{

	final FriendDynamicAdapter adapter;
	private final ViewHolder holder;
	private final int position;
	
	PraiseClickListener(FriendDynamicAdapter adapter,int i,ViewHolder viewholder)
	{
		super();
		this.adapter = adapter;
		holder = viewholder;
		position = i;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Only a "zan" of exactly "0" can be praised. A missing or any other value goes to the
		// toast below.
		if(((Map)adapter.items.get(position)).get("zan") != null && ((Map)adapter.items.get(position)).get("zan").equals("0"))
		{
			adapter.praiseText = holder.praiseCountText;
			adapter.activity.praisedIcon = holder.praiseIcon;
			// The new count comes from the label's current text. For example, "12" becomes 13.
			// Non-numeric text would throw a NumberFormatException.
			int count = Integer.parseInt(adapter.praiseText.getText()
					.toString()) + 1;
			adapter.praiseText.setText(count+"");
			adapter.activity.praisedIcon.setImageResource(R.drawable.listitem_feed_praise_red);
			holder.praiseAnimText.setVisibility(TextView.VISIBLE);
			holder.praiseAnimText.startAnimation(adapter.activity.animation);
			Handler localHandler = new Handler();
			// The Handler is created on the UI thread that runs onClick, so the label is hidden
			// there after 1000 ms.
			localHandler.postDelayed(new HidePraiseRunnable(this,holder), 1000L);
			((Map)adapter.items.get(position)).put("zan", "1");
			((Map)adapter.items.get(position)).put("goodCount", ""
					+ (Integer.parseInt((String)((Map)adapter.items.get(position)).get("goodCount")) + 1));
			// Only the position is passed, and the task reads the entry id from the adapter's list
			// in the background.
			new PraiseTask(adapter,(byte)0).execute(new Integer[] {Integer.valueOf(position) });
		}
		else
			ToastUtil.showToast(adapter.context, "您已经赞过了！");
	}
}
