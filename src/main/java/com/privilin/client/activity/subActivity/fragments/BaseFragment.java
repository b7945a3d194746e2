package com.privilin.client.activity.subActivity.fragments;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the older screens' fragments, which inflate their root view once and hand it out again
 * when the fragment's view is recreated.
 */
public class BaseFragment extends Fragment {

    protected View rootView;

    public LayoutInflater getInflater() {
        return LayoutInflater.from(getActivity());
    }

    /** Takes the view as root; null makes the next onCreateView inflate a new one. */
    public void setRootView(View view) {
        rootView = view;
        if (view != null) {
            reuseView(view);
        }
    }

    /** Frees a kept root view from its old parent, so it can be shown again. */
    public void reuseView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
