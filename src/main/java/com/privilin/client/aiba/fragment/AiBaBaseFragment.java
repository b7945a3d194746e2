package com.privilin.client.aiba.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.privilin.client.aiba.activity.MainActivity;

/**
 * Base of the newer screens' fragments: their root view and, for the main tabs, the main screen.
 */
public class AiBaBaseFragment extends Fragment {

    protected View rootView;

    protected MainActivity mainActivity;
}
