/*
 * Walks the forgotten-password path: LoginActivity's forget button, then GetPwdActivity's confirm
 * dialog, then PswCheckPhoneActivity for the phone and terms box. PswCheckCodeActivity then takes
 * the code the server stores in server.codes. Each screen starts from the intent the previous one
 * fired, so the chain runs in the app's own order. The other tests check the phone screen's
 * refusals and the code screen's countdown, resend and wrong code.
 */
package com.zalbezo.activity.forgetpsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.DesCrypto;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.LoginActivity;
import com.zalbezo.activity.MainTabsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: login screen → forgot password → phone → check code (countdown, resend) → logged in, main tabs. */
public class ForgetPasswordJobTest extends AppTest {

	/**
	 * An account the server knows, unlike 13911112222, which is used for the unregistered case.
	 */
	static final String PHONE = "13800000002";

	/** The view of the given text under root (the dialog's buttons have no ids). */
	static View withText(View root, String text) {
		// Searches depth-first: the root itself when its text matches exactly, otherwise the first
		// match among its children in order, or null when nothing matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// The instanceof check sits in the loop condition, so a view that is not a ViewGroup ends
		// the loop at once.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void codeFromServerLogsInAndOpensMainTabs() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.login_btn_forget).performClick();
		GetPwdActivity ask = start(GetPwdActivity.class, shadowOf(login).getNextStartedActivity());
		withText(ask.getWindow().getDecorView(), "确定").performClick();
		// Confirming the dialog finishes GetPwdActivity.
		assertTrue(ask.isFinishing());

		PswCheckPhoneActivity phone = start(PswCheckPhoneActivity.class, shadowOf(ask).getNextStartedActivity());
		phone.telephoneEdit.setText(PHONE);
		phone.agreeBox.setChecked(true);
		phone.findViewById(R.id.reg_check_btn_next).performClick();
		waitFor(() -> started(phone) != null);

		PswCheckCodeActivity code = start(PswCheckCodeActivity.class, shadowOf(phone).getNextStartedActivity());
		assertEquals(PHONE, ((TextView) code.findViewById(R.id.checkcode_tv_telephone)).getText().toString());
		// The countdown starts at 60 seconds; the delta of 1 allows for a tick that has already
		// passed.
		assertEquals(60, code.countdownSeconds, 1);
		// server.codes holds the code sent to each phone, so the right code is typed without
		// reading any message.
		code.codeEdit.setText(server.codes.get(PHONE));
		code.findViewById(R.id.checkcode_btn_next).performClick();
		waitFor(() -> started(code) != null);
		assertEquals(MainTabsActivity.class.getName(), started(code));
		assertEquals(PHONE, DesCrypto.decrypt(prefs().getString("username", "")));
		assertFalse(prefs().getString("sessionid", "").isEmpty());
		// Logging in finishes the whole chain of screens, not only the code screen.
		assertTrue(code.isFinishing() && phone.isFinishing() && login.isFinishing());
	}

	@Test
	public void phoneScreenRefusesEmptyUntickedAndUnknownPhones() throws Exception {
		PswCheckPhoneActivity phone = start(PswCheckPhoneActivity.class);
		phone.findViewById(R.id.reg_check_btn_next).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		phone.telephoneEdit.setText("13911112222");
		phone.findViewById(R.id.reg_check_btn_next).performClick();
		assertEquals("对不起，您需要同意条款内容才能注册", ShadowToast.getTextOfLatestToast());
		phone.agreeBox.setChecked(true);
		phone.findViewById(R.id.reg_check_btn_next).performClick();
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(phone));
	}

	@Test
	public void codeScreenCountsDownResendsAndRefusesEmptyOrWrongCode() throws Exception {
		PswCheckCodeActivity code = start(PswCheckCodeActivity.class, new Intent(context, PswCheckCodeActivity.class)
				.putExtra("username", PHONE).putExtra("time", "1"));
		TextView resend = (TextView) code.findViewById(R.id.checkcode_btn_time);
		assertFalse(resend.isClickable());
		waitFor(resend::isClickable);
		assertEquals("重新获取", resend.getText().toString());
		resend.performClick();
		// After a resend the countdown restarts, and the label reading 29 seconds shows that one
		// tick has passed.
		waitFor(() -> "29秒后重新获取".equals(resend.getText().toString()));
		assertFalse(resend.isClickable());
		String sent = server.codes.get(PHONE);
		assertEquals(6, sent.length());

		code.findViewById(R.id.checkcode_btn_next).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// Chooses a six-digit code that always differs from the one sent.
		code.codeEdit.setText(sent.equals("000000") ? "111111" : "000000");
		code.findViewById(R.id.checkcode_btn_next).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither an empty nor a wrong code starts an activity.
		assertNull(started(code));
	}
}
