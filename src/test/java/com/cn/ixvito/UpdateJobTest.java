/*
 * Follows the update flow from the search tab to the installer. Opening BaseSearchActivity makes
 * the app check the server's version on a thread and then show a yes/no dialog. Yes starts the
 * download service by action. UpdataService then fetches the file to external storage, updates its
 * RemoteViews progress, starts an ACTION_VIEW intent for the APK and stops itself. The failure
 * test points the service at a missing URL and expects a toast and no started activity.
 */
package com.cn.ixvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.search.BaseSearchActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search tab finds version 2.0 on the server (the app is 1.0) → confirm → UpdataService downloads and offers the install. */
public class UpdateJobTest extends AppTest {

	/**
	 * External storage is marked mounted before the service starts, since the download is written
	 * there. The helper waits for stopSelf because the service calls it on success and on failure
	 * alike.
	 */
	UpdataService download(Intent intent) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdataService service = Robolectric.buildService(UpdataService.class, intent).create().get();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
		BaseSearchActivity search = start(BaseSearchActivity.class);
		// The dialog appears only after the version check's thread has answered, so the test polls
		// rather than checking once.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本，确定更新吗？", ((TextView) confirm.findViewById(R.id.yesornotdialog_content)).getText().toString());
		confirm.findViewById(R.id.yesornotdialog_button_yes).performClick();
		Intent start = shadowOf(search).getNextStartedService();
		assertEquals("com.cn.caijiabao.DOWNLOADSERVICE", start.getAction());

		UpdataService service = download(start);
		// Applying the service's remoteViews inflates the notification layout, so the final
		// progress text can be read.
		TextView progress = (TextView) service.remoteViews.apply(context, null).findViewById(R.id.tvProcess);
		assertEquals("已下载100%", progress.getText().toString());
		Intent install = shadowOf((Application) context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file behind the install URI holds exactly the body the StubServer serves, which
		// proves the intent points at the downloaded file.
		assertEquals("caijiabao 2.0", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void failedDownloadSaysSoAndStops() throws Exception {
		// The StubServer has nothing at this path, so the download fails.
		download(new Intent().putExtra("url", server.url() + "/download/none.apk"));
		assertEquals("下载更新文件失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((Application) context).getNextStartedActivity());
	}
}
