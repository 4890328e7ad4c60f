/*
 * Walks the registration screens one by one against the stub server. Each screen is started by
 * hand from the intent the previous one recorded, and the test waits wherever a step depends on
 * the network. The full run ends by checking what the server stored for the new account and what
 * the app saved in prefs. The other tests cover each screen's input checks, a signature sent on an
 * expired session, and the check-code screen.
 */
package com.zalbezo.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.DesCrypto;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.MainTabsActivity;
import com.zalbezo.activity.me.CropImageActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Registration: phone → check code → register form → avatar (gallery, crop, upload) and sex → signature → success → main tabs. */
public class RegisterJobTest extends AppTest {

	/**
	 * This phone has no account on the stub server, so registration can proceed and the server
	 * records a code for it.
	 */
	static final String PHONE = "13900000009";

	/** The device's gallery: every query answers the picked picture's row. */
	static class Gallery extends ContentProvider {
		/**
		 * Every query reports this path; it is fixed at construction because the provider is
		 * registered as an instance.
		 */
		final String path;

		Gallery(String path) {
			this.path = path;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// URI and filter are ignored and one row with the path is returned; MatrixCursor needs
			// the projection to have exactly one column for this row.
			MatrixCursor rows = new MatrixCursor(projection);
			rows.addRow(new Object[] { path });
			return rows;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void registersFromPhoneToMainTabs() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WriteTelephoneActivity phone = start(WriteTelephoneActivity.class);
		phone.phoneEdit.setText(PHONE);
		phone.agreeCheckBox.setChecked(true);
		// Next asks the server to send a code, and the wait ends once the screen starts the next
		// one.
		phone.findViewById(R.id.reg_check_btn_next).performClick();
		waitFor(() -> started(phone) != null);

		RegisterActivity register = start(RegisterActivity.class, shadowOf(phone).getNextStartedActivity());
		// The code is read back from the server's record for the phone, as a user would read it
		// from the text message.
		register.checkCodeEdit.setText(server.codes.get(PHONE));
		register.nameEdit.setText("赵六");
		register.pwdEdit.setText("abcdef");
		register.agreeCheckBox.setChecked(true);
		register.findViewById(R.id.reg_btn_next).performClick();
		waitFor(() -> started(register) != null);

		UploadAvatarActivity avatar = start(UploadAvatarActivity.class, shadowOf(register).getNextStartedActivity());
		// Picking male is stored as sex "1", which is checked at the end.
		avatar.findViewById(R.id.uploadavatar_ll_male).performClick();
		avatar.findViewById(R.id.uploadavatar_iv_camera).performClick();
		avatar.chooseDialog.findViewById(R.id.dialog_choose_img).performClick();
		Intent gallery = shadowOf(avatar).getNextStartedActivityForResult().intent;
		File picture = writePicture(new File(context.getCacheDir(), "picked.jpg"));
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The provider is registered for the media authority before the result arrives, so the
		// picked URI resolves to the written picture.
		ShadowContentResolver.registerProviderInternal("media", new Gallery(picture.getPath()));
		shadowOf(avatar).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

		// The avatar screen answers the gallery result by starting the crop screen for a result.
		Intent cropIntent = shadowOf(avatar).getNextStartedActivityForResult().intent;
		CropImageActivity crop = start(CropImageActivity.class, cropIntent);
		crop.findViewById(R.id.public_toptitle_rightbutton).performClick();
		waitFor(crop::isFinishing);
		// The crop screen's code and data are passed back under the crop intent, so the avatar
		// screen gets the cropped image.
		shadowOf(avatar).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		ImageView shown = (ImageView) avatar.findViewById(R.id.uploadavatar_iv_camera);
		// A rounded drawable shows that the image loader drew the avatar; without an avatar, Next
		// is refused, as the forms test shows.
		waitFor(() -> shown.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		avatar.findViewById(R.id.uploadavatar_btn_next).performClick();

		WriteSignatureActivity signature = start(WriteSignatureActivity.class, shadowOf(avatar).getNextStartedActivity());
		signature.signatureEdit.setText("专营钢材");
		signature.findViewById(R.id.reg_btn_next).performClick();
		waitFor(() -> started(signature) != null);
		RegisterSuccessActivity success = start(RegisterSuccessActivity.class, shadowOf(signature).getNextStartedActivity());
		success.findViewById(R.id.reg_success_btn_next).performClick();
		assertEquals(MainTabsActivity.class.getName(), started(success));

		StubServer.Account account = server.accounts.get(PHONE);
		assertEquals("abcdef", account.password);
		assertEquals("赵六", account.profile.get("nickName"));
		assertEquals("1", account.profile.get("sex"));
		assertEquals("专营钢材", account.profile.get("blog"));
		// The prefs avatar key is "avatar" plus the phone, and it must hold the server's avatar
		// path.
		assertEquals(account.profile.get("avatar"), prefs().getString("avatar" + PHONE, null));
		// The saved username is encrypted, so it is decrypted with DesCrypto before comparing.
		assertEquals(PHONE, DesCrypto.decrypt(prefs().getString("username", "")));
		// The dataissuccessd flag for the phone must be "1" after a finished run.
		assertEquals("1", prefs().getString("dataissuccessd" + PHONE, null));
	}

	@Test
	public void phoneScreenRefusesEmptyUntickedAndRegisteredPhones() throws Exception {
		WriteTelephoneActivity phone = start(WriteTelephoneActivity.class);
		// Checks run in order: empty phone, unticked terms, then the server's already-registered
		// answer.
		phone.findViewById(R.id.reg_check_btn_next).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// Surrounding spaces are trimmed, so the padded number still matches the registered
		// account.
		phone.phoneEdit.setText(" 13800000001 ");
		phone.findViewById(R.id.reg_check_btn_next).performClick();
		assertEquals("对不起，您需要同意条款内容才能注册", ShadowToast.getTextOfLatestToast());
		phone.agreeCheckBox.setChecked(true);
		phone.findViewById(R.id.reg_check_btn_next).performClick();
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(phone));
		// For a taken phone, no code is issued and no next screen is started.
		assertTrue(server.codes.isEmpty());
	}

