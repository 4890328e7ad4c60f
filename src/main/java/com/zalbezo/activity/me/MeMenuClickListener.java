/*
 * Routes clicks on the Me screen's menu by the Integer tag that each clicked view carries. Tags 1
 * to 9 each open one activity. Only tag 1 asks for a result, under request code 1, so that return
 * can reach MeActivity. Tag 10 does not navigate. It expands or collapses the friendship submenu
 * in place, using the views and the friendshipExpanded flag held on the activity. Unknown tags
 * fall through the switch and do nothing.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.caijia.caijiabao.R;

final class MeMenuClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeMenuClickListener(MeActivity meactivity) {
	activity = meactivity;
    }

    @Override
	public final void onClick(View view) {
	// Every menu view must get an Integer tag before this listener is attached, because the
	// unboxing throws on a missing or non-Integer tag.
	switch (((Integer) view.getTag()).intValue()) {
	case 1: 
	    Intent privateInfoIntent = new Intent(activity, PrivateInfoActivity.class);
	    // startActivityForResult with code 1 lets MeActivity recognise the return from the private
	    // info screen, unlike the plain startActivity calls below.
	    activity.startActivityForResult(privateInfoIntent, 1);
	    break;

	case 2: 
	    Intent attentionIntent = new Intent(activity, MyattentionListActivity.class);
	    activity.startActivity(attentionIntent);
	    break;
	case 3: 
	    Intent quietAttentionIntent = new Intent(activity, MyquiteattentionListActivity.class);
	    activity.startActivity(quietAttentionIntent);
	    break;
	case 4: 
	    Intent fansIntent = new Intent(activity, MyFansListActivity.class);
	    activity.startActivity(fansIntent);
	    break;
	case 5: 
	    Intent friendsIntent = new Intent(activity, MyFriendsListActivity.class);
	    activity.startActivity(friendsIntent);
	    break;

	case 6: 
	    Intent blacklistIntent = new Intent(activity,MyBadManListActivity.class);
	    activity.startActivity(blacklistIntent);
	    break;
	case 7: 
	    Intent financeIntent = new Intent(activity, FinanceAccountActivity.class);
	    activity.startActivity(financeIntent);
	    break;
	case 8: 
	    Intent settingIntent = new Intent(activity, SettingActivity.class);
	    activity.startActivity(settingIntent);
	    break;
	case 9: 
	    Intent dynamicIntent = new Intent(activity, FriendDynamicActivity.class);
	    // Both extras are fixed literals here, the uid "0" and the nickname constant, rather than
	    // values taken from any list row.
	    dynamicIntent.putExtra("uid", "0");
	    dynamicIntent.putExtra("nickname", "我");
	    activity.startActivity(dynamicIntent);
	    break;
	// Tag 10 toggles the friendship submenu, and friendshipExpanded records whether it is open. Both
	// branches must touch the same views, menuItems[1] to [5] and the header at [9], or the states drift
	// apart.
	case 10:
	    if (activity.friendshipExpanded) {
		activity.expandIcon.setBackgroundResource(R.drawable.mm_submenu_bottom);
		activity.menuItems[9].setBackgroundResource(R.drawable.login_edit_bg);
		activity.friendshipText.setTextColor(Color.BLACK);
		activity.friendshipIcon.setImageResource(R.drawable.meactivity_myfriendship_normal);
		activity.menuItems[1].setVisibility(View.GONE);
		activity.menuItems[2].setVisibility(View.GONE);
		activity.menuItems[3].setVisibility(View.GONE);
		activity.menuItems[4].setVisibility(View.GONE);
		activity.menuItems[5].setVisibility(View.GONE);
		activity.friendshipExpanded = false;
	    } else {
		// Opening swaps in the pressed drawables and white text, so the header looks selected
		// while its five child items are visible.
		activity.expandIcon.setBackgroundResource(R.drawable.mm_submenu_top);
		activity.menuItems[9].setBackgroundResource(R.drawable.login_edit_bg_pressed);
		activity.friendshipIcon.setImageResource(R.drawable.meactivity_myfriendship_pressed);
		activity.friendshipText.setTextColor(Color.WHITE);
		activity.menuItems[1].setVisibility(View.VISIBLE);
		activity.menuItems[2].setVisibility(View.VISIBLE);
		activity.menuItems[3].setVisibility(View.VISIBLE);
		activity.menuItems[4].setVisibility(View.VISIBLE);
		activity.menuItems[5].setVisibility(View.VISIBLE);
		activity.friendshipExpanded = true;
	    }
	    break;
	}
    }
}
