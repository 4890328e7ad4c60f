/*
 * Shows the finance account screen. It only sets the title and wires a back button tagged 1 to
 * FinanceAccountClickListener. onPause and onResume make paired calls that pass the screen name,
 * as the other screens in this package do.
 */
package com.zalbezo.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.PublicActivity;

public class FinanceAccountActivity extends PublicActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financeaccount);
		
		titleView=(TextView)findViewById(R.id.public_toptitle_centertext);
		titleView.setText("财务账户");
		leftButton=(Button)findViewById(R.id.public_toptitle_leftbutton);
		// Tag 1 is what FinanceAccountClickListener gets from the back button's view.
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new FinanceAccountClickListener(this));
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		com.umeng.a.a_2.b("FinanceAccountActivity");
		com.umeng.a.a_2.a(this);
	}
	
	@Override
	protected void onResume() {
	
		super.onResume();
		com.umeng.a.a_2.a("FinanceAccountActivity");
	}
}
