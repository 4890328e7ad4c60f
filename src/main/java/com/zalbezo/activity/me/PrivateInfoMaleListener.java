/*
 * Applies the male choice from the sex dialog: it checks the given radio button, shows 男 on
 * screen, dismisses the dialog and writes 1 to the stored sex field.
 */
package com.zalbezo.activity.me;

import android.view.View;
import android.widget.RadioButton;

final class PrivateInfoMaleListener implements View.OnClickListener {
	final PrivateInfoActivity activity;
	
	private final RadioButton button;
	
	PrivateInfoMaleListener(PrivateInfoActivity activity, RadioButton button){
		this.activity = activity;
		this.button = button;
	}
	@Override
	public final void onClick(View v) {
		button.setChecked(true);
		activity.sexView.setText("男");
		activity.dialog.dismiss();
		activity.userInfoStore.updateInfoField(activity.username, "sex", "1");
		// Set after the local store write so the activity knows the profile was edited.
		activity.infoChanged = true;
	}
}
