/*
 * Shows a signature value from the starting intent's "content" extra in an editable box, next to a
 * count label, under a title bar with a left and a right button. A ModifySignatureTextWatcher
 * bound to this activity is attached to the box, and the box and label are package-visible fields.
 * initialText is saved to and restored from the instance-state bundle under "content".
 */
package com.zalbezo.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.PublicActivity;

public class ModifySignatureActivity extends PublicActivity {
	
	EditText signatureEdit;
	TextView countText;
	private String initialText;
	final int maxLength = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_signature);
		
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
        titleView.setText("更改签名");
        
        leftButton = (Button)findViewById(R.id.public_toptitle_leftbutton);
        // Tags 1 and 2 are the only thing distinguishing the left and right buttons, which share
        // the listener class.
        leftButton.setTag(Integer.valueOf(1));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new ModifySignatureClickListener(this));
        
        rightButton = (Button)findViewById(R.id.public_toptitle_rightbutton);
        rightButton.setTag(Integer.valueOf(2));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new ModifySignatureClickListener(this));
        
        initialText = getIntent().getStringExtra("content");
        
        signatureEdit = (EditText)findViewById(R.id.edittxt_signature);
        countText = (TextView)findViewById(R.id.tv_count);
        // The watcher is attached before setText, so the initial content also passes through it,
        // just as a user's typing would.
        signatureEdit.addTextChangedListener(new ModifySignatureTextWatcher(this));
        
        signatureEdit.setText(initialText);
		
	}
	
	/**
	 * This runs after onCreate, so only initialText is replaced and signatureEdit is not set
	 * again.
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

		com.umeng.a.a_2.b("ModifySignatureActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("ModifySignatureActivity");
	}
}
