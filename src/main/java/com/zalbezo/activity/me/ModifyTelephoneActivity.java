/*
 * Shows a telephone value from the starting intent's "content" extra in an editable box under a
 * title bar with a left and a right button. initialText holds the value, and it is written to and
 * read back from the instance-state bundle under "content". Each title button is wired to its own
 * ModifyTelephoneClickListener bound to this activity.
 */
package com.zalbezo.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.PublicActivity;

public class ModifyTelephoneActivity extends PublicActivity {
	
	EditText telephoneEdit;
	private String initialText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_telephone);
		
		// If the caller sent no "content" extra this is null, and telephoneEdit starts empty.
		initialText = getIntent().getStringExtra("content");
		
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
        titleView.setText("更改手机");
        
        leftButton = (Button)findViewById(R.id.public_toptitle_leftbutton);
        // The left button carries tag 1 and the right tag 2, which is the only difference in how
        // the two are set up.
        leftButton.setTag(Integer.valueOf(1));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new ModifyTelephoneClickListener(this));
        
        rightButton = (Button)findViewById(R.id.public_toptitle_rightbutton);
        rightButton.setTag(Integer.valueOf(2));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new ModifyTelephoneClickListener(this));
        
        telephoneEdit = (EditText)findViewById(R.id.edittxt_telephone);
        telephoneEdit.setText(initialText);
	}
	
	/**
	 * This is invoked after onCreate, so the restored string only reaches initialText and is not
	 * pushed into telephoneEdit.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    initialText = savedInstanceState.getString("content");
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	    savedInstanceState.putString("content", initialText);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		com.umeng.a.a_2.b("ModifyTelephoneActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("ModifyTelephoneActivity");
	}
}
