/*
 * Lists comments from Maps keyed by avatar, created, content, zan, nickName, myFile, myfeed and
 * uid, binding them into a CommentHolder kept as the row tag. Two ImageLoader option sets are
 * built once: avatarOptions with radius 0 and photoOptions with radius 5. The commenter's photo
 * tap goes to OpenCommentUserListener, which reads items and context from this adapter by
 * position. created must be a non-null String in every Map, since binding casts and dereferences
 * it without a check.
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
 * 动态评论用Adapter
 */
public final class CommentAdapter extends BaseAdapter {

	/**
	 * Package-visible so OpenCommentUserListener can read the row Map at the tapped position when
	 * the click happens.
	 */
	List items; /** 列表数据 **/

	Context context; /** 上下文 **/

	private LayoutInflater inflater; /** 视图 **/

	private CommentHolder holder; /** 列表ViewHolder **/

	/** 加载图片使用 **/
	protected ImageLoader imageLoader; 

	/** 头像小样时使用 **/
	private DisplayImageOptions avatarOptions; 

	/** 图片显示时使用 **/
	private DisplayImageOptions photoOptions;

	/**
	 * 构造函数
	 * @param items 数据
	 * @param context 上下文
	 */
	public CommentAdapter(List items, Context context) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		// Kept for OpenCommentUserListener, which starts its activity from this context.
		this.context = context;

		/** 图片加载器 **/
		imageLoader = ImageLoader.getInstance();

		/** 头像适配器 **/
		avatarOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_photo_default) /** 图片在加载过程中显示 **/
		.showImageForEmptyUri(R.drawable.bg_photo_default) /** 空链接或图片不存在 **/
		.showImageOnFail(R.drawable.bg_photo_default) /** 图片加载器解析失败 **/
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(0)) /** 圆角弧度**/
		.build();

		/** 图片适配器 **/
		photoOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default)
		.showImageOnFail(R.drawable.bg_photo_default)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the position as an Integer, not the row Map.
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		/** 如果View为空则重新创建,否则取convertView里的ViewHolder数据 **/
		if (convertView == null) {
			holder = new CommentHolder(this);

			/** 重新获得视图 **/
			convertView = inflater.inflate(R.layout.listitem_feedcommentwithwho, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.iv_commentwithwho_photo); /** 图片 **/
			holder.time = (TextView) convertView.findViewById(R.id.tv_commentwithwho_time); /** 时间 **/
			holder.content = (TextView) convertView.findViewById(R.id.tv_commentwithwho_content); /** 内容 **/
			holder.name = (TextView) convertView.findViewById(R.id.tv_commentwithwho_name); /** 昵称 **/
			holder.myPhoto = (ImageView) convertView.findViewById(R.id.iv_commentwithwho_myphoto); /** 我的头像 **/
			holder.myComment = (TextView) convertView.findViewById(R.id.tv_commentwithwho_mycomment); /** 我的新鲜事 **/
			/** 注册viewHolder以便其他视图重用 **/
			convertView.setTag(holder);
		} else {
			// The holder field is overwritten on each call; listeners receive the adapter and
			// position, not this field.
			holder = (CommentHolder) convertView.getTag();
		}

		/** 设数据 **/
		if (holder != null) {
			/** 点击打开该用户信息页 **/
			holder.photo.setOnClickListener(new OpenCommentUserListener(this, position));

			/** 头像 **/
			if (((Map) items.get(position)).get("avatar") != null) {
				// A non-null avatar is appended to the fixed server prefix and loaded with
				// photoOptions, the radius-5 set; the else branch resets a reused row to the
				// placeholder.
				imageLoader.displayImage("http://www.appserver.example" + (((String) ((Map) items.get(position)).get("avatar")).toString()), holder.photo, photoOptions, null);
			} else {
				holder.photo.setImageResource(R.drawable.bg_photo_default);
			}

			/** 时间 **/
			holder.time.setText(((String) ((Map) items.get(position)).get("created")).toString());

			/** 内容 **/
			if (((Map) items.get(position)).get("content") != null) {
				// content wins over zan: a Map with both shows the content, and with neither the
				// text view keeps its earlier text.
				holder.content.setText(((String) ((Map) items.get(position)).get("content")).toString());
			} else if (((Map) items.get(position)).get("zan") != null) {
				// Any non-null zan value shows the fixed praise text.
				holder.content.setText("觉得很赞");
			}

			/** 眯称 **/
			if (((Map) items.get(position)).get("nickName") != null) {
				// A null nickName leaves the previous text in place on a reused row.
				holder.name.setText(((String) ((Map) items.get(position)).get("nickName")).toString());
			}

			/** 图片**/
			if (((Map) items.get(position)).get("myFile") != null) {
				holder.myPhoto.setVisibility(View.VISIBLE);
				// myFile is loaded with avatarOptions, the radius-0 set, so this small image keeps
				// square corners.
				imageLoader.displayImage("http://www.appserver.example"+(((String) ((Map) items.get(position)).get("myFile")).toString()), holder.myPhoto, avatarOptions, null);
			} else {
				// GONE when myFile is absent, so the image takes no space in the row.
				holder.myPhoto.setVisibility(View.GONE);
			}

			/** 动态 **/
			if (((Map) items.get(position)).get("myfeed") != null) {
				// The feed text is quoted after a fixed prefix; without myfeed the view keeps its
				// earlier text.
				holder.myComment.setText("回复我的状态'" + ((String) ((Map) items.get(position)).get("myfeed")).toString() + "'");
			}
		}
		return convertView;
	}
}
