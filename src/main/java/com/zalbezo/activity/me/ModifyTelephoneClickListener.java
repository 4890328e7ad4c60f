/*
 * Handles ModifyTelephoneActivity's buttons by Integer tag. Tag 1 finishes the activity without a
 * result. Tag 2 returns telephoneEdit's text as the "str" extra with RESULT_OK, but only while the
 * network is available. Otherwise it shows a toast and leaves the screen open.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;

import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;

final class ModifyTelephoneClickListener implements View.OnClickListener
{

    final ModifyTelephoneActivity activity;

    ModifyTelephoneClickListener(ModifyTelephoneActivity modifytelephoneactivity)
    {
        activity = modifytelephoneactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (((Integer)view.getTag()).intValue())
        {
        case 1: 
            activity.finish();
            break;
        case 2:
            // Only network availability is checked. The number's format and emptiness are not
            // checked before it is returned.
            if(NetworkUtil.isNetworkAvailable(activity.getApplicationContext())){
            	String str = activity.telephoneEdit.getText().toString();
            	Intent intent=new Intent();
            	intent.putExtra("str", str);
            	activity.setResult(activity.RESULT_OK,intent);
            	activity.finish();
            }
            else ToastUtil.showToast(activity, "网络连接不可用，请检查网络配置");
            break;
        }
    }
}
