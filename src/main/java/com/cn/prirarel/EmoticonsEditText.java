/*
 * An EditText that shows every known emoticon text in its content as an inline image whenever
 * non-empty text is set. setText builds an alternation pattern from MyApplication.emoticonTexts
 * and scans the text with it. For each match that has an entry in MyApplication.emoticonIds, it
 * decodes that resource and attaches an ImageSpan over the match. The underlying characters stay
 * in the text, so the plain text read back is unchanged.
 */
package com.cn.prirarel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbezo.activity.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonsEditText extends EditText {

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public EmoticonsEditText(Context context
			, AttributeSet attrs
			, int defStyle) {
		
		super(context, attrs, defStyle);
	}
    
    private CharSequence highlightEmoticons(CharSequence sequence){
        try{
            final SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
            final Matcher matcher = buildEmoticonPattern().matcher(sequence);
            // A match with no id, or a resource that fails to decode, stays plain text; any
            // exception drops all spans and returns the original text.
            while(matcher.find()){
                if(MyApplication.emoticonIds.containsKey(matcher.group())){
                    int resId = MyApplication.emoticonIds.get(matcher.group());
                    final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                    if(null != bitmap){
                        builder.setSpan(new ImageSpan(getContext(), bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            return builder;
        } catch(Exception e){
            return sequence;
        }
    }
    
    private static Pattern buildEmoticonPattern(){
        // Each text is quoted so characters such as brackets match literally; for example, texts a
        // and b give (\Qa\E|\Qb\E), with the trailing bar replaced by the closing parenthesis.
        final StringBuilder patternString = new StringBuilder(MyApplication.emoticonTexts.size() * 3);
        patternString.append('(');
        for (int i = 0; i < MyApplication.emoticonTexts.size(); i++) {
            patternString.append(Pattern.quote(MyApplication.emoticonTexts.get(i)));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }
    
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
       if(!TextUtils.isEmpty(text)){
           super.setText(highlightEmoticons(text), type);
       }else{
           super.setText(text, type);
       }

    }
    
}
