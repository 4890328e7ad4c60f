/*
 * Builds the profile screen. Ten menu rows, tagged 1–10, share MeMenuClickListener. The nickname
 * comes from InfoDao for the current username, and the avatar is loaded through ImageLoader. On
 * each resume, a per-user preference flag decides whether to show the avatar or start the data
 * service. A result from request 1 updates the nickname and, when "change" is set, reloads the
 * avatar. The expand icon, the friendship icon and text, and the friendshipExpanded flag are
 * package-visible fields.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.zenritec.InfoDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalbezo.activity.PublicActivity;

import java.util.Map;

public class MeActivity extends PublicActivity {

	/**
	 * Index i holds the row tagged i+1. For example, menuItems[9] is tagged 10.
	 */
	RelativeLayout[] menuItems = new RelativeLayout[10];
	private ImageView avatarView;
	private DisplayImageOptions avatarOptions;
	/**
	 * Built as a field initializer with this activity and the name "info", before onCreate runs.
	 */
	private InfoDao userInfoStore = new InfoDao(this, "info");
	private Map info;
	private TextView nicknameView;
	ImageView expandIcon, friendshipIcon;
	TextView friendshipText;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	boolean friendshipExpanded = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike FriendDynamicActivity, this does not null-check data, so an OK result for request
		// 1 must carry an Intent.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data.getStringExtra("nickname") != null) {
				nicknameView.setText(data.getStringExtra("nickname").toString());
			}
			// The avatar URL is built by appending this user's stored "avatar" path to a fixed
			// host.
			if (data.getBooleanExtra("change", false))
				imageLoader.displayImage("http://www.app-server.example"
						+ prefs.getString("avatar" + username, ""), avatarView, avatarOptions, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("我");
		menuItems[0] = (RelativeLayout) findViewById(R.id.meactivity_rl_privateinfo);
		menuItems[0].setTag(1);
		menuItems[1] = (RelativeLayout) findViewById(R.id.meactivity_rl_attention);
		menuItems[1].setTag(2);
		menuItems[2] = (RelativeLayout) findViewById(R.id.meactivity_rl_quietattention);
		menuItems[2].setTag(3);
		menuItems[3] = (RelativeLayout) findViewById(R.id.meactivity_rl_fans);
		menuItems[3].setTag(4);
		menuItems[4] = (RelativeLayout) findViewById(R.id.meactivity_rl_friends);
		menuItems[4].setTag(5);
		menuItems[5] = (RelativeLayout) findViewById(R.id.meactivity_rl_badman);
		menuItems[5].setTag(6);
		menuItems[6] = (RelativeLayout) findViewById(R.id.meactivity_rl_financialaccount);
		menuItems[6].setTag(7);
		menuItems[7] = (RelativeLayout) findViewById(R.id.meactivity_rl_setting);
		menuItems[7].setTag(8);
		menuItems[8] = (RelativeLayout) findViewById(R.id.meactivity_rl_mydynamic);
		menuItems[8].setTag(9);
		menuItems[9] = (RelativeLayout) findViewById(R.id.meactivity_rl_myfriendship);
		menuItems[9].setTag(10);
		menuItems[0].setOnClickListener(new MeMenuClickListener(this));
		menuItems[1].setOnClickListener(new MeMenuClickListener(this));
		menuItems[2].setOnClickListener(new MeMenuClickListener(this));
		menuItems[3].setOnClickListener(new MeMenuClickListener(this));
		menuItems[4].setOnClickListener(new MeMenuClickListener(this));
		menuItems[5].setOnClickListener(new MeMenuClickListener(this));
		menuItems[6].setOnClickListener(new MeMenuClickListener(this));
		menuItems[7].setOnClickListener(new MeMenuClickListener(this));
		menuItems[8].setOnClickListener(new MeMenuClickListener(this));
		menuItems[9].setOnClickListener(new MeMenuClickListener(this));

		avatarOptions = DisplayImageOptions.createSimple();
		avatarView = (ImageView) findViewById(R.id.meactivity_iv_avatar);
		// info is read once here, so a later nickname change reaches the view only through
		// onActivityResult.
		info = userInfoStore.getInfo(username);
		nicknameView = (TextView) findViewById(R.id.meactivity_tv_nickname);
		// A null or empty nickName shows as blank text, and any other value is shown as is. info
		// itself must not be null, because get is called on it directly.
		nicknameView
				.setText((info.get("nickName") == null || ((String) info.get("nickName")).toString().equals("")) ? ""
						: ((String) info.get("nickName")).toString());

		expandIcon = (ImageView) findViewById(R.id.expandable_iv);
		friendshipIcon = (ImageView) findViewById(R.id.image_view01);
		friendshipText = (TextView) findViewById(R.id.text_view00);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("MeActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		com.umeng.a.a_2.a("MeActivity");
		// The flag key is "dataissuccessd" plus the username, and it defaults to "0". "1" shows
		// the avatar, and "2" starts the data service. "3", "0" and any other value do nothing.
		if (prefs.getString("dataissuccessd" + username, "0").equals("1")) {
			imageLoader.displayImage("http://www.app-server.example" + prefs.getString("avatar" + username, ""),
					avatarView, avatarOptions, null);
		} else if (prefs.getString("dataissuccessd" + username, "0").equals("2")) {
			Intent intent = new Intent();
			intent.setAction("com.cn.caijiabao.GETDATASERVICE");
			// Setting the package makes the service intent explicit to this app, which newer
			// Android versions require for startService with an action.
			intent.setPackage(getPackageName());
			startService(intent);
		} else if (prefs.getString("dataissuccessd" + username, "0").equals("3")) {
		}
	}
}
