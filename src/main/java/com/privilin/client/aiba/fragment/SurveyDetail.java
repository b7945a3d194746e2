/*
 * Shows a survey page in a WebView. The activity supplies the address in surveyText, and the
 * fragment loads it with JavaScript and zoom enabled. The page's load progress drives a progress
 * bar, and when progress reaches 100 the fragment posts a delayed message to its own handler.
 */
package com.privilin.client.aiba.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaSurveyActivity;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.moofun.R;

public class SurveyDetail extends BaseFragment {

     private AiBaSurveyActivity activity;

     private View rootView;

     private FragmentManager fragmentManager;

     @Override
     public void onAttach(Activity ac) {
       super.onAttach(ac);
       this.activity = (AiBaSurveyActivity) ac;
       fragmentManager = ((AiBaSurveyActivity) ac).getSupportFragmentManager();
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =LayoutInflater.from(activity).inflate(
                R.layout.aiba_frag_survey_detail_layout,
                container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();

    }

    /**
     * The handler is created with the fragment, so it exists before the WebView starts reporting
     * progress.
     */
    private Handler progressHandler = new SurveyDetailHandler(this);

    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){

        WebView mWebView = (WebView) rootView.findViewById(R.id.web_view);
        mWebView.setWebViewClient(new SurveyWebViewClient(this));
        mWebView.setWebChromeClient(new ProgressChromeClient());
        // The bar is looked up after the chrome client is set but before loadUrl, so it is
        // assigned before any progress callback reads it.
        progressBar =(ProgressBar) rootView.findViewById(R.id.web_progress);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cached content is used whenever it is present, even if expired, and the network is used
        // only when there is no cache entry.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        mWebView.loadUrl(activity.surveyText);
    }

    private class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);//设置水平进度条的进度值
            LogUtil.logWarning("progress:"+newProgress);
            if (newProgress == 100) {
                // The message's what field carries the progress value, 100, and the message is
                // delivered after 300 ms.
                progressHandler.sendEmptyMessageDelayed(newProgress,300);
            }
        }
    }




}
