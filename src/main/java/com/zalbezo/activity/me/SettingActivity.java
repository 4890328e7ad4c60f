/*
 * Builds the settings menu. Seven item rows and a logout button each get an integer tag and their
 * own SettingItemClickListener, and the back button is tagged and wired the same way.
 * showConfirmDialog is a static helper that puts a confirm/cancel dialog on a given activity's
 * dialog field. handler is a SettingUpdateHandler bound to this activity.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.peldetra.LoadingDialog;
import com.zalbezo.activity.PublicActivity;

/**
 * 设置
 * 
 */
public class SettingActivity extends PublicActivity {
	/**
	 * Fixed at seven slots, filled in onCreate in tag order: slot i gets tag i + 1, e.g. slot 6,
	 * the clean-cache row, has tag 7.
	 */
	private RelativeLayout[] settingItems = new RelativeLayout[7];
	private Button logoutButton;

	/**
	 * Never assigned in this class.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Holds the dialog created by showConfirmDialog; each call overwrites it.
	 */
	Dialog dialog;

	/**
	 * Created with this activity during field initialisation, before onCreate runs.
	 */
	Handler handler = new SettingUpdateHandler(this);

	// 显示确认/取消对话框
	static void showConfirmDialog(SettingActivity activity, String message,
			View.OnClickListener listener) {
		// The new dialog replaces any earlier one held in activity.dialog and cannot be dismissed
		// by touching outside. Confirm runs the caller's listener, and cancel always uses
		// SettingDismissListener.
		activity.dialog = new Dialog(activity, R.style.FileDesDialog);
		activity.dialog.setCanceledOnTouchOutside(false);
		activity.dialog.setContentView(R.layout.dialog_yesornotnotitle);
		((TextView) activity.dialog.findViewById(R.id.yesornotdialog_content))
				.setText(message);
		Button yesButton = (Button) activity.dialog
				.findViewById(R.id.yesornotdialog_button_yes);
		yesButton.setText("确定");
		// The caller's listener is attached as given; this method itself does not dismiss the
		// dialog when confirm is pressed.
		yesButton.setOnClickListener(listener);
		Button notButton = (Button) activity.dialog
				.findViewById(R.id.yesornotdialog_button_not);
		notButton.setText("取消");
		notButton.setOnClickListener(new SettingDismissListener(activity));
		activity.dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("设置");

		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		// Tags run 0 for back, 1 to 7 for the rows in array order, and 8 for logout; every one of
		// these nine views gets a new SettingItemClickListener.
		leftButton.setTag(0);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new SettingItemClickListener(this));
		settingItems[0] = (RelativeLayout) findViewById(R.id.more_main_item_revisepassword);
		settingItems[0].setTag(1);
		settingItems[1] = (RelativeLayout) findViewById(R.id.more_main_item_currentsetting);
		settingItems[1].setTag(2);
		settingItems[2] = (RelativeLayout) findViewById(R.id.more_main_item_concealsetting);
		settingItems[2].setTag(3);
		settingItems[3] = (RelativeLayout) findViewById(R.id.more_main_item_suggestionsetting);
		settingItems[3].setTag(4);
		settingItems[4] = (RelativeLayout) findViewById(R.id.more_main_item_visioncheck);
		settingItems[4].setTag(5);
		settingItems[5] = (RelativeLayout) findViewById(R.id.more_main_item_about);
		settingItems[5].setTag(6);
		settingItems[6] = (RelativeLayout) findViewById(R.id.more_main_item_cleancache);
		settingItems[6].setTag(7);
		logoutButton = (Button) findViewById(R.id.settings_btn_logout);
		logoutButton.setTag(8);
		settingItems[0].setOnClickListener(new SettingItemClickListener(this));
		settingItems[1].setOnClickListener(new SettingItemClickListener(this));
		settingItems[2].setOnClickListener(new SettingItemClickListener(this));
		settingItems[3].setOnClickListener(new SettingItemClickListener(this));
		settingItems[4].setOnClickListener(new SettingItemClickListener(this));
		settingItems[5].setOnClickListener(new SettingItemClickListener(this));
		settingItems[6].setOnClickListener(new SettingItemClickListener(this));
		logoutButton.setOnClickListener(new SettingItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("SettingActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("SettingActivity");
	}
}
