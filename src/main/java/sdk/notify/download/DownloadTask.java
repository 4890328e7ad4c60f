/*
 * Downloads the file named in a push configuration on its own thread while showing an ongoing
 * notification with a progress bar. It then reports the result through a handler created on that
 * thread. run prepares a Looper, builds DownloadHandler, calls download, and posts message what 1
 * on success or 2 on failure, leaving errorMessage holding the text for that kind of failure.
 * attach must be called first so that task is set when run passes it to SdkMainService. The saved
 * file is exposed through outputFile.
 */
package sdk.notify.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.igexin.sdk.SdkMainService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.push.client.core.model.PushConfig;
import sdk.push.client.core.model.PushTask;

public final class DownloadTask implements Runnable {
  public File outputFile;
  
  boolean sdCardMounted;
  
  NotificationManager notificationManager = null;
  
  Notification notification = null;
  
  private Intent intent = null;
  
  PendingIntent pendingIntent = null;
  
  private Bitmap icon;
  
  String appName;
  
  private String iconName;
  
  private String downloadUrl;
  
  int notificationId;
  
  String taskId;
  
  String title;
  
  int progress;
  
  Message message = new Message();
  
  Context context;
  
  private boolean isHttpUrl;
  
  boolean autoOpen;
  
  private String[] errorMessages;
  
  private String errorMessage;
  
  private int timeoutMillis;
  
  public Handler handler = null;
  
  public DownloadTask(PushConfig config, Context context) {
    this.autoOpen = false;
    this.title = "";
    // Index 0 is the default text, index 1 is used for HTTP error responses and index 2 for
    // exceptions during the transfer.
    this.errorMessages = new String[] { "下载失败，请稍候再试！", "网络异常，请稍候再试！", "存储空间不足，请清理存储空间。" };
    this.errorMessage = null;
    this.timeoutMillis = 60000;
    this.appName = config.getAppName();
    this.downloadUrl = config.getDownloadUrl();
    this.iconName = config.getIconName();
    this.context = context;
    // The id is the low 32 bits of the current time, so tasks created in different milliseconds
    // usually get different notification ids.
    this.notificationId = (int)System.currentTimeMillis();
    this.taskId = config.getTaskId();
    this.title = config.getTitle();
    this.autoOpen = "true".equalsIgnoreCase(config.getAutoOpen());
    // This checks the icon URL, not downloadUrl. When it is true, download skips the drawable
    // named by iconName and falls back to the "push" drawable or a system star.
    this.isHttpUrl = config.getIconUrl().startsWith("http");
  }
  
  /**
   * Looks up a resource by name in the app's own package; getIdentifier returns 0 when none
   * exists, and callers treat 0 as missing.
   */
  private int findResource(String name, String type) {
    ApplicationInfo applicationInfo = this.context.getApplicationInfo();
    Resources resources = this.context.getResources();
    return resources.getIdentifier(name, type, applicationInfo.packageName);
  }
  
