/*
 * Hides SurveyDetail's progress bar whenever a message arrives; the message's code and data are
 * never examined.
 */
package com.privilin.client.aiba.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SurveyDetailHandler extends Handler {
    final SurveyDetail detail;

    SurveyDetailHandler(SurveyDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        detail.progressBar.setVisibility(View.GONE);
    }
}
