/*
 * Tests the settings screens. The helpers fill fields by id, submit and, when asked, press yes in
 * the latest dialog. waitForToast polls until the latest toast has the given text. The tests open
 * each settings row, clear the image cache, log out, change the password, send feedback, check
 * input validation, and check that switches and image quality persist into new screen instances.
 */
package com.zalbezo.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalbezo.activity.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings. */
public class SettingsJobTest extends MeAppTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types both password fields and submits; confirms when the confirm dialog is asked for. */
	SettingRevisePwdActivity revise(String password, String again, boolean confirm) {
		SettingRevisePwdActivity pwd = start(SettingRevisePwdActivity.class);
		type(pwd, R.id.revisepassword_newpassword_content, password);
		type(pwd, R.id.revisepassword_surepassword_content, again);
		pwd.findViewById(R.id.revisepassword_button).performClick();
		// A dialog appears only when the input passes the local checks. Clicking without one would
		// act on an earlier dialog or on none.
		if (confirm) {
			clickInDialog(R.id.yesornotdialog_button_yes);
		}
		return pwd;
	}

	SettingFeedbackActivity feedback(String contact, String advice, boolean confirm) {
		SettingFeedbackActivity fb = start(SettingFeedbackActivity.class);
		type(fb, R.id.et_feedback_contact, contact);
		type(fb, R.id.et_feedback_advice, advice);
		fb.findViewById(R.id.btn_feedback_confirm).performClick();
		if (confirm) {
			clickInDialog(R.id.yesornotdialog_button_yes);
		}
		return fb;
	}

	void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rowsOpenTheirScreensClearCacheEmptiesTheImageCacheAndLogoutEndsTheSession() throws Exception {
		loggedIn("13800000001", "123456");
		String session = prefs().getString("sessionid", "");
		SettingActivity setting = start(SettingActivity.class);
		int[] rows = { R.id.more_main_item_revisepassword, R.id.more_main_item_currentsetting,
				R.id.more_main_item_concealsetting, R.id.more_main_item_suggestionsetting, R.id.more_main_item_about };
		Class<?>[] screens = { SettingRevisePwdActivity.class, CurrentSettingActivity.class, ConcealSettingActivity.class,
				SettingFeedbackActivity.class, SettingAboutActivity.class };
		// rows and screens are parallel arrays matched by index.
		for (int i = 0; i < rows.length; i++) {
			setting.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(setting).getComponent().getClassName());
		}
		// A one-byte file is placed in the image loader's disk cache directory, so the clearing
		// can be seen to delete it.
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "picture");
		Files.write(cached.toPath(), new byte[] { 1 });
		setting.findViewById(R.id.more_main_item_cleancache).performClick();
		// The yes click closes the dialog. Its content text is read afterwards from the same
		// dialog object.
		Dialog asked = clickInDialog(R.id.yesornotdialog_button_yes);
		assertEquals("您确定清除缓存吗？", ((TextView) asked.findViewById(R.id.yesornotdialog_content)).getText().toString());
		assertFalse(asked.isShowing());
		assertFalse(cached.exists());

		setting.findViewById(R.id.settings_btn_logout).performClick();
		clickInDialog(R.id.yesornotdialog_button_yes);
		// Logout starts the login screen, blanks the stored password (decrypted here with
		// DesCrypto) and finishes settings. The old session is also ended on the server, which
		// then answers "-1" to a profile load.
		assertEquals(LoginActivity.class.getName(), started(setting));
		assertEquals("", DesCrypto.decrypt(prefs().getString("password", "")));
		assertTrue(setting.isFinishing());
		waitFor(() -> "-1".equals(HttpUtil.post(ApiUrls.getProfileLoadUrl(), new HashMap<String, String>(), session)));
	}

	@Test
	public void passwordChangeAndFeedbackReachTheServer() throws Exception {
		loggedIn("13800000001", "123456");
		SettingRevisePwdActivity pwd = revise("abcdef", "abcdef", true);
		waitForToast("修改成功");
		// A successful change updates both the server's password and the stored one, and it clears
		// the new-password field.
		assertEquals("abcdef", server.accounts.get("13800000001").password);
		assertEquals("abcdef", DesCrypto.decrypt(prefs().getString("password", "")));
		assertEquals("", ((EditText) pwd.findViewById(R.id.revisepassword_newpassword_content)).getText().toString());

		// Feedback must still succeed after the server has expired all sessions.
		server.expireSessions();
		feedback("13800000001", "希望增加钢材价格走势图", true);
		waitForToast("反馈成功");
		assertEquals("13800000001|希望增加钢材价格走势图", server.feedback.get(0).get("link") + "|" + server.feedback.get(0).get("content"));
	}

	@Test
	public void emptyUnequalOrShortPasswordAndEmptyFeedbackAreRefused() throws Exception {
		loggedIn("13800000001", "123456");
		// Empty, unconfirmed and unequal entries are refused locally, without a dialog. A
		// three-character password passes those checks and the confirm dialog, is then refused
		// with a toast, and the server keeps the old password.
		revise("", "", false);
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		revise("abcdef", "", false);
		assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
		revise("abcdef", "abcdeg", false);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		revise("123", "123", true);
		waitForToast("密码至少6位");
		assertEquals("123456", server.accounts.get("13800000001").password);
		feedback("", "建议", false);
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		// Content of a single space counts as empty, and none of the refused feedback reaches the
		// server.
		feedback("13800000001", " ", false);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.feedback.isEmpty());
	}

	@Test
	public void switchesAndImageQualityAreKeptAboutAndFinanceShow() throws Exception {
		loggedIn("13800000001", "123456");
		CurrentSettingActivity current = start(CurrentSettingActivity.class);
		// The switch state is stored in preferences, the sound one under a key ending in the phone
		// number. A newly started instance of the same screen shows it again.
		current.findViewById(R.id.switchbutton_soundremind).performClick();
		assertTrue(prefs().getBoolean("soundremind13800000001", false));
		assertTrue(((CompoundButton) start(CurrentSettingActivity.class).findViewById(R.id.switchbutton_soundremind)).isChecked());
		current.findViewById(R.id.current_setting_imagequality).performClick();
		SettingImageActivity image = start(SettingImageActivity.class, next(current));
		// Upload quality starts at high. Choosing low for both upload and download must show again
		// in a new screen.
		assertTrue(((CompoundButton) image.findViewById(R.id.rbUploadHigh)).isChecked());
		image.findViewById(R.id.rbUploadLow).performClick();
		image.findViewById(R.id.rbDownloadLow).performClick();
		image = start(SettingImageActivity.class);
		assertTrue(((CompoundButton) image.findViewById(R.id.rbUploadLow)).isChecked());
		assertTrue(((CompoundButton) image.findViewById(R.id.rbDownloadLow)).isChecked());

		ConcealSettingActivity conceal = start(ConcealSettingActivity.class);
		conceal.findViewById(R.id.switchbutton_allowrecommand).performClick();
		assertTrue(((CompoundButton) start(ConcealSettingActivity.class).findViewById(R.id.switchbutton_allowrecommand)).isChecked());

		SettingAboutActivity about = start(SettingAboutActivity.class);
		assertEquals("材价宝1.0", text(about, R.id.setting_about_version));
		about.findViewById(R.id.bt_safe_tip).performClick();
		Intent terms = next(about);
		// The terms button opens a web page with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW + " http://www.site.example/help/treaty", terms.getAction() + " " + terms.getData());

		// The finance screen only shows its title, and its left title button finishes it.
		FinanceAccountActivity finance = start(FinanceAccountActivity.class);
		assertEquals("财务账户", text(finance, R.id.public_toptitle_centertext));
		finance.findViewById(R.id.public_toptitle_leftbutton).performClick();
		assertTrue(finance.isFinishing());
	}
}
