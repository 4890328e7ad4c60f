/*
 * Popup menu callbacks that both reload the profile, passing "2" for the voice-mode item and "1"
 * for the sync item to loadPeopleInfo.
 */
package com.zalbezo.activity.messageboard;

import com.cn.solratro.PrivatePopupListener;

final class PeopleInfoPopupListener implements PrivatePopupListener
{
	
	final PeopleInfoActivity activity;

	PeopleInfoPopupListener(final PeopleInfoActivity act) 
	{
		this.activity = act;
	}
	@Override
	public final void onVoiceModeClick()
	{
		this.activity.loadPeopleInfo("2");
	}
	@Override
	public final void onSyncClick()
	{
		this.activity.loadPeopleInfo("1");
	}
}
