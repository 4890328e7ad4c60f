package com.cn.rallazo;

import android.content.ClipboardManager;
import android.content.Context;

import com.cn.welrolor.Post;
import com.cn.solratro.ChatPopupListener;

/**
 * 聊天弹出菜单监听，实现复制功能
 */
final class CopyMenuListener implements ChatPopupListener {

	/** 私信内容 **/
	private final Post message;

	CopyMenuListener(final MessageClickListener listener, final Post message) {
		this.listener = listener;
		this.message = message;
	}

	final MessageClickListener listener;

	/**
	 * Copies getText() of the message, the same text ChatAdapter shows in the content view, to the
	 * clipboard.
	 */
	@Override
	public final void onVoiceModeClick() {
		/** 剪贴板管理 **/
		ClipboardManager clip = (ClipboardManager) listener.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
		
		/** 复制到剪贴板 **/
		clip.setText(message.getText());
	}
}
