/*
 * Exercises the profile screen and the editors it starts. edit clicks a row, starts the editor
 * with the intent the profile screen sent, types, confirms and passes the editor's result back.
 * Media is registered under the media store authority, so a gallery pick resolves to a file path
 * and the camera flow gets an output file for the crop screen. Edits land in the local info store
 * at once, and they reach the server only after the profile screen is left and the upload service
 * it starts is run by hand.
 */
package com.zalbezo.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.caijia.caijiabao.R;
import com.cn.ixvito.SenddataService;
import com.cn.zenritec.InfoDao;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The profile screen and its editors. */
public class ProfileJobTest extends MeAppTest {

	/** Opens the editor of a row, types the value, confirms it and hands the result back. */
	<T extends Activity> T edit(PrivateInfoActivity info, int row, Class<T> editor, int field, String value) {
		info.findViewById(row).performClick();
		Intent request = next(info);
		assertEquals(editor.getName(), request.getComponent().getClassName());
		T screen = start(editor, request);
		EditText edit = (EditText) screen.findViewById(field);
		// The field is cleared, then filled one character at a time at the cursor. This way text
		// watchers on the field react to each insertion, as they would during typing.
		edit.setText("");
		for (char c : value.toCharArray()) {
			edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
		}
		screen.findViewById(R.id.public_toptitle_rightbutton).performClick();
		back(info, request, screen);
		return screen;
	}

	/** The device's media store: the file of a picked image; the camera's output file it is told of. */
	public static class Media extends ContentProvider {
		/**
		 * This is static so the test can read it after the provider that Robolectric created has
		 * been called. It holds the file argument of the last call.
		 */
		static String scanned;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Every query returns one row whose _data column is a path under /sdcard/DCIM named
			// after the uri's last segment. For example, .../media/7 gives /sdcard/DCIM/7.jpg.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
			return cursor;
		}

