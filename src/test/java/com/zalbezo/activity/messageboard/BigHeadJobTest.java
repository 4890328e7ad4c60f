package com.zalbezo.activity.messageboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zalbezo.activity.AppTest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

/** J23: the big image screen loads the full picture of a thumbnail path; a tap closes it. */
public class BigHeadJobTest extends AppTest {

	@After
	public void dropLoader() {
		ImageLoader.getInstance().destroy();
	}

	@Test
	public void showsTheFullImageAndATapClosesIt() throws Exception {
		List<String> asked = new CopyOnWriteArrayList<String>();
		ImageLoader.getInstance().destroy();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).imageDownloader(new BaseImageDownloader(context) {
			@Override
			protected InputStream getStreamFromNetwork(String uri, Object extra) {
				asked.add(uri);
				return new ByteArrayInputStream(new byte[0]);
			}
		}).build());
		BigHeadActivity big = start(BigHeadActivity.class, new Intent(context, BigHeadActivity.class).putExtra("file", "/upload/feed/1000_3_x.jpg"));
		waitFor(() -> !asked.isEmpty());
		assertEquals("http://www.photo-server.example/upload/feed/1000_3.jpg", asked.get(0));
		big.photoView.performClick();
		assertTrue(big.isFinishing());
	}
}
