package com.cn.ellazo;

import com.cn.welrolor.Contact;

import java.util.Comparator;

public final class ContactLetterComparator implements Comparator{
	
	@Override
	public int compare(Object o1, Object o2){
		Contact contact1 = (Contact) o1;
		Contact contact2 = (Contact) o2;
		String alpha1 = contact1.getLetter().toString();
		String alpha2 = contact2.getLetter().toString();
		return alpha1.compareTo(alpha2);
	}
	
}
