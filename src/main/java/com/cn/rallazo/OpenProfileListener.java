package com.cn.rallazo;

import android.content.Intent;
import android.view.View;

import com.cn.welrolor.Post;
import com.zalbezo.activity.messageboard.PeopleInfoActivity;

/**
 * 打开他人信息
 */
final class OpenProfileListener implements View.OnClickListener {

	/** 私信内容 **/
	private final Post message;

	OpenProfileListener(final ChatAdapter adapter, final Post message) {
		this.adapter = adapter;
		this.message = message;
	}

	final ChatAdapter adapter;

	@Override
	public final void onClick(final View v) {

		/** 传递数据给PeopleInfoActivity**/
		Intent mIntent = new Intent(adapter.context, PeopleInfoActivity.class);
		// Uses the Post fields ChatAdapter shows for the other user: getUid as uid, getNickname as
		// nickName, getAvatar as avatar. avatar is left out when null.
		mIntent.putExtra("uid", message.getUid());
		mIntent.putExtra("nickName", message.getNickname());
		if (message.getAvatar() != null) {
			mIntent.putExtra("avatar", message.getAvatar());
		}

		/** 设置发起页面更新页面 **/
		mIntent.putExtra("from", 1);

		/** 启动PeopleInfoActivity **/
		adapter.context.startActivity(mIntent);
	}
}