		@Override
		public Bundle call(String method, String file, Bundle extras) {
			scanned = file;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		/**
		 * The remaining provider methods do nothing: nothing is stored, inserted, deleted or
		 * updated.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void editsAreStoredShownAndUploadedOnBack() throws Exception {
		loggedInWithProfile();
		MeActivity me = start(MeActivity.class);
		me.findViewById(R.id.meactivity_rl_privateinfo).performClick();
		Intent toProfile = next(me);
		PrivateInfoActivity info = start(PrivateInfoActivity.class, toProfile);
		// City and sex come from the profile that the fetch service loaded after login.
		assertEquals("北京市 东城区", text(info, R.id.tv_city));
		assertEquals("男", text(info, R.id.tv_sex));

		edit(info, R.id.tablerow_userinfo_username, ModifyNameActivity.class, R.id.edittxt_name, "张三丰");
		edit(info, R.id.tablerow_userinfo_mobile, ModifyMobileActivity.class, R.id.edittxt_mobile, "13900000000");
		edit(info, R.id.tablerow_userinfo_telephone, ModifyTelephoneActivity.class, R.id.edittxt_telephone, "010-88886666");
		edit(info, R.id.tablerow_userinfo_company, ModifyCompanyActivity.class, R.id.edittxt_company, "北京钢铁公司");
		// The address editor's field is looked up by the company field id.
		edit(info, R.id.tablerow_userinfo_address, ModifyAddressInfoActivity.class, R.id.edittxt_company, "长安街1号");
		// This text has 32 characters. The editor keeps the first 30, so its counter shows 0, and
		// the profile row shows the same 30.
		String tooLong = "钢材水泥砂石木材玻璃涂料管材线材型材板材钢材水泥砂石木材玻璃涂料";
		ModifySignatureActivity signature = edit(info, R.id.tablerow_userinfo_signature, ModifySignatureActivity.class,
				R.id.edittxt_signature, tooLong);
		assertEquals("0", text(signature, R.id.tv_count));
		assertEquals(tooLong.substring(0, 30), text(info, R.id.tv_signature));

		info.findViewById(R.id.tablerow_userinfo_city).performClick();
		Intent toProvinces = next(info);
		ModifyAddressActivity provinces = start(ModifyAddressActivity.class, toProvinces);
		ListView list = (ListView) provinces.findViewById(R.id.lv_address);
		// Item 0 of the province list opens the city list. Item 3 there becomes the city shown
		// below and the cityId stored later.
		list.performItemClick(null, 0, 0);
		Intent toCities = next(provinces);
		ModifyCityActivity cities = start(ModifyCityActivity.class, toCities);
		((ListView) cities.findViewById(R.id.lv_city)).performItemClick(null, 3, 3);
		// Results are handed back innermost first: from cities to provinces, then from provinces
		// to the profile screen.
		back(provinces, toCities, cities);
		back(info, toProvinces, provinces);
		assertEquals("北京市 海淀区", text(info, R.id.tv_city));

		info.findViewById(R.id.tablerow_userinfo_sex).performClick();
		// Choosing female shows 女 and is stored as sex "0", which is checked below.
		clickInDialog(R.id.choose_sex_female);
		assertEquals("女", text(info, R.id.tv_sex));

		// The camera and gallery flows need mounted external storage and a provider that answers
		// for the media store authority.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		info.findViewById(R.id.tablerow_userinfo_avatar).performClick();
		clickInDialog(R.id.dialog_choose_img);
		Intent gallery = next(info);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The picked uri ends in 7, so Media's query yields /sdcard/DCIM/7.jpg. The next started
		// activity carries that as its path.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("/sdcard/DCIM/7.jpg", next(info).getStringExtra("path"));
		info.findViewById(R.id.tablerow_userinfo_avatar).performClick();
		clickInDialog(R.id.dialog_choose_phone);
		Intent camera = next(info);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera returns no data. The crop screen's path must equal the file that the profile
		// screen passed to Media.call.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = next(info);
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(Media.scanned, crop.getStringExtra("path"));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", crop.getStringExtra("path")));

		// The edits are already in the local info store, keyed by phone number, before the screen
		// is left.
		Map<String, String> stored = new InfoDao(context, "info").getInfo("13800000001");
		assertEquals("张三丰", stored.get("nickName"));
		assertEquals("110000004", stored.get("cityId"));
		assertEquals("0", stored.get("sex"));

		info.findViewById(R.id.public_toptitle_leftbutton).performClick();
		// Leaving puts change true in the result, and the Me tab then shows the new name. It also
		// starts the upload service with this action.
		assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("change", false));
		back(me, toProfile, info);
		assertEquals("张三丰", text(me, R.id.meactivity_tv_nickname));
		Intent upload = shadowOf((Application) context).getNextStartedService();
		assertEquals("com.cn.caijiabao.SENDDATASERVICE", upload.getAction());
		// The service is run by hand. The unchanged key it writes to preferences marks the upload
		// as done, after which the server profile holds every edited field.
		Robolectric.buildService(SenddataService.class, upload).create().startCommand(0, 1);
		waitFor(() -> prefs().contains("unchanged13800000001"));
		Map<String, String> profile = server.accounts.get("13800000001").profile;
		assertEquals("张三丰|13900000000|010-88886666|北京钢铁公司|长安街1号|110000004|0|" + tooLong.substring(0, 30),
				String.join("|", profile.get("nickName"), profile.get("mobile"), profile.get("telephone"),
						profile.get("company"), profile.get("address"), profile.get("cityId"), profile.get("sex"),
						profile.get("blog")));
	}

	/**
	 * Native graphics make the written picture decode to real pixels, so the Me tab's avatar
	 * colour can be checked.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newAvatarIsCroppedUploadedKeptOnBackAndShownOnTheMeTab() throws Exception {
		server.accounts.get("13800000001").profile.put("avatar", "/upload/avatar/1000_old.jpg");
		loggedInWithProfile();
		MeActivity me = start(MeActivity.class);
		me.findViewById(R.id.meactivity_rl_privateinfo).performClick();
		Intent toProfile = next(me);
		PrivateInfoActivity info = start(PrivateInfoActivity.class, toProfile);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		info.findViewById(R.id.tablerow_userinfo_avatar).performClick();
		clickInDialog(R.id.dialog_choose_phone);
		shadowOf(info).receiveResult(next(info), Activity.RESULT_OK, null);
		Intent toCrop = next(info);
		writePicture(new File(toCrop.getStringExtra("path")));
		CropImageActivity crop = start(CropImageActivity.class, toCrop);
		// put returns the endpoint it replaces. That endpoint is kept so the working handler can
		// be restored after the first, failing upload.
		StubServer.Endpoint upload = server.closed.put("/client/profile/avatar", (p, who) -> "{\"status\":\"0\",\"message\":\"上传失败\"}");
		crop.findViewById(R.id.public_toptitle_rightbutton).performClick();
		// A failed upload shows the server's message and leaves the crop screen open.
		waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(crop.isFinishing());
		server.closed.put("/client/profile/avatar", upload);
		crop.findViewById(R.id.public_toptitle_rightbutton).performClick();
		waitFor(crop::isFinishing);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		back(info, toCrop, crop);
		String avatar = server.accounts.get("13800000001").profile.get("avatar");
		// The avatar path the server stored is also kept in preferences under a key ending in the
		// phone number.
		assertEquals(avatar, prefs().getString("avatar13800000001", null));

		info.findViewById(R.id.public_toptitle_leftbutton).performClick();
		back(me, toProfile, info);
		Robolectric.buildService(SenddataService.class, shadowOf((Application) context).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> prefs().contains("unchanged13800000001"));
		// Leaving the profile and running the upload service must not overwrite the new avatar on
		// the server.
		assertEquals(avatar, server.accounts.get("13800000001").profile.get("avatar"));
		waitFor(() -> showsRedPicture((ImageView) me.findViewById(R.id.meactivity_iv_avatar)));
	}

	@Test
	public void longStartingSignatureIsCutEmptyNameAndNoNetworkAreRefused() throws Exception {
		loggedInWithProfile();
		String tooLong = "钢材水泥砂石木材玻璃涂料管材线材型材板材钢材水泥砂石木材玻璃涂料";
		ModifySignatureActivity signature = start(ModifySignatureActivity.class,
				new Intent(context, ModifySignatureActivity.class).putExtra("content", tooLong));
		// A starting text longer than 30 characters is cut to 30 when the editor opens.
		assertEquals(tooLong.substring(0, 30), text(signature, R.id.edittxt_signature));
		ModifyNameActivity name = start(ModifyNameActivity.class,
				new Intent(context, ModifyNameActivity.class).putExtra("content", "张三"));
		((EditText) name.findViewById(R.id.edittxt_name)).setText("");
		name.findViewById(R.id.public_toptitle_rightbutton).performClick();
		// An empty name is refused with a toast and the editor stays open. With no active network,
		// a non-empty name is refused the same way.
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
		shadowOf((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		((EditText) name.findViewById(R.id.edittxt_name)).setText("张三丰");
		name.findViewById(R.id.public_toptitle_rightbutton).performClick();
		assertEquals("网络连接不可用，请检查网络配置", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
	}
}
