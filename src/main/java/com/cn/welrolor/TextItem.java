/*
 * Bean for one selectable text line with an optional subtitle and an order value.
 */
package com.cn.welrolor;

public final class TextItem {
	
	private String text;
	private String subtitle;
	/**
	 * -1 means not selected, and TextAdapter highlights every other value, so a new item shows
	 * plain until setOrder is called.
	 */
	private int order = -1;
	
	public final String getText() {
		return text;
	}

	public final void setOrder(int order) {
		this.order = order;
	}
	
	public final void setText(String text) {
		this.text = text;
	}

	public final String getSubtitle() {
		return subtitle;
	}
	
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public final int getOrder() {
		return order;
	}
}
