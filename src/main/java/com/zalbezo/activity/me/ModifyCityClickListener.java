/*
 * Click listener for ModifyCityActivity. Its only action, for an Integer view tag of 1, is to
 * finish the activity without putting a city into any result.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class ModifyCityClickListener implements View.OnClickListener
{

    final ModifyCityActivity activity;

    ModifyCityClickListener(ModifyCityActivity modifycityactivity)
    {
        activity = modifycityactivity;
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