	@Test
	public void formsRefuseMissingFieldsShortPasswordAndUntickedTerms() throws Exception {
		RegisterActivity register = start(RegisterActivity.class,
				new Intent(context, RegisterActivity.class).putExtra("username", PHONE));
		// Each step fills one more field, so each click trips the next check in order; " 12345 "
		// trims to five characters and fails the six-character minimum.
		String[][] steps = { { "", "", "", "请输入验证码" }, { "123456", "", "", "请输入昵称" },
				{ "123456", "赵六", "", "请输入密码" }, { "123456", "赵六", " 12345 ", "密码不少于6位" },
				{ "123456", "赵六", "123456", "对不起，您需要同意条款内容才能注册" } };
		for (String[] step : steps) {
			register.checkCodeEdit.setText(step[0]);
			register.nameEdit.setText(step[1]);
			register.pwdEdit.setText(step[2]);
			register.findViewById(R.id.reg_btn_next).performClick();
			assertEquals(step[3], ShadowToast.getTextOfLatestToast());
		}
		// progressHelper stays null, which shows that none of the refused clicks started a
		// request.
		assertNull(register.progressHelper);

		UploadAvatarActivity avatar = start(UploadAvatarActivity.class, new Intent(context, UploadAvatarActivity.class)
				.putExtra("useraccount", PHONE).putExtra("userpassword", "abcdef").putExtra("nickname", "赵六").putExtra("uid", "1003"));
		// Sex is checked before the avatar, so with neither set, sex is reported first.
		avatar.findViewById(R.id.uploadavatar_btn_next).performClick();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		avatar.findViewById(R.id.uploadavatar_ll_female).performClick();
		avatar.findViewById(R.id.uploadavatar_btn_next).performClick();
		assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
		assertNull(started(avatar));

		WriteSignatureActivity signature = start(WriteSignatureActivity.class);
		// Signature text made only of spaces counts as empty.
		signature.signatureEdit.setText("   ");
		signature.findViewById(R.id.reg_btn_next).performClick();
		assertEquals("请描述自己", ShadowToast.getTextOfLatestToast());
		assertNull(started(signature));
	}

	@Test
	public void signatureOnExpiredSessionLogsInAgainAndRetries() throws Exception {
		loggedIn("13800000002", "654321");
		// The stored session is stale, so the save must get past it and still reach the success
		// screen with the signature stored as blog.
		server.expireSessions();
		WriteSignatureActivity signature = start(WriteSignatureActivity.class, new Intent(context, WriteSignatureActivity.class)
				.putExtra("uid", "1001").putExtra("nickname", "李四").putExtra("sex", "0"));
		signature.signatureEdit.setText("钢材贸易");
		signature.findViewById(R.id.reg_btn_next).performClick();
		waitFor(() -> started(signature) != null);
		assertEquals(RegisterSuccessActivity.class.getName(), started(signature));
		assertEquals("钢材贸易", server.accounts.get("13800000002").profile.get("blog"));
	}

	@Test
	public void checkCodeScreenRequestsCodeForTypedPhone() throws Exception {
		CheckCodeActivity check = start(CheckCodeActivity.class);
		// codeEdit holds the phone number here; Next requests a code and opens the register form
		// with the phone as username.
		check.codeEdit.setText(PHONE);
		check.findViewById(R.id.checkcode_btn_next).performClick();
		waitFor(() -> started(check) != null);
		Intent next = shadowOf(check).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("username"));
		assertTrue(server.codes.containsKey(PHONE));
	}
}
