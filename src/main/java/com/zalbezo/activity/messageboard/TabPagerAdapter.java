/*
 * Gives the ViewPager a fixed list of page views, one page per list entry. The object for each
 * page is the view itself, which instantiateItem adds to the pager and destroyItem removes again.
 */
package com.zalbezo.activity.messageboard;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class TabPagerAdapter extends PagerAdapter

{

    public TabPagerAdapter(MessageboardActivity messageboardactivity, List list) {

        activity = messageboardactivity;

        views = list;

    }



    @Override
    public final int getCount()

    {

        return views.size();

    }



    /**
     * Uses the older View-based callbacks, so the container is cast to ViewPager.
     */
    @Override
    public final Object instantiateItem(View view, int i)

    {

        Log.d("instantiateItem", view + " " + i);

        try

        {

            if (((View) views.get(i)).getParent() == null) {

                ((ViewPager) view).addView((View) views.get(i), 0);

            } else {

                // detach the page from its old parent before adding it again
                ((ViewGroup) ((View) views.get(i)).getParent()).removeView((View) views.get(i));

                ((ViewPager) view).addView((View) views.get(i), 0);

            }

        }

        catch (Exception exception)

        {

            // A failure is only logged with the page's current parent, and the view is still
            // returned as the page key.
            Log.d("parent=", ((View) views.get(i)).getParent() + "");

            exception.printStackTrace();

        }

        return views.get(i);

    }



    @Override
    public final boolean isViewFromObject(View view, Object obj)

    {

        // Pages are keyed by the view itself, because instantiateItem returns the view as the key.
        return view == obj;

    }



    /**
     * Removes the view found at position i in the list, which is the same view that
     * instantiateItem returned as obj.
     */
    @Override
    public final void destroyItem(View view, int i, Object obj)

    {

        ((ViewPager) view).removeView((View) views.get(i));

    }



    /**
     * Public and mutable; getCount reads its size on every call, so changing the list needs a
     * notifyDataSetChanged call on this adapter.
     */
    public List views;

    final MessageboardActivity activity;

}
