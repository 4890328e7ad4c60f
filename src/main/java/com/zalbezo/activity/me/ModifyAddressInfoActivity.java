/*
 * Shows an address value passed in the starting intent's "content" extra in an editable text box,
 * under a title bar with a left and a right button. The value is kept in initialText, which is
 * written to the instance-state bundle under the same "content" key and read back from it. Each
 * title button gets its own ModifyAddressInfoClickListener bound to this activity.
 */
package com.zalbezo.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.PublicActivity;

public class ModifyAddressInfoActivity extends PublicActivity{
	
	EditText addressEdit;
	private String initialText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_addressinfo);
		
		// This is null when the caller passed no "content" extra; the later setText then shows an
		// empty box, because TextView treats null text as empty.
		initialText = getIntent().getStringExtra("content");
		
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
        titleView.setText("更改地址");
        
        leftButton = (Button)findViewById(R.id.public_toptitle_leftbutton);
        // Tags 1 and 2 are the only difference between how the two title buttons are set up, since
        // both get a listener of the same class.
        leftButton.setTag(Integer.valueOf(1));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new ModifyAddressInfoClickListener(this));
        
        rightButton = (Button)findViewById(R.id.public_toptitle_rightbutton);
        rightButton.setTag(Integer.valueOf(2));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new ModifyAddressInfoClickListener(this));
        
        addressEdit = (EditText)findViewById(R.id.edittxt_company);
        addressEdit.setText(initialText);
		
	}
	
	/**
	 * The framework calls this after onCreate, so the restored value only replaces initialText;
	 * the edit box is not filled again here.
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

		com.umeng.a.a_2.b("ModifyAddressInfoActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("ModifyAddressInfoActivity");
	}
}
