/*
 * Opens PeopleInfoActivity for the tapped row. The click position is used directly as an index
 * into the activity's items, so it assumes list rows map one-to-one onto items. The extras are uid
 * and nickName, plus avatar only when the row has one; rows without it are sent with no avatar
 * extra.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.Map;

final class AttentionListItemClickListener implements AdapterView.OnItemClickListener {

    final MyattentionListActivity activity;

    AttentionListItemClickListener(MyattentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Map map = (Map) this.activity.items.get(i);
        Intent intent = new Intent(this.activity, PeopleInfoActivity.class);
        intent.putExtra("uid", ((String) map.get("uid")).toString());
        intent.putExtra("nickName", ((String) map.get("nickname")).toString());
        if (map.get("avatar") != null) {
            intent.putExtra("avatar", ((String) map.get("avatar")).toString());
        }
        this.activity.startActivity(intent);
    }
}
