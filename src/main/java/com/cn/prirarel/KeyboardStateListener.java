package com.cn.prirarel;

/**
 * 软键盘状态（高度）变化的监听
 */
public interface KeyboardStateListener {
	public abstract void onKeyboardStateChanged(int oldHeight, int newHeight);
}
