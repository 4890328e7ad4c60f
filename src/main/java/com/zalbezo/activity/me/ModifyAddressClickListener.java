/*
 * Click listener for ModifyAddressActivity that finishes the activity when the clicked view's
 * Integer tag is 1. This listener sets no result.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class ModifyAddressClickListener implements View.OnClickListener
{

    final ModifyAddressActivity activity;

    ModifyAddressClickListener(ModifyAddressActivity modifyaddressactivity)
    {
        activity = modifyaddressactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (((Integer)view.getTag()).intValue())
        {
        case 1: 
            activity.finish();
            break;
        }
    }
}
