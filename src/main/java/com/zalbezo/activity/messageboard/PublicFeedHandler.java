/*
 * Main-thread handler for the publish screen. what 1 carries the server's JSON reply and what 2 a
 * network failure, and both first dismiss the progress dialog. what 3 comes from
 * SoftKeyboardListener and shows or hides the add-photo row.
 */
package com.zalbezo.activity.messageboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PublicFeedHandler extends Handler
{
	
	final PublicFeedActivity activity;

	PublicFeedHandler(final PublicFeedActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 1:
	    	this.activity.progressDialog.dismiss();
	    	// Toasts and finishing happen only while the activity is resumed. A reply that arrives
	    	// while it is not resumed just closes the dialog.
	    	if (this.activity.resumed)
	    	{
	    		try 
	    		{
	    			
					Log.w("PublicFeedActivity_feedback",msg.obj.toString() );
					JSONObject json = new JSONObject(msg.obj.toString());
					if (json.getString("status").equals("1"))
					{
						ToastUtil.showToast(activity, "发布成功");
						// The result is RESULT_OK, and the posted text is
						// returned under "content".
						PublicFeedActivity.onPublishSuccess(activity);
						Intent intent = new Intent();
						intent.putExtra("content", this.activity.content);
						this.activity.setResult(Activity.RESULT_OK, intent);
						this.activity.finish();
					}
					else 
					{
						// Any status other than "1" shows the server's message field as a toast.
						String message = json.get("message").toString();
						ToastUtil.showToast(activity, message);
					}
	    		} 
	    		catch (JSONException e) 
	    		{
					e.printStackTrace();
					ToastUtil.showToast(activity, "服务器异常，请稍后再试");
				}
	    	}
			break;
			
		case 2:
			this.activity.progressDialog.dismiss();
			if (this.activity.resumed)
			{
				ToastUtil.showToast(activity, "网络传输发生异常，请稍后再试");
			}
			break;
			
		case 3:
			// arg1 1 (new height not above the old) hides the add-photo row, and 2 (height grew)
			// shows it.
			if (msg.arg1 == 1)
			{
				this.activity.findViewById(R.id.layout_addphoto).setVisibility(View.GONE);
			}
			else
			{
				this.activity.findViewById(R.id.layout_addphoto).setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
