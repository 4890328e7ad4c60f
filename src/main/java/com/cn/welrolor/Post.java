package com.cn.welrolor;

public final class Post {
	
	private String title;
	private String content;
	private String date;
	private boolean read = true;
	private String author;
	private String link;
	
	public Post(){}
	
	public Post(String title, String content, String date, boolean read, String author, String link){
		this.title = title;
		this.content = content;
		this.date = date;
		this.read = read;
		this.author = author;
		this.link = link;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final void setRead(boolean read) {
		this.read = read;
	}
	
	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}
	
	public final void setAuthor(String author) {
		this.author = author;
	}

	public final boolean isRead() {
		return read;
	}
	
	public final String getAuthor() {
		return author;
	}
	
	public final void setLink(String link) {
		this.link = link;
	}

	public final String getLink() {
		return link;
	}
	
}
