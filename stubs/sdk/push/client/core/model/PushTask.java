/*
 * Stand-in for the Getui push SDK's push task (a message the push service is acting on); the
 * callers only pass it along to SdkMainService.
 */
package sdk.push.client.core.model;

public final class PushTask {
}
