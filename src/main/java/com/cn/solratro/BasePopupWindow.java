/*
 * Base class for popups built from an inflated content view. The main constructor makes the window
 * wrap its content and take focus. It also sets a background so outside touches can dismiss the
 * popup, then calls initViews and bindListeners in that order.
 */
package com.cn.solratro;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow{
	protected View contentView;
	public BasePopupWindow(View contentView){
		super(contentView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		this.contentView = contentView;
		// Outside-touch dismissal needs a non-null background, so an empty drawable is set.
		setBackgroundDrawable(new BitmapDrawable());
		initViews();
		// Both hooks run inside this constructor, before any subclass field initializers run, so
		// subclasses must set their fields inside the hooks.
		bindListeners();
	}
	public BasePopupWindow(){
		
	}
	public BasePopupWindow(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}
	public BasePopupWindow(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	/**
	 * Works only after the content-view constructor; the other constructors leave contentView
	 * null.
	 */
	public final View findViewById(int id){
		return this.contentView.findViewById(id);
	}
	public abstract void initViews();
	public abstract void bindListeners();
}
