/*
 * Fetches one user's profile by uid and updates the matching friend row, but only where a stored
 * nickname or avatar exists and differs. The owning service is stopped when the work finishes,
 * including after a parse error.
 */
package com.cn.ixvito;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class UidSyncThread extends Thread {
	final GetSingleUidDataService service;
	private final String uid;
	
	UidSyncThread(GetSingleUidDataService service,String uid){
		this.service = service;
        this.uid = uid;
	}
	
	@Override
	public final void run(){
		Map params = new HashMap();
		params.put("uid", uid);
        try{ApiUrls.getInstance();
        	// Posts only the uid, with the stored session id as the cookie.
        	String response = HttpUtil.post(ApiUrls.getProfileLoadUrl(),params, service.prefs.getString("sessionid",""));
        	if(response != null){
        		JSONObject jsonObj = new JSONObject(response.toString());
        		// The lookup uses the service's uid field while the updates use this thread's
        		// copy; both come from the same intent extra.
        		Map map = service.friendStore.getFriend(service.username, service.uid);
        		// An empty map means the friend is not stored, so nothing is written.
        		if(map.size() > 0){
        			if(jsonObj.has("nickName")){
        				// A null stored value is never filled in; only existing values that differ
        				// from the server's are replaced.
        				if(map.get("nickname") != null){
        					if(!((String) map.get("nickname")).equals(jsonObj.getString("nickName"))){
        						service.friendStore.updateFriendField(service.username, uid, "nickname", jsonObj.getString("nickName"));
        					}
        				}
        			}
        			if(jsonObj.has("avatar")){
        				if(map.get("avatar") != null){
        					if(!((String) map.get("avatar")).equals(jsonObj.getString("avatar"))){
        						service.friendStore.updateFriendField(service.username, uid, "avatar", jsonObj.getString("avatar"));
        					}
        				}
        			}
        		}
        	}
        }catch(JSONException e){
        	e.printStackTrace();
        }
        // Reached after success, a null response or a JSONException; any other exception skips it.
        service.stopSelf();
		super.run();
	}
}
