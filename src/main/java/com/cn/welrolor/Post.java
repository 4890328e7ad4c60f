/*
 * Plain bean for one chat post: the sender's nickname, uid and avatar, the time, the text, and
 * whether the post was received.
 */
package com.cn.welrolor;

public final class Post {
	
	private String nickname;
	private String time;
	private String text;
	/**
	 * Defaults to true, so a post made with the no-argument constructor counts as received until
	 * setReceived(false) is called.
	 */
	private boolean received = true;
	private String avatar;
	private String uid;
	
	/**
	 * Leaves every string null and received true.
	 */
	public Post(){}
	
	/**
	 * Copies all six values as given; no argument is checked.
	 */
	public Post(String nickname, String time, String text, boolean received, String avatar, String uid){
		this.nickname = nickname;
		this.time = time;
		this.text = text;
		this.received = received;
		this.avatar = avatar;
		this.uid = uid;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public final void setReceived(boolean received) {
		this.received = received;
	}
	
	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}
	
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final boolean isReceived() {
		return received;
	}
	
	public final String getAvatar() {
		return avatar;
	}
	
	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getUid() {
		return uid;
	}
	
}
