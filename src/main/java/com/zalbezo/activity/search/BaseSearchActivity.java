/*
 * Entry page for price lookup. It wires a search row, a help row and a history-price row to other
 * screens, and on each resume it fills those rows' counters from shared preferences. At creation
 * it also starts a version check thread with the app's own version name and a handler built around
 * this activity. A reusable yes/cancel dialog helper lets callers attach their own confirm action.
 */
package com.zalbezo.activity.search;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;
import com.zalbezo.activity.messageboard.PublicFeedActivity;

/**
 * 查材价页面（列表页）（查询材料报价的条目）
 * 
 * 
 */

public class BaseSearchActivity extends PublicActivity implements View.OnClickListener {

	private RelativeLayout searchLayout;
	private Button searchButton;
	private TableRow historyPriceRow;
	private TableRow helpRow;
	private TextView helpCountText;
	private TextView historyPriceCountText;
	/**
	 * Replaced by each showConfirmDialog call, so it refers to the most recently built dialog.
	 */
	Dialog confirmDialog;
	private Handler handler = new VersionCheckHandler(this);

	/**
	 * 显示消息对话框
	 * 
	 * @param msg
	 *            消息内容
	 * @param listener
	 *            点击对话框确认触发的事件
	 */
	public final void showConfirmDialog(String msg, View.OnClickListener listener) {
		// A new dialog is built on every call, and touching outside it does not close it, so the
		// user has to pick one of the two buttons. The confirm button runs only the caller's
		// listener, so closing the dialog after confirming is up to that listener.
		confirmDialog = new Dialog(this, R.style.FileDesDialog);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setContentView(R.layout.dialog_yesornotnotitle);
		TextView content = (TextView) confirmDialog
				.findViewById(R.id.yesornotdialog_content);
		content.setText(msg);
		Button yesButton = (Button) confirmDialog
				.findViewById(R.id.yesornotdialog_button_yes);
		yesButton.setText("确定");
		yesButton.setOnClickListener(listener);
		Button notButton = (Button) confirmDialog
				.findViewById(R.id.yesornotdialog_button_not);
		notButton.setText("取消");
		notButton.setOnClickListener(new SearchDismissListener(this));
		confirmDialog.show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_rl_search:
			Intent searchIntent = new Intent(BaseSearchActivity.this,
					WildcardQueryActivity.class);
			startActivity(searchIntent);
			break;
		// This button only prompts for a material name; the search itself starts from the search
		// row, which opens the wildcard query screen.
		case R.id.public_search_button:
			ToastUtil.showToast(getApplicationContext(), "请输入建材名称");
			break;
		case R.id.search_tablerow_help:
			openActivity(PublicFeedActivity.class);
			break;
		case R.id.search_tablerow_historyprice:
			Intent i = new Intent(this, MfsSearchActivity.class);
			this.startActivity(i);
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchLayout = (RelativeLayout) this.findViewById(R.id.search_rl_search);
		titleView = (TextView) this.findViewById(R.id.public_toptitle_centertext);
		helpRow = (TableRow) this.findViewById(R.id.search_tablerow_help);
		historyPriceRow = (TableRow) this.findViewById(R.id.search_tablerow_historyprice);
		helpCountText = (TextView) this.findViewById(R.id.search_tv_help);
		historyPriceCountText = (TextView) this.findViewById(R.id.search_tv_historyprice);
		leftButton = (Button) this.findViewById(R.id.public_toptitle_leftbutton);
		searchButton = (Button) this.findViewById(R.id.public_search_button);
		helpRow.setOnClickListener(this);
		historyPriceRow.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		titleView.setText("查材价");

		// 版本更新监测
		// The app's own versionName is handed to the check thread together with the handler that
		// receives its reply. If the package lookup fails, the error is only logged and no check
		// runs.
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version = packInfo.versionName;
			VersionCheckThread checkThread = new VersionCheckThread(this,
					version, handler);
			checkThread.start();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("SearchActivity");
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("SearchActivity");
		// Both counters are read with an empty default, so a missing "inquiry" key gives the text
		// "已解决个问题", while a stored "12" gives "已解决12个问题"; the online count row is built the same
		// way.
		String help = prefs.getString("inquiry", "");
		if (help != null)
			helpCountText.setText("已解决" + help + "个问题");
		String usercount = prefs.getString("onlineuser", "");
		if (usercount != null)
			historyPriceCountText.setText(usercount + "人在线");
	}

}
