/*
 * Opens PeopleInfoActivity for the commenter at a captured row position. It reads uid, nickName
 * and avatar from the adapter's list at click time.
 */
package com.cn.rallazo;

import android.content.Intent;
import android.view.View;

import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.Map;

/**
 * 打开用户信息页面的监听器
 */
final class OpenCommentUserListener implements View.OnClickListener {
	final CommentAdapter adapter;

	private final int position; /** 动态数据位置 **/

	OpenCommentUserListener(final CommentAdapter adapter, final int position) {		
		this.adapter = adapter;
		this.position = position;
	}

	@Override 
	public final void onClick(View v) {
		Intent mIntent = new Intent(adapter.context, PeopleInfoActivity.class); /** 打开用户信息页面**/
		// The Map is read when the tap happens, not when the row was bound. uid and nickName must
		// be non-null there, or toString throws; avatar is optional and is added only when
		// present.
		mIntent.putExtra("uid", ((String) ((Map) adapter.items.get(position)).get("uid")).toString()); /** id **/
		mIntent.putExtra("nickName", ((String) ((Map) adapter.items.get(position)).get("nickName")).toString()); /** 昵称 **/
		if (((Map) adapter.items.get(position)).get("avatar") != null) {
			mIntent.putExtra("avatar", ((String) ((Map) adapter.items.get(position)).get("avatar")).toString()); /** 头像 **/
		}
		adapter.context.startActivity(mIntent);
	}
}
