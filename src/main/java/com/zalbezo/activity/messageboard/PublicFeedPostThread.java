/*
 * Background worker started once the publish dialog is showing. It posts text only when the
 * activity has no photoPath; otherwise it uploads the photo and then posts.
 */
package com.zalbezo.activity.messageboard;

final class PublicFeedPostThread extends Thread
{
	final PublicFeedClickListener owner;

	PublicFeedPostThread(final PublicFeedClickListener owner) 
	{
		this.owner = owner;
	}
	@Override
	public final void run()
	{
		if ((owner.activity.photoPath == null) || (owner.activity.photoPath.equals("")))
		{
			PublicFeedActivity.postTextOnly(owner.activity);
		}
		else 
		{
			PublicFeedActivity.uploadPhotoAndPost(owner.activity);
		}
		super.run();
	}
}
