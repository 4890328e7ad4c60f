package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;

import com.caijia.caijiabao.R;

/**
 * Dispatches the menu rows by their Integer tag, 1 to 10. A view without an Integer tag throws
 * here.
 */
final class MeMenuClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeMenuClickListener(MeActivity meactivity) {
	activity = meactivity;
    }

    @Override
	public final void onClick(View view) {
	switch (((Integer) view.getTag()).intValue()) {
	case 1: 
	    Intent intent = new Intent(activity, PrivateInfoActivity.class);
	    // Only the profile screen is opened for a result, with request code 1. The others are
	    // fire-and-forget.
	    activity.startActivityForResult(intent, 1);
	    break;

	case 2: 
	    Intent intent1 = new Intent(activity, MyattentionListActivity.class);
	    activity.startActivity(intent1);
	    break;
	case 3: 
	    Intent intent11 = new Intent(activity, MyquiteattentionListActivity.class);
	    activity.startActivity(intent11);
	    break;
	case 4: 
	    Intent intent2 = new Intent(activity, MyFansListActivity.class);
	    activity.startActivity(intent2);
	    break;
	case 5: 
	    Intent intent3 = new Intent(activity, MyFriendsListActivity.class);
	    activity.startActivity(intent3);
	    break;

	case 6: 
	    Intent intent4 = new Intent(activity,MyBadManListActivity.class);
	    activity.startActivity(intent4);
	    break;
	case 7: 
	    Intent intent5 = new Intent(activity, FinanceAccountActivity.class);
	    activity.startActivity(intent5);
	    break;
	case 8: 
	    Intent intent6 = new Intent(activity, SettingActivity.class);
	    activity.startActivity(intent6);
	    break;
	case 9: 
	    Intent intent7 = new Intent(activity, FriendDynamicActivity.class);
	    // Passes uid "0" with nickname "我" to open the dynamics view for the current user.
	    intent7.putExtra("uid", "0");
	    intent7.putExtra("nickname", "我");
	    activity.startActivity(intent7);
	    break;
	// Tag 10 toggles the friendship submenu, and loaded acts as the expanded flag. Both branches
	// must touch the same views, menuItems[1] to [5] and the header at [9], or the states drift
	// apart.
	case 10:
	    if (activity.loaded) {
		activity.expandIcon.setBackgroundResource(R.drawable.mm_submenu_bottom);
		activity.menuItems[9].setBackgroundResource(R.drawable.login_edit_bg);
		activity.textView00.setTextColor(0xff000000);
		activity.imageView01.setImageResource(R.drawable.meactivity_myfriendship_normal);
		activity.menuItems[1].setVisibility(View.GONE);
		activity.menuItems[2].setVisibility(View.GONE);
		activity.menuItems[3].setVisibility(View.GONE);
		activity.menuItems[4].setVisibility(View.GONE);
		activity.menuItems[5].setVisibility(View.GONE);
		activity.loaded = false;
	    } else {
		activity.expandIcon.setBackgroundResource(R.drawable.mm_submenu_top);
		activity.menuItems[9].setBackgroundResource(R.drawable.login_edit_bg_pressed);
		activity.imageView01.setImageResource(R.drawable.meactivity_myfriendship_pressed);
		activity.textView00.setTextColor(0xffffffff);
		activity.menuItems[1].setVisibility(View.VISIBLE);
		activity.menuItems[2].setVisibility(View.VISIBLE);
		activity.menuItems[3].setVisibility(View.VISIBLE);
		activity.menuItems[4].setVisibility(View.VISIBLE);
		activity.menuItems[5].setVisibility(View.VISIBLE);
		activity.loaded = true;
	    }
	    break;
	}
    }
}
