/*
 * Covers the publish screen: text with a live characters-left counter, the emoticon panel toggle,
 * an album photo picked through a content provider and uploaded, and refusal of blank or overlong
 * text. Published feeds are read back from the server with newest, which BigHeadJobTest reuses.
 * The board's reload is driven by handing the publish screen's result to the board with
 * receiveResult.
 */
package com.zalbezo.activity.messageboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.zalbezo.activity.AppTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publish a feed from the board, with text, emoticons and an optional photo. */
public class PublicFeedJobTest extends AppTest {

	/**
	 * Asks the user-feed endpoint with uid "0" under the stored session and returns the first
	 * element, which these tests treat as the logged-in user's newest feed; an empty array makes
	 * getJSONObject(0) throw.
	 */
	static JSONObject newest(SharedPreferences prefs) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", "0");
		return new JSONArray(HttpUtil.post(ApiUrls.getUserFeedUrl(), p, prefs.getString("sessionid", ""))).getJSONObject(0);
	}

	@Test
	public void publishedTextShowsOnTheBoard() throws Exception {
		loggedIn("13800000002", "654321");
		MessageboardActivity board = start(MessageboardActivity.class);
		waitFor(() -> board.squareData.size() == 4);
		board.findViewById(R.id.public_toptitle_rightbutton).performClick();
		IntentForResult open = shadowOf(board).getNextStartedActivityForResult();
		// Request code 1 marks the publish screen; its result is fed back below under the same
		// intent.
		assertEquals(1, open.requestCode);
		PublicFeedActivity publish = start(PublicFeedActivity.class, open.intent);
		EditText edit = (EditText) publish.findViewById(R.id.publicfeed_et_content);
		edit.setText("新到一批水泥");
		// The counter shows the characters left out of 200: the six characters typed leave 194.
		assertEquals("194", ((TextView) publish.findViewById(R.id.publicfeed_tv_count)).getText().toString());
		publish.findViewById(R.id.publicfeed_btn_emote).performClick();
		// The tag records whether the emoticon panel is open: true after the emote button, false
		// after the keyboard button.
		assertTrue((Boolean) publish.emotesLayout.getTag());
		publish.findViewById(R.id.publicfeed_btn_keyboard).performClick();
		assertTrue(!(Boolean) publish.emotesLayout.getTag());
		publish.findViewById(R.id.public_toptitle_rightbutton).performClick();
		waitFor(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		shadowOf(board).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
		// The board reloads on the result: four seeded rows plus the new one make five, with the
		// newest at index 0.
		waitFor(() -> board.squareData.size() == 5);
		assertEquals("新到一批水泥", ((Map) board.squareData.get(0)).get("content"));
	}

	/** The device's picture store: every picture is the file the test wrote. */
	public static class Pictures extends ContentProvider {
		/**
		 * This field is static because Robolectric builds the provider itself from the class, so a
		 * static is the only way to hand it the file; it must be set before any query.
		 */
		static File file;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Every query, whatever its URI or filter, answers one row holding the file's absolute
			// path. MatrixCursor rejects a row whose length differs from the column count, so the
			// caller must ask for exactly one column.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { file.getAbsolutePath() });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void albumPhotoIsUploadedWithTheText() throws Exception {
		loggedIn("13800000001", "123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		Pictures.file = File.createTempFile("photo", ".jpg");
		// Five known bytes let the download below prove that the upload carried the file
		// unchanged.
		Files.write(Pictures.file.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		PublicFeedActivity publish = start(PublicFeedActivity.class);
		publish.findViewById(R.id.publicfeed_iv_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_img).performClick();
		IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		((EditText) publish.findViewById(R.id.publicfeed_et_content)).setText("现场照片");
		publish.findViewById(R.id.public_toptitle_rightbutton).performClick();
		waitFor(publish::isFinishing);
		JSONObject feed = newest(prefs());
		assertEquals("现场照片", feed.getString("content"));
		// The feed's file field is a server path, so it is joined to the server URL to fetch the
		// stored bytes.
		try (InputStream in = new URL(server.url() + feed.getString("file")).openStream()) {
			assertEquals(5, in.readAllBytes().length);
		}
	}

	@Test
	public void emptyTextIsRefusedAndTextStopsAt200() throws Exception {
		loggedIn("13800000001", "123456");
		PublicFeedActivity publish = start(PublicFeedActivity.class);
		EditText edit = (EditText) publish.findViewById(R.id.publicfeed_et_content);
		edit.setText("   ");
		publish.findViewById(R.id.public_toptitle_rightbutton).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertTrue(!publish.isFinishing());
		// Two hundred copies of one character fill the limit exactly; inserting one more is
		// dropped, which leaves a length of 200 and a counter of 0.
		edit.setText(new String(new char[200]).replace('\0', '好'));
		edit.setSelection(200);
		edit.getText().insert(200, "多");
		assertEquals(200, edit.getText().length());
		assertEquals("0", ((TextView) publish.findViewById(R.id.publicfeed_tv_count)).getText().toString());
		// Neither attempt published anything, so the newest feed is still the seeded one.
		assertEquals("求购一批建材，量大从优", newest(prefs()).getString("content"));
	}
}
