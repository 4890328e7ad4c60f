/*
 * Base activity that reads the stored account from the private "userinfo" preferences in onCreate
 * and keeps prefs, editor, username and password for subclasses. onResume and onPause keep the
 * resumed flag current, and onResume also sets the shared chat flag and passes this activity to
 * a_2. reconnect() logs in again with the stored credentials, saves the returned session id and
 * starts the data service.
 */
package com.zalbezo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.Flags;
import com.cn.ellazo.HttpUtil;
import com.umeng.a.a_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {

	public SharedPreferences prefs;
	public Editor editor;
	public String username;
	protected String password;
	/**
	 * True only between onResume and onPause.
	 */
	public boolean resumed = false;

	@Override
	protected void onPause() {
		super.onPause();

		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		resumed = true;
		Flags.chatOpenFlag = "1";
		
		a_2.b(this);
	}

	/**
	 * 打开一个Activity
	 * @param activityClass 目标Activity
	 */
	protected final void openActivity(Class activityClass) {
		openActivity(activityClass, null);
	}

	/**
	 * 打开一个Activity
	 * @param activityClass 目标Activity
	 * @param bundle Activity的参数包
	 */
	protected final void openActivity(Class activityClass, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, activityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	
	/**
	 * Returns "1" only when a response arrives, parses as JSON and has status "1". It returns null
	 * when there is no response, the status differs or parsing fails. It needs onCreate to have
	 * run first, because it uses editor, prefs and the credentials.
	 */
	public final String reconnect() {
		String flag = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		String response = HttpUtil.post(ApiUrls.getInstance().getLoginUrl(), params, null);
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.getString("status").equals("1")) {
					// The session id is committed before the service starts. The service is given
					// the stored cid, or "0" if none was ever saved.
					editor.putString("sessionid", json.get("sessionid").toString());
					editor.commit();
					Intent getDataService1 = new Intent();
					getDataService1.setAction("com.cn.caijiabao.GETDATASERVICE1");
					getDataService1.setPackage(getPackageName());
					getDataService1.putExtra("cid", prefs.getString("cid", "0"));
					startService(getDataService1);
					Log.w("reconnect", "1");
					flag = "1";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		editor = prefs.edit();
		// A missing key falls back to the encrypted form of an empty string, so decrypt always
		// receives encrypted input.
		username = DesCrypto.decrypt(prefs.getString("username", DesCrypto.encrypt("")));
		password = DesCrypto.decrypt(prefs.getString("password", DesCrypto.encrypt("")));
	}
}
