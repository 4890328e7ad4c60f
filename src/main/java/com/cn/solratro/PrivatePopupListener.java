/*
 * Callbacks for the private popup's voice-mode and sync items.
 */
package com.cn.solratro;

public interface PrivatePopupListener {
	public abstract void onVoiceModeClick();
	public abstract void onSyncClick();
}
