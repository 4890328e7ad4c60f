/*
 * Callback for the chat popup's voice-mode item.
 */
package com.cn.solratro;

public interface ChatPopupListener {
	public abstract void onVoiceModeClick();
}
