/*
 * Handles ModifyNameActivity's buttons by Integer tag. Tag 1 finishes the activity. Tag 2 requires
 * both an available network and a non-empty name before it returns the name as the "str" extra
 * with RESULT_OK and closes. Each failed condition shows its own toast and keeps the screen open.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;

import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;

final class ModifyNameClickListener implements View.OnClickListener
{

    final ModifyNameActivity activity;

    ModifyNameClickListener(ModifyNameActivity modifynameactivity)
    {
        activity = modifynameactivity;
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
            if(NetworkUtil.isNetworkAvailable(activity.getApplicationContext())){
            	String str = activity.nameEdit.getText().toString();
            	// Only an exactly empty string is refused. Text made only of spaces passes,
            	// because the name is not trimmed.
            	if(str.equals(""))ToastUtil.showToast(activity, "名字不能为空");
            	else{
            		Intent intent=new Intent();
            		intent.putExtra("str", str);
            		activity.setResult(activity.RESULT_OK,intent);
            		activity.finish();
            	}
            }
            else ToastUtil.showToast(activity, "网络连接不可用，请检查网络配置");
            break;
        }
    }
}
