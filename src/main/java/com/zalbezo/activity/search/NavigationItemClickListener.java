/*
 * Handles taps in NavigationActivity's city list by passing the chosen row back through setResult
 * and closing the screen.
 */
package com.zalbezo.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.welrolor.Contact;

/**
 * Returns the tapped province to the caller: "cityId" from the cityId field and "name". The
 * located row carries no cityId until a location matched a province, so it is not returned.
 */
final class NavigationItemClickListener implements AdapterView.OnItemClickListener {
	final NavigationActivity activity;

	NavigationItemClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes cityList directly, so the list must match the adapter's rows one to
		// one.
		Contact contact = (Contact) activity.cityList.get(position);
		// A tap on a row without a cityId does nothing, and the screen stays open.
		if (contact.getCityId() == null)
			return;
		Intent data = new Intent();
		data.putExtra("cityId", contact.getCityId());
		data.putExtra("name", contact.getName());
		activity.setResult(Activity.RESULT_OK, data);
		// finish comes after setResult so the caller receives RESULT_OK together with both extras.
		activity.finish();
	}
}
