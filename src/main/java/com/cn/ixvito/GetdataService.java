/*
 * Entry point for the profile sync. Each start marks the outcome key as "3" and creates the
 * handler on the calling thread's looper. It then launches DataFetchThread, whose result
 * DataHandler writes back before stopping the service.
 */
package com.cn.ixvito;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;

import com.cn.ellazo.DesCrypto;
import com.cn.zenritec.InfoDao;

public class GetdataService extends Service {
    SharedPreferences prefs;
    InfoDao infoStore;
    SharedPreferences.Editor editor;
    String username;
    DataHandler handler;
    
    public GetdataService(){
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
    	// onStartCommand runs on the main thread, so this is the main looper and results are
    	// handled there.
    	handler = new DataHandler(this,Looper.myLooper());
        editor = prefs.edit();
        username = DesCrypto.decrypt(prefs.getString("username", DesCrypto.encrypt("")));
        // "3" marks the sync as started; DataHandler later overwrites it with "1" or "2".
        editor.putString("dataissuccessd"+username, "3");
        editor.commit();
        new DataFetchThread(this).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
