/*
 * Handles top-bar clicks by tag: tag 1 closes the activity and any other tag does nothing.
 */
package com.zalbezo.activity.circle;

import android.view.View;

final class CircleFriendTopBarListener implements View.OnClickListener{

	final CircleFriendChatActivity activity;
	
	CircleFriendTopBarListener(CircleFriendChatActivity activity){
		this.activity=activity; 
	}
	
	public final void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 1:
			activity.finish();
			break;
		}
	}
}
