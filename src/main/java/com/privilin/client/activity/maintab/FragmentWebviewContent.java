/*
 * Shows a web page in a WebView under an optional title bar. The title and URL can be set before
 * or after the view exists: setTitle reruns setupViews, setUrl reruns loadUrl, and setupViews
 * itself ends with loadUrl. So the page loads as soon as both the view and a URL are present. The
 * root view is inflated once and reused on later onCreateView calls, after being detached from its
 * old parent.
 */
package com.privilin.client.activity.maintab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class FragmentWebviewContent extends BaseFragment implements OnClickListener {
    /**
     * This field is private and never reassigned, so the back button shows whenever a title is
     * set.
     */
    private boolean showBackButton = true;

    View rootView;
    private String title;
    private String url;

    private WebView webView;
    ProgressBar progressBar;

    private FragmentManager fragmentManager;
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the same view.
        if (rootView == null) {
            rootView = getInflater().inflate(R.layout.activity_infoamtion_layout, null);

            // This clears the keep-screen-on flag for the whole activity window, not only this
            // fragment.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setupViews();

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent, so it must leave its old container before being
                // returned; this removes all of that container's children, not only rootView.
                parent.removeAllViewsInLayout();
                Log.v("fragment", "fragment scan result-->移除已存在的View");
            }
        }
        return rootView;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before onCreateView, rootView is null and setupViews does nothing; the title is then
        // applied when the view is built.
        setupViews();
    }

    /**
     * Each call looks up the views again, installs new chrome and view clients, and reloads the
     * URL, so calling it again restarts the page load.
     */
    public void setupViews() {
        if (rootView != null) {
            // Navigation and title setup
            if (title == null) {
                View titleView = rootView.findViewById(R.id.title);
                titleView.setVisibility(View.GONE);
            } else {
                View backbtn = rootView.findViewById(R.id.title_back_butn);
                if (showBackButton) {
                    backbtn.setVisibility(View.VISIBLE);
                    backbtn.setOnClickListener(this);
                } else {
                    backbtn.setVisibility(View.GONE);
                }

                TextView centerT = (TextView) rootView.findViewById(R.id.title_center_tv);
                centerT.setText(title);

                View progress = rootView.findViewById(R.id.title_progress_bar);
                progress.setVisibility(View.GONE);

                // The right button is given text and this listener but stays hidden.
                Button rightBtn = (Button) rootView.findViewById(R.id.title_right_butn);
                rightBtn.setText("编辑");
                rightBtn.setVisibility(View.GONE);
                rightBtn.setOnClickListener(this);
            }

            progressBar = (ProgressBar) rootView.findViewById(R.id.web_progress);

            webView = (WebView) rootView.findViewById(R.id.information_web_view);
            ProgressWebChromeClient wcc = new ProgressWebChromeClient(this);
            webView.setWebChromeClient(wcc);
            ContentWebViewClient wvc = new ContentWebViewClient(this);
            webView.setWebViewClient(wvc);

            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

            loadUrl();
        }
    }

    public void setUrl(String url) {
        this.url = url;
        loadUrl();
    }

    private void loadUrl() {
        // Before setupViews runs, webView is null, so a URL set early is loaded later by
        // setupViews.
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Only the back button is handled; the right button also uses this listener but has no
            // case here.
            case R.id.title_back_butn:
                AppUtils.goBack(this);
                break;
        }
    }
}
