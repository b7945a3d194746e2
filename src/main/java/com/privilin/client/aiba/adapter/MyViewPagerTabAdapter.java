/*
 * Pager adapter that serves fragments and tab titles from two parallel lists given by the caller;
 * as a FragmentPagerAdapter it detaches rather than destroys fragments that leave the screen.
 */
package com.privilin.client.aiba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Viewpager和Tab结合的FragmentPagerAdapter
 * 
 */

public class MyViewPagerTabAdapter extends FragmentPagerAdapter {

	private List<String> titles;
	private List<Fragment> fragments;

	public MyViewPagerTabAdapter(FragmentManager fm, List<String> titles,
			List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs an entry for each fragment position, or this throws
		// IndexOutOfBoundsException.
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
