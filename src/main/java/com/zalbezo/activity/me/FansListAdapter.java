/*
 * Backs a ListView of people with the activity's items list, where each row map holds uid,
 * nickname, alpha and sometimes avatar. Every count, item and view is read straight from
 * activity.items, so the list must be filled and sorted before notifyDataSetChanged is called.
 * That call first recomputes the activity's letterPositions map and then lets the ListView redraw.
 * Each row gets a name, an avatar image and, when it starts a new initial letter, a visible letter
 * header.
 */
package com.zalbezo.activity.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caijia.caijiabao.R;

import java.util.Map;

final class FansListAdapter extends BaseAdapter {

    final MyFansListActivity activity;

    private LayoutInflater inflater;

    public FansListAdapter(MyFansListActivity activity) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Records, for each alpha, the index of the first row whose alpha differs from its
     * predecessor, with row 0 compared with a single space. The result is one entry per letter
     * only if equal letters are grouped, as the handler's sort arranges. Example: alphas B, B, D,
     * F give B→0, D→2, F→3. The base call then redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        // Record the first position of each initial letter
        int length = this.activity.items.size();
        for (int i = 0; i < length; i++) {
            String alpha = (String) ((Map) this.activity.items.get(i)).get("alpha");
            String previousAlpha = i - 1 >= 0 ? (String) ((Map) this.activity.items.get(i - 1)).get("alpha") : " ";
            if (!previousAlpha.equals(alpha)) {
                alpha = (String) ((Map) this.activity.items.get(i)).get("alpha");
                this.activity.letterPositions.put(alpha, Integer.valueOf(i));
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.items.get(position);
    }

    /**
     * The id is just the position, so it names a slot in the current list, not a person.
     */
    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * Takes the holder from a recycled row's tag, or inflates list_item and tags it with a new
     * holder. It then sets the name, image and header every time, so no value from the row's
     * previous use is left behind.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FansListViewHolder fansListViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            fansListViewHolder = new FansListViewHolder(this.activity, convertView);
            convertView.setTag(fansListViewHolder);
        } else {
            fansListViewHolder = (FansListViewHolder) convertView.getTag();
        }
        Map map = (Map) this.activity.items.get(position);
        fansListViewHolder.nameView.setText((CharSequence) map.get("nickname"));
        // Avatars are stored as paths and joined to a fixed host. A row without one still calls
        // the loader, with a null address and the same options, instead of leaving the image view
        // alone.
        if (((Map) this.activity.items.get(position)).get("avatar") != null) {
            this.activity.imageLoader.displayImage("http://www.app-host.example" + ((String) ((Map) this.activity.items.get(position)).get("avatar")).toString(), fansListViewHolder.avatarView, this.activity.displayOptions, null);
        } else {
            this.activity.imageLoader.displayImage(null, fansListViewHolder.avatarView, this.activity.displayOptions, null);
        }
        // The header follows the letterPositions rule: it is shown only where alpha changes from
        // the previous row, and row 0 is compared with a space. Example: alphas B, B, D show
        // headers at rows 0 and 2.
        String alpha = (String) ((Map) this.activity.items.get(position)).get("alpha");
        String previousAlpha = position - 1 >= 0 ? (String) ((Map) this.activity.items.get(position - 1)).get("alpha") : " ";
        if (previousAlpha.equals(alpha)) {
            fansListViewHolder.alphaView.setVisibility(View.GONE);
        } else {
            fansListViewHolder.alphaView.setVisibility(View.VISIBLE);
            fansListViewHolder.alphaView.setText(alpha);
        }
        return convertView;
    }
}
