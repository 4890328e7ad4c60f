/*
 * Refreshes one friend's stored nickname and avatar. Each start loads the session context and the
 * uid extra, then hands the work to UidSyncThread, which stops the service when it finishes.
 */
package com.cn.ixvito;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.cn.ellazo.DesCrypto;
import com.cn.zenritec.FriendDao;

public class GetSingleUidDataService extends Service {
	SharedPreferences prefs;
	String username;
	FriendDao friendStore;
	String uid;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent,int flags,int startId){
		prefs = this.getSharedPreferences("userinfo", MODE_PRIVATE);
		username = DesCrypto.decrypt(prefs.getString("username",DesCrypto.encrypt("")));
		friendStore = new FriendDao(this,"friendinfo");
		uid = intent.getStringExtra("uid");
		// The thread reads prefs, username, uid and friendStore from this service, so they are
		// assigned before it starts.
		new UidSyncThread(this,uid).start();
		// not restarted after the process dies: a restart would bring no intent
		return START_NOT_STICKY;
	}
}
