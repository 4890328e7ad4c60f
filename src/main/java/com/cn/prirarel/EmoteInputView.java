/*
 * A LinearLayout that inflates an emoticon grid and fills it from MyApplication.emoticonNames.
 * When a cell is tapped, it inserts that name into the attached EmoticonsEditText at the cursor.
 * The edit text must be attached with setEditText; until then, taps insert nothing.
 */
package com.cn.prirarel;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.caijia.caijiabao.R;
import com.cn.rallazo.EmoteAdapter;
import com.zalbezo.activity.MyApplication;

/**
 * 表情栏
 */
public class EmoteInputView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Set only at the end of init(), so a tap handled before the adapter is attached finds no
	 * name.
	 */
	private boolean ready;
	
	private GridView gridView;

	private EmoteAdapter adapter;

	/**输入框**/
	private EmoticonsEditText editText;
	public EmoteInputView(Context context) {
		super(context);
		init();
	}

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmoteInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.common_emotionbar, this);
		
		// 初始化表情栏
		
		gridView = (GridView) findViewById(R.id.emotionbar_gv_display);
		gridView.setOnItemClickListener(this);
		adapter = new EmoteAdapter(getContext(), MyApplication.emoticonNames);
		gridView.setAdapter(adapter);
		
		this.ready = true;
	}
	
	/**设置编辑框**/
	public final void setEditText(EmoticonsEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		String emoticonName = null;
		if (this.ready != false) {
			emoticonName = MyApplication.emoticonNames.get(position);
		}
		// A target field and a non-empty name are both required; an empty entry in emoticonNames
		// inserts nothing.
		if (editText != null && !TextUtils.isEmpty(emoticonName)) {
			int startCursor = this.editText.getSelectionStart();
            Editable editable = editText.getText().insert(startCursor, emoticonName);
            // setText is called again so the EmoticonsEditText override rescans the whole text and
            // turns the new name into an image span.
            this.editText.setText(editable);
            Editable spannable = editText.getText();
            // The cursor is placed just after the inserted name; for example, inserting a
            // 4-character name at position 10 leaves it at 14.
            if (spannable instanceof Spannable) {
                Selection.setSelection((Spannable)spannable, startCursor+emoticonName.length());
            }
		}
	}

}
