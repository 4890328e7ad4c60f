package com.zalbezo.activity;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the title text and left and right buttons of the shared top bar, set by subclasses in
 * onCreate.
 */
public abstract class PublicActivity extends BaseActivity {
	protected TextView titleView;
	protected Button leftButton;
	protected Button rightButton;

}
