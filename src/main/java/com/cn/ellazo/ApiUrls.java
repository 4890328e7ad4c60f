/*
 * Builds the full server address for each client API call. Every getter starts from base(),
 * appends one fixed path, writes the result to logcat under the tag "ApiCenter" and returns it.
 * Because base() reads a system property on every call, setting caijiabao.server at runtime
 * changes all URLs returned afterwards. The getters are static and need no instance; getInstance
 * only hands out one shared object. Paths are joined by plain string append, so the base must not
 * end with "/".
 */
package com.cn.ellazo;

import android.util.Log;

public final class ApiUrls {
	private final String tag;
	/**
	 * The single shared object, created lazily by getInstance and never reset.
	 */
	private static ApiUrls instance = null;

	/** 构造函数 **/
	public ApiUrls() {
		/** 构造一个打印的TAG */
		this.tag = "ApiCenter";
	}

	/** 服务器地址：系统属性 caijiabao.server，未设置时为默认主机 **/
	private static String base() {
		// The property is read fresh on each call rather than cached, so there is no stored base
		// to keep in sync; when it is unset the built-in default host is used.
		return System.getProperty("caijiabao.server", "http://www.service.example");
	}

	public static String getPriceSearchUrl() {
		// Seeding the buffer with base() puts the host first, so for a property value X the result
		// here is "X/client/price/search".
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/price/search");
		// The empty-string prefix only forces string concatenation; the log line is just the URL,
		// written on every call.
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		// A new String is built and returned on each call, so callers may keep or change their
		// copy without affecting later calls.
		return urlsBuffer.toString();
	}

