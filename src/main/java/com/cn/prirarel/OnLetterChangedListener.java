package com.cn.prirarel;

/**
 * AlphaView字母变化的监听
 */
public interface OnLetterChangedListener {
	public abstract void onLetterChanged(String letter);
}
