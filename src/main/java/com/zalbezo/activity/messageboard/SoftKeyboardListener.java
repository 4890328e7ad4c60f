/*
 * Keyboard-state callback that forwards each height change to the publish handler as what 3. arg1
 * is 2 when the new height exceeds the old and 1 otherwise, so 300 to 500 gives 2.
 */
package com.zalbezo.activity.messageboard;

import android.os.Message;

import com.cn.prirarel.KeyboardStateListener;

final class SoftKeyboardListener implements KeyboardStateListener
{
	final PublicFeedActivity activity;

	SoftKeyboardListener(final PublicFeedActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onKeyboardStateChanged(int oldheight, int newheight) 
	{
		int nType;
		if (oldheight<newheight)
		{
			nType=2;
		}
		else 
		{
			nType=1;
		}
		Message msg = new Message();
		msg.what =3;
		msg.arg1 = nType;
		this.activity.handler.sendMessage(msg);
	}
}
