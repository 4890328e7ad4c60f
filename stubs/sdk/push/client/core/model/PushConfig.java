/*
 * Stand-in for the Getui push SDK's download action settings: what a pushed "download an app"
 * message names (file to fetch, its title, icon, task id, whether to open it when done).
 */
package sdk.push.client.core.model;

public final class PushConfig {
	private String appName;
	private String downloadUrl;
	private String iconName;
	private String taskId;
	private String title;
	private String autoOpen;
	private String iconUrl = "";

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final String getIconName() {
		return iconName;
	}

	public final void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public final String getTaskId() {
		return taskId;
	}

	public final void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAutoOpen() {
		return autoOpen;
	}

	public final void setAutoOpen(String autoOpen) {
		this.autoOpen = autoOpen;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
