/*
 * Handles taps on the feed detail screen. It dispatches on the Integer tag of the tapped view, so
 * every view that uses this listener must carry an Integer tag: a missing tag fails on unboxing,
 * and an unknown value does nothing. Tag 1 closes the emoji panel or returns the counts to the
 * caller. Tag 2 sends a comment on a CommentSendThread. Tag 3 toggles the emoji panel. Tags 4 and
 * 5 open the image and poster screens.
 */
package com.zalbezo.activity.messageboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

final class FeedProfileClickListener implements View.OnClickListener {
	final FeedProfileActivity activity;
	FeedProfileClickListener(FeedProfileActivity feedProfileActivity){
		activity=feedProfileActivity;
	}
	public final void onClick(View v) {
		switch(((Integer)v.getTag()).intValue()){
		case 1:
			// When the emoji panel is open, the back tap only closes it. The screen finishes only
			// when the panel is already closed.
			if (((Boolean)activity.emotesLayout.getTag()).booleanValue())
			{
				activity.emotesLayout.setVisibility(View.GONE);
		        activity.emotesLayout.setTag(Boolean.valueOf(false));
			}
			else
			{
				Intent intent = new Intent();
			     intent.putExtra("position", activity.position);
			     intent.putExtra("replyCount", activity.replyCount);
			     intent.putExtra("goodCount", activity.goodCount);
			     intent.putExtra("hasPraise", activity.hasPraise);
			     // The result carries position, replyCount, goodCount and hasPraise, so the list
			     // that opened this screen can update its row at that position.
			     activity.setResult(Activity.RESULT_OK, intent);
			     activity.finish();
			}
			break;
		case 2:
	      activity.content=activity.editText.getText().toString();
	      // An empty comment shows a toast and returns before the progress dialog is created.
	      if (activity.content.equals(""))
	      {
	        ToastUtil.showToast(activity,"\u8bf7\u8f93\u5165\u5185\u5bb9");
	        return;
	      }
	      // The dialog cannot be dismissed by an outside touch. FeedProfileHandler dismisses it
	      // for what 4 and what 5.
	      activity.dialog=new Dialog(activity,R.style.FileDesDialog);
			activity.dialog.setCanceledOnTouchOutside(false);
			activity.dialog.setContentView(R.layout.dialog_defprogress);
			activity.dialog.show();
			new CommentSendThread(FeedProfileClickListener.this).start();
			break;
		case 3:
			// Toggles between the emoji panel and the keyboard. emotesOpen and the panel's Boolean tag
			// must stay in step, because case 1 reads the tag.
			if (activity.emotesOpen)
			{
				activity.emoteButton.setBackgroundResource(R.drawable.btn_emoji);
		        activity.emotesLayout.setVisibility(View.GONE);
		        activity.emotesOpen=false;
		        activity.emotesLayout.setTag(Boolean.valueOf(false));
			}
			else
			{
				activity.emoteButton.setBackgroundResource(R.drawable.btn_keyboard);
			    activity.emotesLayout.setVisibility(View.VISIBLE);
			    activity.inputMethodManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
			    activity.emotesOpen = true;
			    activity.emotesLayout.setTag(Boolean.valueOf(true));
			}
			break;
		case 4:
			Intent bigImageIntent = new Intent(activity, BigHeadActivity.class);
		    Bundle bundle = new Bundle();
		    // When the feed has no file, BigHeadActivity is started with an empty bundle.
		    if (activity.extras.getString("file") != null)
		      bundle.putString("file", activity.extras.getString("file"));
		    bigImageIntent.putExtras(bundle);
		    activity.startActivity(bigImageIntent);
			break;
		case 5:
			Intent profileIntent = new Intent(activity, PeopleInfoActivity.class);
		    profileIntent.putExtra("uid", activity.extras.getString("uid"));
		    profileIntent.putExtra("nickName", activity.extras.getString("nickName"));
		    // The avatar extra is passed only when the feed has one. The uid and nickName extras
		    // are always passed.
		    if (activity.extras.getString("avatar") != null)
		    	profileIntent.putExtra("avatar", activity.extras.getString("avatar"));
		    activity.startActivity(profileIntent);
		}
	}
}
