/*
 * Opens the public feed screen with request code 1 when a view whose tag is the integer 1 is
 * clicked, so the owning activity can handle the result; any other tag value does nothing.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.view.View;

final class AddClickListener implements View.OnClickListener {

    final MessageboardActivity activity;

    @Override
    public final void onClick(View view)

    {

        // The tag must hold an Integer, because a null tag or a tag of another type throws here.
        switch (((Integer) view.getTag()).intValue())

        {

            case 1:

                Intent intent = new Intent(activity, PublicFeedActivity.class);

                activity.startActivityForResult(intent, 1);

                break;

        }

    }



    AddClickListener(MessageboardActivity messageboardactivity) {

        activity = messageboardactivity;

    }

}
