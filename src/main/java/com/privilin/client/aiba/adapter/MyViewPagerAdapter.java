/*
 * FragmentStatePagerAdapter over an internal fragment list; getItemPosition always returns
 * POSITION_NONE, so each notifyDataSetChanged makes the ViewPager drop and recreate its pages.
 * Each getItem call also logs the requested position at error level.
 */
package com.privilin.client.aiba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpager Adapter
 * 
 */

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public Fragment getItem(int position) {
		Log.e("--------", position + "");
		// A position outside the list throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	/**
	 * Protected, so only subclasses or same-package code can create it.
	 */
	protected MyViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
