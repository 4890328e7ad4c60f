/*
 * Applies background-thread results to the chat screen. Messages with what 1 and 2 come from
 * sending a message, and both record the chat in the current-chat table. Message what 3 carries
 * changed profile fields, which are copied into received posts before the list is redrawn. The
 * handler reads the activity's username, friendUid, currentChatDao, messages and adapter directly.
 */
package com.zalbezo.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;
import com.cn.welrolor.Post;

import org.json.JSONException;
import org.json.JSONObject;

final class ChatActivityHandler extends Handler{
	final ChatActivity chatActivity;
	
	ChatActivityHandler(ChatActivity activity){
		chatActivity=activity;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 1:{
			Log.w("ChatActivity_requestresult", msg.obj.toString());
			// The parsed object is discarded. Parsing only decides whether the server-error toast
			// appears, and the current-chat row below is written either way.
			try {
				new JSONObject(msg.obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(chatActivity, "服务器异常，请稍后再试");
			}
			// If the user and friend pair is absent, it is inserted with 0 and the current time;
			// otherwise only its time field is refreshed. The time is Unix seconds cast to int, so
			// 1,500,000 ms is stored as 1500.
			if(!chatActivity.currentChatDao.hasCurrentChat(chatActivity.username, chatActivity.friendUid)){
				chatActivity.currentChatDao.insertCurrentChat(chatActivity.username, chatActivity.friendUid, 0, (int) (System.currentTimeMillis() / 1000));
			}else{
				chatActivity.currentChatDao.updateCurrentChatField(chatActivity.username, chatActivity.friendUid, "time", (int) (System.currentTimeMillis() / 1000));
			}
			break;
		}
		// A failed send still upserts the current-chat row, the same as a success.
		case 2:{
			if(!chatActivity.currentChatDao.hasCurrentChat(chatActivity.username, chatActivity.friendUid)){
				chatActivity.currentChatDao.insertCurrentChat(chatActivity.username, chatActivity.friendUid, 0, (int) (System.currentTimeMillis() / 1000));
			}else{
				chatActivity.currentChatDao.updateCurrentChatField(chatActivity.username, chatActivity.friendUid, "time", (int) (System.currentTimeMillis() / 1000));
			}
			break;
		}
		case 3:{
			Bundle bundle=msg.getData();
			String avatar=bundle.getString("avatar");
			String nickName=bundle.getString("nickname");
			int size=chatActivity.messages.size();
			// Only posts whose isReceived() is true get the new avatar or nickname. A missing bundle
			// key leaves that field unchanged.
			if(avatar!=null){
				for(int i=0;i<size;i++){
					if(((Post) chatActivity.messages.get(i)).isReceived()){
						((Post) chatActivity.messages.get(i)).setAvatar(avatar);
					}
				}
			}
			if(nickName!=null){
				for(int i=0;i<size;i++){
					if(((Post) chatActivity.messages.get(i)).isReceived()){
						((Post) chatActivity.messages.get(i)).setNickname(nickName);
					}
				}
			}
			// Runs even when the bundle held neither key.
			chatActivity.adapter.notifyDataSetChanged();
			break;
		}
		}
	}
}
