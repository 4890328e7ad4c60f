/*
 * Main-thread handler that applies profile and follow results to PeopleInfoActivity. what 1
 * carries profile JSON from PeopleInfoLoadThread and fills relation text, follow button, city, sex
 * icon, signature, image, avatar and latest feed. what 3 carries the follow-status reply from
 * PeopleInfoStatusThread and updates relation and follow state with a toast. what 2 and 4 report
 * server errors, and 4 also closes the progress dialog. The blockedByMe, blockedByOther and
 * followed fields it writes record the current relationship for the activity.
 */
package com.zalbezo.activity.messageboard;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PeopleInfoFeedbackHandler extends Handler
{
	
	final PeopleInfoActivity activity;

	PeopleInfoFeedbackHandler(final PeopleInfoActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 1:
			Log.w("PeopleInfoActivity_feedback_privateInfo", msg.obj.toString());
	    	try 
	    	{
				JSONObject jsonObject=new JSONObject(msg.obj.toString());
				// This is reset before parsing, so only a gx of 0 marks the user as blocked by me.
				// A missing or other gx leaves it at 0.
				this.activity.blockedByMe=0;
				if (jsonObject.has("gx")) 
				{
					// gx picks the relation text and follow state: 0 blacklisted, 1 quietly
					// followed, 2 followed, 3 mutual, 4 follower, -2 stranger. Values 1 to 3 set
					// followed to 1; 0, 4 and -2 set it to 0. Any other value changes nothing.
					switch (Integer.valueOf(jsonObject.getString("gx"))) 
					{
					case 0:
						this.activity.relationshipView.setText("已加黑");
						this.activity.followView.setText("关注");
						this.activity.blockedByMe=1;
						this.activity.followed=0;
						break;
					case 1:
						this.activity.relationshipView.setText("已悄悄关注");
						this.activity.followView.setText("取消关注");
						this.activity.followed=1;
						break;
					case 2:
						this.activity.relationshipView.setText("已关注");
						this.activity.followView.setText("取消关注");
						this.activity.followed=1;
						break;
					case 3:
						this.activity.relationshipView.setText("已互相关注");
						this.activity.followView.setText("取消关注");
						this.activity.followed=1;
						break;
					case 4:
						this.activity.followed=0;
						this.activity.relationshipView.setText("粉丝");
						this.activity.followView.setText("关注");
						break;
					case -2:
						this.activity.relationshipView.setText("陌生人");
						this.activity.followView.setText("关注");
						this.activity.followed=0;
						break;
					default:
						break;
					}
				}
				// Each remaining field is optional and is applied only when its key is present.
				if (jsonObject.has("address")) 
				{
					this.activity.cityView.setText(jsonObject.getString("address").toString());
				}
				if (jsonObject.has("sex")) 
				{
					// A sex of "0" shows the female icon and "1" the male icon; other values leave
					// the icon unchanged.
					if (jsonObject.getString("sex").toString().equals("0")) 
					{
						this.activity.sexView.setImageResource(R.drawable.bg_user_info_famale);
					}
					else if (jsonObject.getString("sex").toString().equals("1")) 
					{
						this.activity.sexView.setImageResource(R.drawable.bg_user_info_male);
					}
				}
				if (jsonObject.has("blog")) 
				{
					this.activity.signatureView.setText(jsonObject.getString("blog").toString());
				}
				// A file key makes the content image visible and loads it from the image host.
				if (jsonObject.has("file")) 
				{
					this.activity.contentImageView.setVisibility(View.VISIBLE);
					this.activity.imageLoader.displayImage("http://www.imagehost.example"+jsonObject.getString("file").toString(), this.activity.contentImageView, this.activity.displayOptions, null);
				}
				if (jsonObject.has("avatar")) 
				{
					String avatar = jsonObject.getString("avatar").toString();
					// Only a new or changed avatar reloads the image and writes the new path into
					// the friend and chat caches for this username and userId, so repeated loads
					// with the same avatar touch neither.
					if ((this.activity.avatarUrl == null) || (!avatar.equals(this.activity.avatarUrl)))
					{
						this.activity.avatarUrl = avatar;
						this.activity.imageLoader.displayImage("http://www.imagehost.example"+this.activity.avatarUrl, this.activity.avatarView, this.activity.displayOptions, null);
						this.activity.friendInfoCache.updateFriendField(this.activity.username, this.activity.userId, "avatar", avatar);
						this.activity.chatInfoCache.updateChatField(this.activity.username, this.activity.userId, "avatar", avatar);
					}
				}
				// feed is itself a JSON object string. An empty object leaves the private content
				// section untouched.
				if (jsonObject.has("feed")) 
				{
					JSONObject jsonObject2 = new JSONObject(jsonObject.getString("feed").toString());
					if (jsonObject2.length()!=0) 
					{
						
						this.activity.privateContentLayout.setVisibility(View.VISIBLE);
						this.activity.cityInfoView.setText("");
						// Within the feed, created and contet are each optional. cityInfoView is
						// cleared whether or not they exist.
						if(jsonObject2.has("created"))
						this.activity.timeView.setText(jsonObject2.getString("created").toString());
						if(jsonObject2.has("contet"))
						this.activity.privateContentView.setText(jsonObject2.getString("contet").toString());
					}
				}
			} 
	    	catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		
		case 2:
			// what 2 comes from the load thread's failure paths and from the status thread's
			// exception path, and only shows a toast.
			ToastUtil.showToast(this.activity, "服务器异常，请稍后再试");
			break;
		
		case 3:
			// what 3 follows a status request, so the progress dialog is dismissed before the
			// reply is parsed.
			this.activity.progressDialog.dialog.dismiss();
	    	Log.w("PeopleInfoActivity_feedback", msg.obj.toString());
	    	try 
	    	{
				JSONObject jsonObject=new JSONObject(msg.obj.toString());
				// Both block flags are reset here. They are set again only for status 0 (blocked
				// by me) or -2 (on the other user's blacklist).
				this.activity.blockedByMe=0;
				this.activity.blockedByOther=0;
				// Status 1 and 2 both mean followed. The server's message becomes the relation
				// text and is also shown as a toast.
				if (jsonObject.getString("status").equals("1")||jsonObject.getString("status").equals("2")) 
				{
					this.activity.relationshipView.setText(jsonObject.getString("message"));
					ToastUtil.showToast(this.activity, jsonObject.getString("message"));
					this.activity.followView.setText("取消关注");
					this.activity.followed=1;
				}
				else if (jsonObject.getString("status").equals("0")) 
				{
					this.activity.relationshipView.setText("已加黑");
					ToastUtil.showToast(this.activity, "已加黑");
					this.activity.blockedByMe=1;
					this.activity.followView.setText("关注");
					this.activity.followed=0;
				}
				else if (jsonObject.getString("status").equals("-1")) 
				{
					this.activity.relationshipView.setText("陌生人");
					ToastUtil.showToast(this.activity, jsonObject.getString("message"));
					this.activity.followView.setText("关注");
					this.activity.followed=0;
				}
				else if (jsonObject.getString("status").equals("3")) 
				{
					this.activity.relationshipView.setText("已互相关注");
					ToastUtil.showToast(this.activity, jsonObject.getString("message"));
					this.activity.followView.setText("取消关注");
					this.activity.followed=1;
				}
				else if (jsonObject.getString("status").equals("-2")) 
				{
					ToastUtil.showToast(this.activity, "你在对方的黑名单中");
					this.activity.blockedByOther=1;
					this.activity.followView.setText("关注");
					this.activity.followed=0;
				}
			} 
	    	catch (Exception e)
			{
				e.printStackTrace();
				ToastUtil.showToast(this.activity, "服务器异常，请稍后再试");
			}
			break;
		
		case 4:
			// what 4 is the status thread's network failure, so it also closes the progress
			// dialog.
			this.activity.progressDialog.dialog.dismiss();
			ToastUtil.showToast(this.activity, "服务器异常，请稍后再试");
			break;
		
		default:
			break;
		}
	}
}
