/*
 * Starts PrivateInfoActivity from the ChatAdapter's context when the avatar on one of the user's
 * own sent messages is tapped.
 */
package com.cn.rallazo;

import android.content.Intent;
import android.view.View;

import com.zalbezo.activity.me.PrivateInfoActivity;

/**
 * 打开自己信息
 */
final class OpenPrivateInfoListener implements View.OnClickListener {

	OpenPrivateInfoListener(final ChatAdapter adapter) {
		this.adapter = adapter;
	}

	final ChatAdapter adapter;
	/** 启动个人信息页面 **/
	@Override
	public final void onClick(final View v) {
		/** 启动个人信息页面 **/
		Intent mintent = new Intent(adapter.context, PrivateInfoActivity.class);	
		adapter.context.startActivity(mintent);
	}
}
