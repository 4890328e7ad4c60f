/*
 * Plain mutable holder for a contact's name, city id and letter; every field starts null and is
 * set only through its setter.
 */
package com.cn.welrolor;

public final class Contact {
	
	private String name;
	private String cityId;
	private String letter;
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getCityId() {
		return cityId;
	}
	
	public final void setCityId(String cityId) {
		this.cityId = cityId;
	}
	
	public final String getLetter() {
		return letter;
	}
	
	public final void setLetter(String letter) {
		this.letter = letter;
	}
}
