/*
 * Creator callbacks that rebuild LazyViewPager.SavedState from a Parcel with the given class
 * loader and allocate typed arrays of it. Each interface method forwards to a public helper that
 * does the work.
 */
package com.privilin.client.aiba.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<LazyViewPager.SavedState> {
	@Override
	public LazyViewPager.SavedState createFromParcel(Parcel in,ClassLoader loader) {
		return createSavedState(in,loader);
	}
	
	public LazyViewPager.SavedState createSavedState(Parcel in,ClassLoader loader) {
		return new LazyViewPager.SavedState(in,loader);
	}

	@Override
	public LazyViewPager.SavedState[] newArray(int size) {
		return newSavedStateArray(size);
	}
	
	public LazyViewPager.SavedState [] newSavedStateArray(int size) {
		return new LazyViewPager.SavedState[size];
	}
}
