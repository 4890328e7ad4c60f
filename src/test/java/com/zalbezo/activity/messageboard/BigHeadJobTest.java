/*
 * Publishes a picture feed straight through the multipart save endpoint, reusing the logged-in
 * session as a JSESSIONID cookie, then reads its stored file name back with
 * PublicFeedJobTest.newest. The big image screen is opened with the _x.jpg form of that name. The
 * test then waits until the red picture is drawn, checks its width and taps to close the screen.
 */
package com.zalbezo.activity.messageboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.cn.ellazo.ApiUrls;
import com.zalbezo.activity.AppTest;

import java.io.File;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The big image screen shows the full picture of a posted feed's thumbnail path; a tap closes it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigHeadJobTest extends AppTest {

	@Test
	public void showsThePostedPictureFullSizeAndATapClosesIt() throws Exception {
		loggedIn("13800000001", "123456");
		HttpPost post = new HttpPost(ApiUrls.getFeedSaveUrl());
		post.setHeader("Cookie", "JSESSIONID=" + prefs().getString("sessionid", ""));
		post.setEntity(MultipartEntityBuilder.create().addTextBody("content", "photo")
				.addBinaryBody("file", writePicture(new File(context.getCacheDir(), "posted.jpg"))).build());
		// Status "1" is the server's success flag; if the upload fails, there is no file name for
		// the rest of the test to use.
		assertEquals("1", new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity())).getString("status"));
		String file = PublicFeedJobTest.newest(prefs()).getString("file");

		// Replacing .jpg with _x.jpg hands the screen the thumbnail-style name a feed carries, and
		// the screen must still load a picture from it.
		BigHeadActivity big = start(BigHeadActivity.class,
				new Intent(context, BigHeadActivity.class).putExtra("file", file.replace(".jpg", "_x.jpg")));
		waitFor(() -> showsRedPicture(big.photoView));
		// The drawn bitmap must be 60 pixels wide; changing the written picture or the screen's
		// scaling moves this number.
		assertEquals(60, ((BitmapDrawable) big.photoView.getDrawable()).getBitmap().getWidth());
		big.photoView.performClick();
		assertTrue(big.isFinishing());
	}
}
