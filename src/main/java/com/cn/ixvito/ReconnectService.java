/*
 * Re-authenticates with the stored, encrypted credentials to obtain a fresh session id.
 * onStartCommand loads preferences, creates a ReconnectHandler on the main looper and starts
 * ReconnectRequestThread. login() performs a blocking network request, so it must run off the main
 * thread.
 */
package com.cn.ixvito;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReconnectService extends Service {
	SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	ReconnectHandler handler;
	private String username;
	private String password;
	/**
	 * Defaults to "0" when no cid has been saved.
	 */
	public String cid;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent,int flags,int startId){
		prefs = getSharedPreferences("userinfo",MODE_PRIVATE);
		editor = prefs.edit();
		cid = prefs.getString("cid", "0");
		handler = new ReconnectHandler(this,Looper.myLooper());
		prefs = getSharedPreferences("userinfo",MODE_PRIVATE);
		editor = prefs.edit();
		username = DesCrypto.decrypt(prefs.getString("username",DesCrypto.encrypt("")));
		password = DesCrypto.decrypt(prefs.getString("password",DesCrypto.encrypt("")));
		new ReconnectRequestThread(this).start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Returns "1" only when the server answers with status "1". Null covers network failure, any
	 * other status and malformed JSON.
	 */
	public final String login(){
		String flag = null;
		Map params = new HashMap();
		params.put("username", username);
		params.put("password",password);
		ApiUrls.getInstance();
		// No session cookie is sent, because this request is the one that yields the session id.
		String response = HttpUtil.post(ApiUrls.getLoginUrl(), params, null);
		if(response != null){
			try{
				JSONObject jsonObj = new JSONObject(response);
				if(jsonObj.getString("status").equals("1")){
					// Committed at once so that later posts, which read "sessionid" from
					// preferences, use the new id.
					editor.putString("sessionid", jsonObj.get("sessionid").toString());
					editor.commit();
					flag = "1";
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return flag;
    }
}
