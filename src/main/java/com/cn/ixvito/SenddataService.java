/*
 * Uploads the user's locally edited profile. Each start loads the basic info row into infoMap,
 * then starts SendDataThread with a SendDataHandler on the main looper, but only when a network is
 * available. With no network it only records "unchanged" plus the username as false.
 */
package com.cn.ixvito;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;

import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.NetworkUtil;
import com.cn.zenritec.InfoDao;

import java.util.Map;

public class SenddataService extends Service {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Map infoMap;
    private InfoDao infoStore;
    String username;
    SendDataHandler handler;
    public SenddataService(){
    	infoStore = new InfoDao(this,"info");
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent,int flags,int startId){
    	prefs = getSharedPreferences("userinfo",MODE_PRIVATE);
		handler = new SendDataHandler(this,Looper.myLooper());
		editor = prefs.edit();
		username = DesCrypto.decrypt(prefs.getString("username", DesCrypto.encrypt("")));
		// infoMap is filled before the thread starts, so it is already populated when the thread
		// begins.
		infoMap = infoStore.getInfoBasic(username);
		if(NetworkUtil.isNetworkAvailable(getApplicationContext())){
			new SendDataThread(this).start();
		}else{
			editor.putBoolean("unchanged"+username, false);
    		editor.commit();
		}
        return super.onStartCommand(intent, flags, startId);
    }
}
