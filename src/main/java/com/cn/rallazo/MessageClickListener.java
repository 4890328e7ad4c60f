/*
 * Opens a ChatPopupWindow beside a tapped message and attaches a CopyMenuListener. That listener
 * reaches the context through this listener's adapter field, which is why the field is
 * package-visible.
 */
package com.cn.rallazo;

import android.view.Gravity;
import android.view.View;

import com.cn.welrolor.Post;
import com.cn.solratro.ChatPopupWindow;

/**
 * 私信视图点击事件
 */
final class MessageClickListener implements View.OnClickListener {

	/** 私信内容 **/
	private final Post message;

	MessageClickListener(final ChatAdapter adapter, final Post message) {
		this.adapter = adapter;
		this.message = message;
	}

	final ChatAdapter adapter;

	@Override
	public final void onClick(final View v) {
		/** 显示复制提示菜单窗口并添加监听器 **/
		ChatPopupWindow popupWindow = new ChatPopupWindow(adapter.context); 
		popupWindow.setListener(new CopyMenuListener(this, message));

		/** 设置弹出窗口位置 **/
		int positions[] = new int[2]; /** 存放坐标的数组**/
		v.getLocationOnScreen(positions);
		// The offsets place the popup 40 pixels left of and 80 pixels above the view's on-screen
		// corner. A view at (100, 500) gives a popup at (60, 420).
		int x = positions[0] - 40; /** 菜单窗口水平方向坐标 **/
		int y = positions[1] - 80; /** 菜单窗口垂直方向坐标 **/
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
	}
}
