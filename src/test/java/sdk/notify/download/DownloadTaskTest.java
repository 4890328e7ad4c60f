/*
 * Runs DownloadTask against the test server and checks what it leaves: the saved file's bytes, the
 * progress notification's text, and the activity started to open the file. run sets auto-open on,
 * runs the task on its own thread and waits; progressText reads the notification last posted under
 * the task's id from Robolectric's shadow NotificationManager.
 */
package sdk.notify.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.AppTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import sdk.push.client.core.model.PushConfig;

/** The push SDK's download task fetches the file its PushConfig names, with a progress notification. */
public class DownloadTaskTest extends AppTest {

	DownloadTask run(String url) throws Exception {
		PushConfig config = new PushConfig();
		config.setAppName("材价宝");
		config.setDownloadUrl(url);
		config.setTitle("材价宝");
		config.setTaskId("task1");
		config.setAutoOpen("true");
		DownloadTask task = new DownloadTask(config, context);
		Thread thread = new Thread(task);
		thread.start();
		// join gives up after ten seconds without failing, so a download that hangs shows up as a
		// wrong file or notification text, not as a timeout.
		thread.join(10000);
		return task;
	}

	String progressText(DownloadTask task) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(task.notificationId);
		// contentView is a RemoteViews; apply inflates it into a real view so the progress text
		// set on it can be read back.
		return ((TextView) shown.contentView.apply(context, null).findViewById(R.id.update_notification_progresstext))
				.getText().toString();
	}

	@Test
	public void downloadsTheNamedFileAndOpensIt() throws Exception {
		DownloadTask task = run(server.url() + "/download/caijiabao.apk");
		assertEquals("caijiabao 2.0", new String(Files.readAllBytes(task.outputFile.toPath()), StandardCharsets.UTF_8));
		assertEquals("下载完成", progressText(task));
		Intent open = shadowOf((Application) context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(task.outputFile), open.getData());
	}

	@Test
	public void unknownAddressReportsFailure() throws Exception {
		DownloadTask task = run(server.url() + "/download/none.apk");
		assertEquals("下载失败", progressText(task));
		// A null here means the failed download started no activity at all.
		assertNull(shadowOf((Application) context).getNextStartedActivity());
	}
}
