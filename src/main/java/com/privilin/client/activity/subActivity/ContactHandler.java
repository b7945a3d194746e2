/*
 * Turns numbered messages into UI updates on ContactManagerActivity: 1 redraws the cloud count and
 * lastStamp, 2 and 3 show and hide loading, 4 shows a failure toast, and 5 shows the local contact
 * count. CallLetterThread sends codes 1 to 4. The no-argument Handler constructor binds this
 * handler to the Looper of the thread that creates it, and handleMessage runs there.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.ToastUtils;

class ContactHandler extends Handler {
    final ContactManagerActivity activity;

    ContactHandler(ContactManagerActivity contactManagerActivity) {
        this.activity = contactManagerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {

                    activity.cloudCountView.setText(AppState.cloudContactCount + "\n云端");
                    // A null or empty lastStamp is shown as an empty text.
                    activity.lastStampView.setText(TextUtils.isEmpty(activity.lastStamp) ? "" : activity.lastStamp);
                    // The cloud is shown as empty when cloudContactCount is zero or below.
                    activity.setCloudEmpty(AppState.cloudContactCount > 0 ? false : true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                activity.showLoading(true);
                break;
            case 3:
                activity.showLoading(false);
                break;
            case 4:
                ToastUtils.showLong(activity, "未获取到用户信息，查询云端状态失败");
                break;
            case 5:
                try {

                    // Any exception while showing the count is only logged, and the view keeps its
                    // previous value.
                    activity.showContactCount(activity.contactList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
