/*
 * Returns the tapped city to the address screen. The row's subtitle becomes "citycode" and its
 * text "cityname", and the province code given at construction is added as "provincecode". The
 * activity then finishes with RESULT_OK.
 */
package com.zalbezo.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cn.welrolor.TextItem;

final class ModifyCityItemClickListener implements AdapterView.OnItemClickListener
{

    final ModifyCityActivity activity;
    /**
     * Province code supplied by the city activity. It is echoed back unchanged, so the caller
     * receives the province and the city in one result.
     */
    private final String provinceCode;

    ModifyCityItemClickListener(ModifyCityActivity modifycityactivity, String s)
    {
        activity = modifycityactivity;
        provinceCode = s;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    	Intent intent = new Intent(activity,ModifyAddressActivity.class);
        // The Intent only carries extras back to the caller and is not started.
        activity.setResult(Activity.RESULT_OK, intent);
        Bundle bundle = new Bundle();
        // Position i indexes activity.cities directly, so the list on screen must show cities in
        // the same order as that list.
        bundle.putString("citycode", ((TextItem)activity.cities.get(i)).getSubtitle());
        bundle.putString("cityname", ((TextItem)activity.cities.get(i)).getText());
        bundle.putString("provincecode", provinceCode);
        intent.putExtras(bundle);
        activity.finish();
    }
}
