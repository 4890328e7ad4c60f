/*
 * Drives LoginActivity through its widgets against the StubServer. A right password stores both
 * credentials encrypted and starts MainTabsActivity. A wrong one shows the server's message in a
 * toast. Empty fields are refused locally before any request, and the two links start the register
 * and forgot-password screens.
 */
package com.zalbezo.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.caijia.caijiabao.R;
import com.cn.ellazo.DesCrypto;
import com.zalbezo.activity.forgetpsw.GetPwdActivity;
import com.zalbezo.activity.register.WriteTelephoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends AppTest {

	@Test
	public void rightPasswordStoresCredentialsAndOpensTabs() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_et_account)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_et_pwd)).setText("123456");
		login.findViewById(R.id.login_btn_login).performClick();
		// The login request runs off the main thread, so the test polls until an activity has been
		// started.
		waitFor(() -> started(login) != null);
		assertEquals(MainTabsActivity.class.getName(), started(login));
		assertEquals("13800000001", DesCrypto.decrypt(prefs().getString("username", "")));
		assertEquals("123456", DesCrypto.decrypt(prefs().getString("password", "")));
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_et_account)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_et_pwd)).setText("000000");
		login.findViewById(R.id.login_btn_login).performClick();
		// Polls for any toast, whose text the next line compares with the server's message for a
		// wrong password.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}

	/** An empty account or password is refused before any request; the links open register and forgot password. */
	@Test
	public void emptyFieldsRefusedAndLinksOpen() {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_et_account)).setText("13800000001");
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// loader remaining null shows that neither refusal started a request.
		assertEquals(null, login.loader);

		login.findViewById(R.id.login_btn_new).performClick();
		assertEquals(WriteTelephoneActivity.class.getName(), started(login));
		login.findViewById(R.id.login_btn_forget).performClick();
		assertEquals(GetPwdActivity.class.getName(), started(login));
	}
}
