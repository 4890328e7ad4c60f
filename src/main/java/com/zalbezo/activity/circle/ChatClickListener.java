package com.zalbezo.activity.circle;

import android.view.View;

import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;

final class ChatClickListener implements View.OnClickListener {
	final ChatActivity activity;

	ChatClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Tag 1 is the back button, tag 2 sends the text.
		switch ((Integer) view.getTag()) {
		case 1:
			activity.finish();
			break;
		case 2:
			String text = activity.editText.getText().toString().trim();
			if (text.length() == 0) {
				ToastUtil.showToast(activity, "发送内容不能为空");
			} else if (!NetworkUtil.isNetworkAvailable(activity)) {
				ToastUtil.showToast(activity, "无法连接到网络，请检查网络配置");
			} else {
				// The message is stored with the other side's nickname and avatar; whosay "1" is mine.
				String time = ChatActivity.formatCurrentTime();
				activity.chatInfoDao.insertChat(activity.username, activity.friendUid, activity.nickname, text, time, "1", activity.avatar);
				activity.showMessage(text, time, false);
				activity.editText.setText("");
				new ChatSendThread(activity, text).start();
			}
			break;
		}
	}
}
