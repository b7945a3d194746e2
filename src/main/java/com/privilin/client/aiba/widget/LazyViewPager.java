/*
 * Saves the current page index in a SavedState that wraps ViewPager's own state. On restore it
 * first hands that inner state back to ViewPager, then jumps to the saved page with no animation.
 */
package com.privilin.client.aiba.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose state keeps the current page in its own SavedState.
 */
public class LazyViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    static class PageItemInfo {
        Object object;
        int position;
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the superclass state first, then the
         * position.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = getCurrentItem();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type, such as one saved by a plain ViewPager, goes straight to the
        // superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        // The wrapped state must be unpacked first, since ViewPager expects its own state type,
        // not this wrapper.
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // Passing false jumps straight to the page without the slide animation.
        setCurrentItem(((SavedState) state).position, false);
    }
}
