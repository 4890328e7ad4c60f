/*
 * Private-chat menu popup offering voice-mode and sync. Each item forwards to the optional
 * listener, and the popup then dismisses.
 */
package com.cn.solratro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caijia.caijiabao.R;

public final class PrivatePopupWindow extends BasePopupWindow implements View.OnClickListener {
	
	private TextView voiceModeView;
	private TextView syncView;
	private PrivatePopupListener listener;
	
	public PrivatePopupWindow(Context context){
		super(LayoutInflater.from(context).inflate(R.layout.include_dialog_private, null));
		setAnimationStyle(R.style.Popup_Animation_Alpha);
	}
	
	@Override
	public final void initViews(){
		// These are the same ids ChatPopupWindow uses. include_dialog_private must define both
		// views, or bindListeners throws NullPointerException.
		voiceModeView = (TextView) findViewById(R.id.dialog_chat_htv_voicemode);
		syncView = (TextView) findViewById(R.id.dialog_chat_htv_synchronous); 
	}
	
	/**
	 * Without a listener, clicks just close the popup.
	 */
	public final void setListener(PrivatePopupListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void bindListeners(){
		voiceModeView.setOnClickListener(this);
		syncView.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View v){
		switch(v.getId()){
		case R.id.dialog_chat_htv_voicemode:
			if(listener != null){
				listener.onVoiceModeClick();
			}
			break;
		case R.id.dialog_chat_htv_synchronous:
			if(listener != null){
				listener.onSyncClick();
			}
			break;
		default:
			break;
		}
		// Dismissal comes after the callback, so the listener runs while the popup is still
		// showing.
		this.dismiss();
	}
}
