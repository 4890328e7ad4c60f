/*
 * Receives DataFetchThread's outcome on the service's looper. It records the outcome under
 * "dataissuccessd" plus the username, as "1" for success or "2" for failure, replacing the "3"
 * written at start. It then stops the service.
 */
package com.cn.ixvito;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class DataHandler extends Handler {
	final GetdataService service;
    
	public DataHandler(GetdataService service,Looper looper){
		super(looper);
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		if(msg != null){
			switch(msg.what){
			case 1:
				Log.w("GetdataService_issuccessdata","success");
			    service.editor.putString("dataissuccessd"+service.username, "1");
			    service.editor.commit();
			    service.stopSelf();
				break;
			case 2:
				Log.w("GetdataService_issuccessdata","success");
				service.editor.putString("dataissuccessd"+service.username, "2");
			    service.editor.commit();
			    service.stopSelf();
				break;
			}
		}
	}
}
