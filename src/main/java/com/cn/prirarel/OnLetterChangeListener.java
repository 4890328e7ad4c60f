package com.cn.prirarel;

/**
 * MyLetterListView字母变化的监听，status: -3按下，-2移动，-1抬起
 */
public interface OnLetterChangeListener {
	public abstract void onLetterChange(int section, String letter, int status);
}
