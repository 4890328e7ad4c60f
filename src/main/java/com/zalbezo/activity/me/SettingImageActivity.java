/*
 * Screen for choosing high or low image quality for uploads and downloads. onCreate wires the
 * title bar's back button and finds two radio groups. It checks one button in each group from the
 * userinfo preferences, keyed per username. Only after that does it hand later changes to the two
 * check listeners.
 */
package com.zalbezo.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;

public class SettingImageActivity extends PublicActivity{
    private RadioGroup uploadGroup,downloadGroup;
    RadioButton uploadHighButton,uploadLowButton,downloadHighButton,downloadLowButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_image);
        // The saved quality flags are read from the userinfo preferences file, opened in private
        // mode.
        prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        titleView = (TextView)findViewById(R.id.public_toptitle_centertext);
        
        titleView.setText("图片质量");
        leftButton = (Button)findViewById(R.id.public_toptitle_leftbutton);
        // The Integer tag 1 identifies the back button to the SettingImageClickListener attached
        // just after.
        leftButton.setTag(1);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new SettingImageClickListener(this));
        uploadGroup = (RadioGroup)findViewById(R.id.rgUpload);
        downloadGroup = (RadioGroup)findViewById(R.id.rgDownload);
        uploadHighButton = (RadioButton)findViewById(R.id.rbUploadHigh);
        uploadLowButton = (RadioButton)findViewById(R.id.rbUploadLow);
        downloadHighButton = (RadioButton)findViewById(R.id.rbDownloadHigh);
        downloadLowButton = (RadioButton)findViewById(R.id.rbDownloadLow);
        
        //上传设置
        if(prefs.getBoolean("upload"+username, true))
            uploadHighButton.setChecked(true);
        else uploadLowButton.setChecked(true);
        //下载设置
        if(prefs.getBoolean("download"+username, true))
            downloadHighButton.setChecked(true);
        else downloadLowButton.setChecked(true);
        
        //上传设置
        uploadGroup.setOnCheckedChangeListener(new SettingImageUploadCheckListener(this));
        //下载设置
        downloadGroup.setOnCheckedChangeListener(new SettingImageDownloadCheckListener(this));
       
        
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	a_2.b("SettingImageActivity");
    	a_2.a(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	a_2.a("SettingImageActivity");
    }
}