  /**
   * Shows the notification, then streams downloadUrl to a file. It returns true only when the
   * stream ends normally and leaves the failure text in errorMessage otherwise.
   */
  private boolean download(String downloadUrl, Bitmap bitmap, String notificationTitle) {
    this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    this.notification = new Notification();
    this.intent = new Intent();
    this.pendingIntent = PendingIntent.getActivity(this.context, 0, this.intent, 0);
    this.notification.icon = android.R.drawable.stat_sys_download;
    this.notification.tickerText = "正在下载";
    this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
    this.notification.flags |= Notification.FLAG_NO_CLEAR;
    this.notification.contentIntent = this.pendingIntent;
    // Without the notification layout, the method gives up before touching storage or the network.
    int layoutResource = findResource("app_download_notification", "layout");
    if (layoutResource == 0)
      return false; 
    this.notification.contentView = new RemoteViews(this.context.getPackageName(), layoutResource);
    if (bitmap == null) {
      int pushIconResourceId;
      // The bundled icon named by iconName is used only when it is set, it exists, and the icon
      // URL does not start with http.
      if (this.iconName == null || "".equals(this.iconName) || this.isHttpUrl || 
        findResource(this.iconName, "drawable") == 0) {
        pushIconResourceId = findResource("push", "drawable");
        if (pushIconResourceId != 0) {
          this.notification.contentView.setImageViewResource(
              findResource("download_icon", "id"), pushIconResourceId);
        } else {
          this.notification.contentView.setImageViewResource(
              findResource("download_icon", "id"), android.R.drawable.btn_star_big_on);
        } 
      } else {
        this.notification.contentView.setImageViewResource(
            findResource("download_icon", "id"), 
            findResource(this.iconName, "drawable"));
      } 
    } else {
      this.notification.contentView.setImageViewBitmap(findResource(
            "download_icon", "id"), bitmap);
    } 
    this.notification.contentView.setTextViewText(findResource(
          "download_name", "id"), notificationTitle);
    this.notification.contentView
      .setProgressBar(findResource("update_notification_progressbar", "id"), 100, 0, 
        false);
    this.notification.contentView
      .setTextViewText(findResource("update_notification_progresstext", "id"), "0%");
    this.notificationManager.notify(this.notificationId, this.notification);
    // The file name is everything after the last '/', so a query string stays part of the name.
    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
    this.sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    File downloadFileDir;
    // The Download folder on external storage is used when storage is mounted and the folder
    // exists or can be created; otherwise the app's private files directory is used.
    if (this.sdCardMounted) {
      downloadFileDir = new File(Environment.getExternalStorageDirectory(), "Download");
      if (!downloadFileDir.exists() && !downloadFileDir.mkdir())
        downloadFileDir = this.context.getFilesDir(); 
    } else {
      downloadFileDir = this.context.getFilesDir();
    } 
    File file = new File(downloadFileDir.getAbsolutePath() + "/" + fileName);
    HttpURLConnection connection = null;
    InputStream inputStream = null;
    FileOutputStream fos = null;
    try {
      connection = (HttpURLConnection)(new URL(downloadUrl)).openConnection();
      connection.setConnectTimeout(this.timeoutMillis);
      inputStream = connection.getInputStream();
      fos = new FileOutputStream(file);
      byte[] buffer = new byte[512];
      connection.connect();
      long fileSize = 0L;
      int i = 0;
      int len = 0;
      // A response code of 400 or above selects the network text; the output file has already been
      // opened by then.
      if (connection.getResponseCode() >= 400) {
        this.errorMessage = this.errorMessages[1];
        return false;
      } 
      int contentLength = connection.getContentLength();
      while (inputStream != null) {
        len = inputStream.read(buffer);
        // read returns -1 at end of stream, and this is the only path that returns true;
        // outputFile is set just before that.
        if (len <= 0) {
          this.outputFile = file;
          return true;
        } 
        fos.write(buffer, 0, len);
        fileSize += len;
        // refresh the notification only when the percentage has moved on
        if (i == 0 || (int)(100L * fileSize / contentLength) - 1 > i) {
          i++;
          this.notification.contentView.setProgressBar(
              findResource("update_notification_progressbar", "id"), 
              100, (int)(100L * fileSize / contentLength), false);
          this.notification.contentView.setTextViewText(
              findResource("update_notification_progresstext", "id"), 
              (int)(100L * fileSize / contentLength) + "%");
          this.notificationManager.notify(this.notificationId, this.notification);
        } 
      } 
      return false;
    } catch (Exception e) {
      this.errorMessage = this.errorMessages[2];
      return false;
    } finally {
      if (connection != null)
        connection.disconnect(); 
      try {
        if (fos != null)
          fos.close(); 
        if (inputStream != null)
          inputStream.close(); 
      } catch (IOException e) {
        e.printStackTrace();
      } 
    } 
  }
  
  public final void resetProgress() {
    this.progress = 0;
  }
  
  SdkMainService service;
  
  PushTask task;
  
  public final void attach(SdkMainService service, PushTask task) {
    this.service = service;
    this.task = task;
  }
  
  @Override
  public final void run() {
    // Looper.prepare must run before DownloadHandler is created so the handler binds to this
    // thread's queue. Looper.loop then delivers the queued result message and keeps the thread
    // running.
    Looper.prepare();
    this.handler = new DownloadHandler(this);
    // The generic text is set first, so a failure that does not set its own text still reports
    // one. When downloadUrl is null, no message is sent at all.
    this.errorMessage = this.errorMessages[0];
    if (this.downloadUrl != null)
      try {
        SdkMainService.a(this.task, "10050");
        if (download(this.downloadUrl, this.icon, this.appName)) {
          this.message.what = 1;
          SdkMainService.a(this.task, "10060");
          this.handler.sendMessage(this.message);
        } else {
          this.message.what = 2;
          this.handler.sendMessage(this.message);
        } 
      } catch (Exception e) {
        this.message.what = 2;
        this.handler.sendMessage(this.message);
      }  
    Looper.loop();
  }
}
