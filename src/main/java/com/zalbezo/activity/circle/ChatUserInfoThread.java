/*
 * Fetches a user's profile on a worker thread and syncs nickname and avatar into the friend and
 * chat tables. It then sends the handler a what 3 message whose bundle holds only the fields that
 * were written. A null reply or unparsable JSON ends the thread without any message, and a
 * JSONException thrown midway leaves earlier table writes in place.
 */
package com.zalbezo.activity.circle;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ChatUserInfoThread extends Thread{

	final ChatActivity chatActivity;
	private final String uid;
	
	ChatUserInfoThread(ChatActivity chatActivity, String uid){
		this.chatActivity=chatActivity;
		this.uid=uid;
	}
	
	public final void run() {
		HashMap requestParams = new HashMap();
		requestParams.put("uid", uid);
		try {
			ApiUrls.getInstance();
			String result=HttpUtil.post(ApiUrls.getProfileLoadUrl(), requestParams, chatActivity.prefs.getString("sessionid", ""));
			if(result!=null){
				JSONObject resultObject = new JSONObject(result.toString());
				Map map = chatActivity.friendInfoDao.getFriend(
						chatActivity.username, uid);
				// obj holds the raw reply, but the handler's case 3 reads only the bundle.
				Message message = chatActivity.handler.obtainMessage(3, result);
				Bundle bundle=new Bundle();
				// A known friend is updated only where the stored value exists and differs from
				// the server's, so a null stored nickname or avatar is not overwritten here.
				if (map.size() > 0) {
					if (resultObject.has("nickName")&&map.get("nickname") != null&& !((String) map.get("nickname")).equals(resultObject.getString("nickName"))) {
						chatActivity.friendInfoDao.updateFriendField(chatActivity.username,uid, "nickname", resultObject.getString("nickName"));
						chatActivity.chatInfoDao.updateChatField(chatActivity.username,uid, "nickname", resultObject.getString("nickName"));
						bundle.putString("nickname", resultObject.getString("nickName"));
					}
					if (resultObject.has("avatar")&&map.get("avatar") != null&& !((String) map.get("avatar")).equals(resultObject.getString("avatar"))) {
						chatActivity.friendInfoDao.updateFriendField(chatActivity.username,uid, "avatar", resultObject.getString("avatar"));
						chatActivity.chatInfoDao.updateChatField(chatActivity.username,uid, "avatar", resultObject.getString("avatar"));
						bundle.putString("avatar", resultObject.getString("avatar"));
					}
				} else {
					// An unknown uid gets a new row, then every field present in the reply is
					// written and reported.
					chatActivity.friendInfoDao.insertFriend(chatActivity.username,uid);
					if (resultObject.has("nickName")) {
						chatActivity.friendInfoDao.updateFriendField(chatActivity.username,uid, "nickname", resultObject.getString("nickName"));
						chatActivity.chatInfoDao.updateChatField(chatActivity.username,uid, "nickname", resultObject.getString("nickName"));
						bundle.putString("nickname", resultObject.getString("nickName"));
					}
					if (resultObject.has("avatar")) {
						chatActivity.friendInfoDao.updateFriendField(chatActivity.username,uid, "avatar", resultObject.getString("avatar"));
						chatActivity.chatInfoDao.updateChatField(chatActivity.username,uid, "avatar", resultObject.getString("avatar"));
						bundle.putString("avatar", resultObject.getString("avatar"));
					}
				}
				// The privateupdate timestamp is set in milliseconds after every parsed reply,
				// even when nothing changed, and commit() writes it synchronously.
				chatActivity.editor.putLong("privateupdate", System.currentTimeMillis());
				chatActivity.editor.commit();
				message.setData(bundle);
				chatActivity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		super.run();
	}
}
