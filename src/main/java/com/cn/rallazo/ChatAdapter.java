/*
 * Shows private messages as Post objects in a list. Received messages use a left layout and sent
 * ones a right layout, chosen through two view types. getView reuses a ChatViewHolder stored as
 * the row tag and shows a time header only when a message's time differs from the previous
 * message's. It loads avatars through the shared ImageLoader with rounded-corner options. Taps on
 * text and avatars create MessageClickListener, OpenProfileListener or OpenPrivateInfoListener,
 * which read the context back from this adapter.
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
import com.cn.welrolor.Post;
import com.cn.prirarel.EmoticonsTextView;

import java.util.List;

/**
 * 私信列表Adapter
 */
public final class ChatAdapter extends BaseAdapter {

	/** 私信内容 **/
	private List messages; 

	/** 视图 **/
	private LayoutInflater inflater; 

	/** 上下文 **/
	Context context; 

	/** 自己的头像 **/
	private String avatarUrl; 

	/** 加载图片使用 **/
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/** 显示图片设置 **/
	private DisplayImageOptions displayOptions; 

	/**
	 * Leaves messages, inflater, context and the display options unset, so the list methods depend
	 * on the three-argument constructor having been used.
	 */
	public ChatAdapter() {
	}

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param messages 私信内容
	 * @param avatarUrl 自己头像
	 */
	public ChatAdapter(Context context, List messages, String avatarUrl) {
		// The list is kept by reference, so elements the caller adds later are seen on the next
		// redraw; every element must be a Post, or the casts in getItemViewType and getView throw.
		this.messages = messages;
		inflater = LayoutInflater.from(context);
		this.context = context;

		/** 显示图片的配置 **/
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_photo_default) /** 图片在加载过程中显示 **/
		.showImageForEmptyUri(R.drawable.bg_photo_default) /** 空链接或图片不存在 **/
		.showImageOnFail(R.drawable.bg_photo_default) /** 图片加载器解析失败 **/
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5)) /** 圆角弧度 **/
		.build();

		this.avatarUrl = avatarUrl;
	}

	@Override
	public final int getCount() {
		// The row count follows the message list directly.
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so an id belongs to a slot, not to a message, once the list
		// shifts.
		return position;
	}

	/** 按他人或自己的私信返回对应的视图类型 **/
	@Override
	public final int getItemViewType(int position) {
		// isReceived() true gives type 0 (left layout), otherwise type 1 (right layout). Values must
		// stay below getViewTypeCount.
		return ((Post) (messages.get(position))).isReceived() ? 0 : 1;
	}

	/** 设置私信ListView的Item **/
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		/** 某个Item的所有数据 **/
		Post itemMessage = (Post) (messages.get(position));

		/** 自己发出的私信还是接收他人的私信 **/
		boolean isLeft = itemMessage.isReceived();

		/** 如果View为空则重新创建，否则取convertView里的ChatViewHolder数据 **/ 
		ChatViewHolder holder = null;
		// A reused convertView keeps the layout it was inflated with. getItemViewType and
		// getViewTypeCount make the list hand back only rows of the same side, so the stored
		// isLeft and layout match the message.
		if (convertView == null) {
			if (isLeft) {
				convertView = inflater.inflate(R.layout.item_chatting_msg_text_left, null); /** 他人私信视图**/
			} else {
				convertView = inflater.inflate(R.layout.item_chatting_msg_text_right, null);/** 自己私信视图**/
			}

			holder = new ChatViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.tv_sendtime); /** 时间 **/
			holder.content = (EmoticonsTextView) convertView.findViewById(R.id.tv_chatcontent); /** 内容 **/
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead); /** 头像 **/
			holder.loseIcon = (ImageView) convertView.findViewById(R.id.iv_lose); /** 失去联系图标 **/
			holder.isLeft = isLeft;

			/**注册viewHolder以便其他视图重用**/
			convertView.setTag(holder);
		} else {
			// The tag set at creation is read back, so findViewById runs once per row view instead
			// of on every bind.
			holder = (ChatViewHolder) convertView.getTag();
		}

		/** 设置私信的Item的时间 **/
		String currentTime = ((Post) (messages.get(position))).getTime(); /** 当前私信时间 **/
		// At position 0 the previous value is " ", so the first header shows unless getTime is
		// exactly " ". Equal neighbours show one header.
		String preTime; /** 上条私信时间 **/
		// Example: times A, A, B show a header at 0, hide it at 1 and show it again at 2.
		if (position - 1 >= 0) {
			preTime = ((Post) (messages.get(position - 1))).getTime(); 
		} else {
			/** 负值则置为空格 **/
			preTime = " "; 
		}

		/** 与上条私信时间不同则设置时间栏以及显示，否则隐藏时间栏**/
		if (!currentTime.equals(preTime)) {
			holder.time.setVisibility(View.VISIBLE); /** 设置时间栏可见**/
			holder.time.setText(currentTime); /** 设时间**/
		} else {
			// GONE rather than INVISIBLE, so a hidden header takes no space. Both branches set
			// visibility because a reused row may carry the other state.
			holder.time.setVisibility(View.GONE); /** 隐藏时间栏**/
		}

		/** 设置私信内容 **/
		holder.content.setText(itemMessage.getText());

		/** 为私信内容添加点击事件 **/
		holder.content.setOnClickListener(new MessageClickListener(this, itemMessage));

		/** 设置私信的Item头像 **/
		if (isLeft) {
			/** 他人头像 **/
			if (itemMessage.getAvatar() != null && !itemMessage.getAvatar().equals("")) {
				/** 异步加载头像 **/
				imageLoader.displayImage("http://www.appserver.example" + itemMessage.getAvatar(), holder.avatar, displayOptions, null);
			}

			/** 为头像添加点击事件 **/
			holder.avatar.setOnClickListener(new OpenProfileListener(this, itemMessage));
		} else {
			/** 自己头像 **/
			if (avatarUrl != null) {
				/** 异步加载头像 **/
				imageLoader.displayImage("http://www.appserver.example" + avatarUrl, holder.avatar, displayOptions, null);
			}

			/** 为自己的头像添加点击事件 **/
			holder.avatar.setOnClickListener(new OpenPrivateInfoListener(this));
		}
		return convertView;
	}

	/** 他人与自己两种Item视图类型 **/
	@Override
	public final int getViewTypeCount() {
		// Matches the two values 0 and 1 that getItemViewType returns; a type at or above this
		// count would be out of range for the list.
		return 2;
	}
}
