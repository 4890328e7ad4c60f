/*
 * Holds the avatar and four text views of one group chat row, plus the adapter that created it, so
 * ChatGroupAdapter finds them through the row tag instead of looking them up on each bind.
 */
package com.cn.rallazo;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
final class ChatGroupHolder {
 
    final ChatGroupAdapter adapter;
    ImageView head; /** 头像 **/
    TextView time; /** 时间 **/
    TextView content; /** 内容 **/
    TextView nickname; /** 昵称 **/
    TextView count; /** 数量统计 **/

    
    ChatGroupHolder(final ChatGroupAdapter adapter) {
        this.adapter = adapter;
    } 
}
