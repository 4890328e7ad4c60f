/*
 * Lists group chats from Maps keyed by time, content, nickname, count, avatar and flag, binding
 * each Map into a ChatGroupHolder kept as the row tag. The holder field is reassigned on every
 * getView, so it refers only to the row being bound. Avatars go through the shared ImageLoader.
 * With flag "0" the avatar string is used as a full address. Otherwise it is appended to a fixed
 * server prefix and shown with rounded-corner options.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.caijia.caijiabao.R;

import java.util.List;
import java.util.Map;

/**
 * 群聊列表
 */
public final class ChatGroupAdapter extends BaseAdapter {
	
	/** 列表数据 **/
	private List items;
	
	/** 视图 **/
	private LayoutInflater inflater;
	
	/** ViewHolder  **/
	private ChatGroupHolder holder;
 
    /** 加载图片使用 **/
    protected ImageLoader imageLoader;
 
    /** 显示图片时使用 **/
    private DisplayImageOptions options;
  
    /**
     * 构造函数
     * @param items 数据 
     * @param context 上下文
     */
    public ChatGroupAdapter(List items, Context context) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference; each element must be a Map with String values, or the
        // casts in getView throw ClassCastException.
        this.items = items;
        
        /** 图片加载器 **/
        imageLoader = ImageLoader.getInstance();        
        
        /**显示图片的配置**/
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_photo_default) /** 图片在加载过程中显示 **/
            .showImageForEmptyUri(R.drawable.bg_photo_default) /** 空链接或图片不存在 **/
            .showImageOnFail(R.drawable.bg_photo_default) /** 图片加载器解析失败 **/
            .cacheInMemory()
            .cacheOnDisc()
            .displayer(new RoundedBitmapDisplayer(5)) /** 圆角弧度 **/
            .build();
    } 
 
    @Override 
    public final int getCount() {
        return items.size();
    } 
 
    @Override 
    public final Object getItem(int i) {
        // Returns the position itself as an Integer, not the Map at that position.
        return i;
    } 
 
    @Override 
    public final long getItemId(int i) {
        return i;
    } 
 
    @Override 
    public final View getView(int position, View convertView, ViewGroup parent) {
    	
    	/**某个Item的所有数据**/
    	Map itemMap = (Map) items.get(position);

    	/** 如果View为空则重新创建，否则取convertView里的ViewHolder数据 **/
    	if (convertView == null) {
    		/** 重新创建视图 **/
    		convertView = inflater.inflate(R.layout.listitem_chatgroup, null);
    		// The new holder gets this adapter; on reuse the holder comes from the tag instead, so
    		// the view lookups below run once per row view.
    		holder = new ChatGroupHolder(this);
    		holder.head = (ImageView)convertView.findViewById(R.id.listitem_chatgroup_iv_head); /** 头像 **/
    		holder.time = (TextView)convertView.findViewById(R.id.listitem_chatgroup_tv_time); /** 时间 **/
    		holder.content = (TextView)convertView.findViewById(R.id.listitem_chatgroup_tv_content); /** 内容 **/
    		holder.nickname = (TextView)convertView.findViewById(R.id.listitem_chatgroup_tv_nickname); /** 昵称 **/
    		holder.count = (TextView)convertView.findViewById(R.id.listitem_chatgroup_tv_count); /** 数量统计 **/
    		/**注册viewHolder以便其他视图重用**/
    		convertView.setTag(holder);
    	} else { 
    		holder = (ChatGroupHolder) convertView.getTag();  
    	}  
 
    	/**设数据**/
    	if (holder != null) {  

            /**时间**/
            String time = (String) itemMap.get("time");
            // A null time skips setText, so the TextView keeps the text it already had, which on a
            // reused row is the earlier binding's value; content and nickname below behave the
            // same way.
            if (time != null) { holder.time.setText(time); }

            
            /**内容**/
            String content = (String) itemMap.get("content");
            if (content != null) { holder.content.setText(content); }
            
            /**昵称**/
            String nickName = (String) itemMap.get("nickname");
            if (nickName != null) { holder.nickname.setText(nickName); }

            /**数量**/
            String count = (String) itemMap.get("count");
            // count must be a decimal integer string. "3" shows the badge with 3, while "0", a
            // negative value or null hides it; a non-numeric string makes Integer.parseInt throw
            // NumberFormatException.
            if (count != null && Integer.parseInt(count) > 0) {  
            	holder.count.setVisibility(View.VISIBLE);
            	holder.count.setText(count);
            } else {
            	holder.count.setVisibility(View.GONE);
            }
            
            /**头像**/
            String headurl = (String) ((Map) items.get(position)).get("avatar");
            if (headurl != null) {  
            	// flag is read only when avatar is non-null, and must then be present, since
            	// toString on a null cast result throws. With "0" the address is loaded as given
            	// with null options, so the loader's defaults apply instead of the rounded
            	// placeholder set.
            	if (((String) ((Map) items.get(position)).get("flag")).toString().equals("0")) { /**非本站用户**/
            		imageLoader.displayImage(headurl, holder.head,null,null); 
            	} else {
            		imageLoader.displayImage("http://www.appserver.example" + headurl, holder.head, options, null);
            	}
            } else {  
            	// Without an avatar the placeholder is set directly, so a reused row does not keep
            	// the previous image.
            	holder.head.setImageResource(R.drawable.bg_photo_default);
            }
         }
         return convertView;
    }
    
 
}
