package com.privilin.client.aiba.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.privilin.client.aiba.activity.MainActivity;

/**
 * Base of the newer screens' fragments: their root view, the context they are attached to and, for
 * the main tabs, the main screen.
 */
public class AiBaBaseFragment extends Fragment {

    protected View rootView;

    protected Context context;

    protected MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
