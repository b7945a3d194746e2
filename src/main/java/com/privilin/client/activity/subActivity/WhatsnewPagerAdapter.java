/*
 * Pager adapter whose pages are the views held in the given list. Each page's view is added to the
 * ViewPager when the page is created and removed when it is destroyed, and that same view serves
 * as the page's key.
 */
package com.privilin.client.activity.subActivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class WhatsnewPagerAdapter extends PagerAdapter {

    final Whatsnew activity;
    /**
     * Raw list whose elements are cast to View, so it must hold only views.
     */
    final ArrayList pages;

    WhatsnewPagerAdapter(Whatsnew activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its view, so a match means the very same object.
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size.
        return pages.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position));
        // Returns the view as the page key that isViewFromObject checks against.
        return pages.get(position);
    }
}
