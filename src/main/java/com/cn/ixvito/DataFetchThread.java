/*
 * Background worker for GetdataService that fetches the logged-in user's profile and mirrors it
 * locally. It posts with the stored session id and makes sure a row exists in the info store. It
 * then copies each JSON field that is present into that row, and some of them into per-user
 * preference keys. Finally it reports through the service's handler: what 1 on success, what 2 on
 * a network or parse failure. The service's prefs, editor, handler, username and infoStore must
 * all be assigned before start.
 */
package com.cn.ixvito;

import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class DataFetchThread extends Thread {
	final GetdataService service;

	DataFetchThread(GetdataService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// An empty form is posted; only the session cookie travels with it.
		HashMap params = new HashMap();
		ApiUrls.getInstance();
		String response = HttpUtil.post(ApiUrls.getProfileLoadUrl(), params,service.prefs.getString("sessionid", ""));
		if (response == null) {//网络传输发生异常
			Message message = service.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
			service.handler.sendMessage(message);
		} else {
			Log.w("getdataservice", response.toString());
			// A missing row is created first with nulls and "1" placeholders, so the field updates
			// below have a row to modify.
			if (!service.infoStore.hasInfo(service.username)) {
				service.infoStore.insertInfo(service.username, null, null,"1", "1", "1", "1", "1", "1", "1", "1", "1","1");
			}
			try {
				JSONObject jsonObj = new JSONObject(response.toString());
				// uid, nickName, sex and cityId also go into preferences under the field name plus
				// the username, e.g. "uid" + "bob" gives "uidbob". Each put is committed
				// immediately.
				if (jsonObj.has("uid")) {
					service.infoStore.updateInfoField(service.username,"uid", jsonObj.getString("uid"));
					service.editor.putString("uid"+ service.username,jsonObj.getString("uid"));
					service.editor.commit();
				}
				if (jsonObj.has("nickName")) {
					service.infoStore.updateInfoField(service.username,"nickname", jsonObj.getString("nickName"));
					service.editor.putString("nickname"+ service.username,
							jsonObj.getString("nickName"));
					service.editor.commit();
				}
				if (jsonObj.has("sex")) {
					service.infoStore.updateInfoField(service.username, "sex",jsonObj.getString("sex"));
					service.editor.putString("sex" + service.username,jsonObj.getString("sex"));
					service.editor.commit();
				}
				if (jsonObj.has("cityId")) {
					service.infoStore.updateInfoField(service.username,"cityId", jsonObj.getString("cityId"));
					service.editor.putString("cityId" + service.username,
							jsonObj.getString("cityId"));
					service.editor.commit();
				}
				// mobile, telephone, company, blog and address are stored only in the info row,
				// not in preferences.
				if (jsonObj.has("mobile")) {
					service.infoStore.updateInfoField(service.username,"mobile", jsonObj.getString("mobile"));
				}
				if (jsonObj.has("telephone")) {
					service.infoStore.updateInfoField(service.username,"telephone", jsonObj.getString("telephone"));
				}
				if (jsonObj.has("company")) {
					service.infoStore.updateInfoField(service.username,"company", jsonObj.getString("company"));
				}
				if (jsonObj.has("blog")) {
					service.infoStore.updateInfoField(service.username, "blog",jsonObj.getString("blog"));
				}
				if (jsonObj.has("address")) {
					service.infoStore.updateInfoField(service.username,"address", jsonObj.getString("address"));
				}
				if (jsonObj.has("avatar")) {
					// The preference is rewritten only when the avatar changed, but the info row
					// is updated every time.
					if (!service.prefs.getString("avatar" + service.username, "").equals(jsonObj.getString("avatar"))) {
						service.editor.putString("avatar" + service.username, jsonObj.getString("avatar"));
						service.editor.commit();
					}
					service.infoStore.updateInfoField(service.username,"avatar", jsonObj.getString("avatar"));
				}
				// The raw response is attached as the message object, though DataHandler reads
				// only what.
				Message message = service.handler.obtainMessage(1,response);
				service.handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
				Message message = service.handler.obtainMessage(2,response);//信息解析失败
				service.handler.sendMessage(message);
			}
		}
	}
}
