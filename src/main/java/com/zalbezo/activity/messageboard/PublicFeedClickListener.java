/*
 * Shared click handler for the publish screen that dispatches on the Integer tag of the clicked
 * view. Tag 1 closes the emote panel, or the screen if the panel is already closed. Tag 2 checks
 * the text and starts PublicFeedPostThread behind a progress dialog. Tag 4 opens the emote panel
 * and hides the keyboard; 5 and 7 return to the default bar; 6 shows the album-or-camera dialog.
 * The emotesLayout tag is a Boolean that tracks whether the panel is open.
 */
package com.zalbezo.activity.messageboard;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;

final class PublicFeedClickListener implements View.OnClickListener
{
	
	final PublicFeedActivity activity;

	PublicFeedClickListener(final PublicFeedActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View item)
	{
		// Each view that uses this listener needs an Integer tag. Values with no case, such as 3,
		// do nothing.
		switch (((Integer)item.getTag()).intValue())
		{
		case 1:
			// This reads emotesLayout's Boolean tag, so that tag must be set before a tag-1 click.
			if (!((Boolean)activity.emotesLayout.getTag()).booleanValue())
			{
				this.activity.finish();
			}
			else
			{
				this.activity.emotesLayout.setVisibility(View.GONE);
				this.activity.emotesLayout.setTag(false);
			}
			break;
		case 2:
			// The trimmed text is stored on the activity so the handler can return it on success.
			// Input that is only whitespace counts as empty.
			this.activity.content = this.activity.editText.getText().toString().trim();
	    	if (TextUtils.isEmpty(this.activity.content)) 
	    	{
	    		ToastUtil.showToast(activity, "请输入内容");
	    	}
	    	else
	    	{
	    		if (NetworkUtil.isNetworkAvailable(this.activity.getApplicationContext()))
				{
	    			this.activity.progressDialog = new Dialog(this.activity, R.style.FileDesDialog);
	    			this.activity.progressDialog.setCanceledOnTouchOutside(false);
	    			this.activity.progressDialog.setContentView(R.layout.dialog_defprogress);
	    			this.activity.progressDialog.show();
	    			// The progress dialog is created fresh for each send. PublicFeedHandler cases
	    			// 1 and 2 dismiss it.
	    			new PublicFeedPostThread(this).start();
	    		}
	    		else 
	    		{
	    			ToastUtil.showToast(activity, "无法连接网络，请检测网络配置");
	    		}
	    	}
			break;
		case 4:
			this.activity.defaultLayout.setVisibility(View.GONE);
			this.activity.emoteBarLayout.setVisibility(View.VISIBLE);
			this.activity.emotesLayout.setVisibility(View.VISIBLE);
			// The keyboard is hidden so the emote panel takes its place. The true tag then makes a
			// tag-1 click close the panel instead of the screen.
			this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.editText.getWindowToken(), 0);
			this.activity.emotesLayout.setTag(true);
			break;
		case 6:
			PublicFeedActivity.showConfirmDialog(activity,new AlbumClickListener(this), new CameraClickListener(this));
			break;
		case 5:
			this.activity.defaultLayout.setVisibility(View.VISIBLE);
			this.activity.emoteBarLayout.setVisibility(View.GONE);
			this.activity.emotesLayout.setVisibility(View.GONE);
			this.activity.emotesLayout.setTag(false);
			break;
		case 7:
			this.activity.defaultLayout.setVisibility(View.VISIBLE);
			this.activity.emoteBarLayout.setVisibility(View.GONE);
			this.activity.emotesLayout.setVisibility(View.GONE);
			this.activity.emotesLayout.setTag(false);
			break;
		}
	}
}