	// 获取我关注的人全部动态接口
	public static String getFollowingFeedUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// The path is "feed/link", used for the followed-users feed, while the board feed below
		// uses "feed/load".
		urlsBuffer.append("/client/feed/link");
		Log.i("ApiCenter", "获取我关注的人的个人全部动态接口----------->"
				+ urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	// 获取留言板里全部栏里的动态接口
	public static String getBoardFeedUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/feed/load");
		Log.i("ApiCenter", "获取留言板里全部栏里的动态接口----------->"
				+ urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/**
	 * Forgotten-password recovery by phone number; the code check for the same flow uses the
	 * separate path returned by getForgetCheckCodeUrl.
	 */
	public static String getForgetPasswordUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/forgetpassword");
		Log.i("ApiCenter", "忘记密码时去通过手机号找回接口----------->"
				+ urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	public static String getForgetCheckCodeUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// The check step posts to "checkpassword", not to a path under "forgetpassword".
		urlsBuffer.append("/client/checkpassword");
		Log.i("ApiCenter", "忘记密码时去通过手机号找回的验证码接口----------->"
				+ urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	public static String getPriceCityUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/price/city");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	public static String getPricePeriodUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/price/period");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	public static String getPriceHistoryUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// The path ends in "history2" exactly as written; the server route must match it character
		// for character.
		urlsBuffer.append("/client/price/history2");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static ApiUrls getInstance() {
		if (instance == null) {
			instance = new ApiUrls();
		}
		return instance;
	}

	/** 返回登陆的接口地址 **/
	public static String getLoginUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// For a property value X this returns "X/client/login".
		urlsBuffer.append("/client/login");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回发送聊天信息的接口地址 **/
	public static String getImSendUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// Sending chat messages; joining the chat push channel is a separate path returned by
		// getImJoinUrl.
		urlsBuffer.append("/client/im/send");
		Log.i("ApiCenter", "打印发送聊天接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回profile----->load的接口地址 **/
	public static String getProfileLoadUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// Loading and saving the profile use sibling paths, "profile/load" and "profile/save".
		urlsBuffer.append("/client/profile/load");
		Log.i("ApiCenter", "打印个人资料的接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回保存profile的接口地址 **/
	public static String getProfileSaveUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/profile/save");
		Log.i("ApiCenter", "打印保存个人资料的接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回综合价格信息的接口地址 **/
	public static String getCompositePriceUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// The composite price endpoint lives under the short path "price/wc".
		urlsBuffer.append("/client/price/wc");
		Log.i("ApiCenter", "打印平台综合价价格信息的接口----------->"
				+ urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	public static String getPriceGysUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/price/gys");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回点赞的接口地址 **/
	public static String getPriceGoodUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/price/good");
		Log.i("ApiCenter", "打印价格页面点赞的接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回修改密码的接口地址 **/
	public static String getPasswordUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// The password-change path "/client/password" differs from the forgot-password paths
		// above, which use "forgetpassword" and "checkpassword".
		urlsBuffer.append("/client/password");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回获取意见反馈的接口地址 **/
	public static String getFeedbackUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/feedback");
		Log.i("ApiCenter", "获取意见反馈接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回获取用户退出的接口地址 **/
	public static String getLogoutUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/logout");
		Log.i("ApiCenter", "获取用户退出接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回获取版本信息的接口地址 **/
	public static String getUpdateUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/update");
		Log.i("ApiCenter", "获取版本信息接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回获取验证码的接口地址 **/
	public static String getCodeUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// Returns the same "/client/getcode" path as getRegisterPhoneUrl; only the log text
		// differs.
		urlsBuffer.append("/client/getcode");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回获取我的好友的接口地址 **/
	public static String getFriendListUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/friend/list");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回删除动态的接口地址 **/
	public static String getFeedDeleteUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/feed/delete");
		Log.i("ApiCenter", "获取删除动态接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回注册页面填写手机号的接口地址 **/
	public static String getRegisterPhoneUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// Same path as getCodeUrl, so the registration phone step and the verification code
		// request hit one endpoint.
		urlsBuffer.append("/client/getcode");
		Log.i("ApiCenter", "获取注册时填写手机号接口----------->"
				+ urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回注册的接口地址 **/
	public static String getRegisterUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/register");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回加入推送聊天的接口地址 **/
	public static String getImJoinUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/im/join");
		Log.i("ApiCenter", "获取加入推送聊天功能接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 返回获取AtMe接口 **/
	public static String getFeedToMeUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// The "feed/tome" path returns the feed items aimed at the current user.
		urlsBuffer.append("/client/feed/tome");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 上传头像的接口 **/
	public static String getAvatarUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/profile/avatar");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 无图上传发表动态的Url **/
	public static String getFeedNoPicSaveUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// Posts without pictures go to "feednopic/save", while posts with pictures use "feed/save"
		// in getFeedSaveUrl; callers must pick the one that matches their upload.
		urlsBuffer.append("/client/feednopic/save");
		Log.i("ApiCenter", "获取无图片上传发表动态接口----------->"
				+ urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 有图上传，Feed中保存的Url **/
	public static String getFeedSaveUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/feed/save");
		Log.i("ApiCenter", "获取有图片上传发表动态接口----------->"
				+ urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 获取附近联系人的接口 **/
	public static String getNearbyFriendsUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// Nearby people are fetched from "friend/command", not from a path containing "nearby".
		urlsBuffer.append("/client/friend/command");
		Log.i("ApiCenter", "获取附近的人接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 添加好友的接口 **/
	public static String getFriendAddUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/friend/add");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	/** 获取个人全部动态的接口 **/
	public static String getUserFeedUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		urlsBuffer.append("/client/feed/user");
		Log.i("ApiCenter", "获取个人全部动态接口----------->" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}

	public static String getPriceNotesUrl() {
		StringBuffer urlsBuffer = new StringBuffer(
				base());
		// Last getter, following the same base-plus-path pattern as the rest.
		urlsBuffer.append("/client/price/notes");
		Log.i("ApiCenter", "" + urlsBuffer.toString());
		return urlsBuffer.toString();
	}
}
