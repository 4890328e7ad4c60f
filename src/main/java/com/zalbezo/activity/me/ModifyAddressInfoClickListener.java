/*
 * Handles the back and save buttons of ModifyAddressInfoActivity by Integer tag. Tag 1 finishes
 * the activity, and this listener sets no result for it. Tag 2 returns the edited address to the
 * caller as the "str" extra with RESULT_OK, but only when the network is available. Otherwise it
 * shows a toast and the screen stays open.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;

import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;

final class ModifyAddressInfoClickListener implements View.OnClickListener
{

    final ModifyAddressInfoActivity activity;

    ModifyAddressInfoClickListener(ModifyAddressInfoActivity modifyaddressinfoactivity)
    {
        activity = modifyaddressinfoactivity;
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
            // The network check only gates the return. This listener sends nothing itself, and
            // empty text is returned as-is.
            if(NetworkUtil.isNetworkAvailable(activity.getApplicationContext())){
            	String str = activity.addressEdit.getText().toString();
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
