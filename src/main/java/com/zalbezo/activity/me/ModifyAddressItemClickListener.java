/*
 * When a province row is tapped in ModifyAddressActivity, this listener stores the province name
 * on the activity and opens ModifyCityActivity for a result under request code 1. The province's
 * subtitle goes along in the bundle as its code.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cn.welrolor.TextItem;

final class ModifyAddressItemClickListener implements AdapterView.OnItemClickListener
{

    final ModifyAddressActivity activity;

    ModifyAddressItemClickListener(ModifyAddressActivity modifyaddressactivity)
    {
        activity = modifyaddressactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
            Intent intent = new Intent(activity, ModifyCityActivity.class);
            Bundle bundle = new Bundle();
    		// Position i indexes activity.provinces directly. The subtitle travels as the province
    		// code "pcode".
    		bundle.putString("pcode", ((TextItem)activity.provinces.get(i)).getSubtitle());
    		// The name is saved on the activity now because the city screen's result bundle
    		// carries back only the province code, not the province name.
    		activity.province=((TextItem)activity.provinces.get(i)).getText();
    		intent.putExtras(bundle);
    		activity.startActivityForResult(intent, 1);
    }
}
