package com.zalbezo.activity;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	public List messages = new ArrayList();
	public Map userCache = new HashMap();
	public Map avatarCache = new HashMap();
	public Map sessionMap = new HashMap();
	public List friendList=new ArrayList();
	public List circleList=new ArrayList();
	
	public static Map emoticonIds = new HashMap();
	public static List emoticonNames = new ArrayList();
	public static List emoticonTexts = new ArrayList();

	@Override
	public void onCreate() {
		super.onCreate();

		Context context = getApplicationContext();
		com.a.a.b.g config = new com.a.a.b.h(context).a().b()
				.a(new com.a.a.a.a.b.c())
				.a(com.a.a.b.a.j.LIFO).c().d();
		com.a.a.b.f.a().a(config);

		// 初始化表情
		for (int i = 0; i <= 104; i++) {
			String name = "[/" + i + "]";
			int index = this.getResources().getIdentifier("f" + i, "drawable",
					getPackageName());
			emoticonTexts.add(name);
			emoticonNames.add(name);
			emoticonIds.put(name, index);
		}

	}

	public final List getMessages() {
		return this.messages;
	}

	public final Map getUserCache() {
		return this.userCache;
	}

	public final Map getAvatarCache() {
		return this.avatarCache;
	}

	public final Map getSessionMap() {

		return this.sessionMap;
	}
	public final  List getCircleList(){
		return this.circleList;
	}
	public final List getFriendList(){
		return this.friendList;
	}

}
