/*
 * Checks under Robolectric that a text message handed to XGPushManager after registration becomes
 * a posted notification whose content intent opens WelcomeActivity. It registers, delivers the
 * message, then drains the main looper so the posting has run before the NotificationManager
 * shadow is read.
 */
package com.privilin.client.aiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.privilin.client.aiba.activity.WelcomeActivity;
import com.privilin.client.aiba.api.ApiRequest;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message pushed through XG shows as a notification that opens the app (the welcome screen when signed out). */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushedMessageOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ApiRequest.instance = null; // signed out (an earlier test may have signed in)
        XGPushManager.registerPush(app, "10001", new XGIOperateCallback() { // as the main screen's presenter does
            public void onSuccess(Object data, int flag) { }
            public void onFail(Object data, int errCode, String msg) { }
        });
        // The return value is asserted so that a refused delivery fails here rather than later at
        // the notification lookup.
        assertTrue(XGPushManager.deliverTextMessage(app, "您的爱车保养到期了"));
        // Runs queued main-thread work, so a notification posted from a handler is in place before
        // it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The check relies on the message being posted under notification id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("您的爱车保养到期了", shadowOf(notification).getContentText().toString());
        // getSavedIntent returns the Intent wrapped in the PendingIntent, so its component and the
        // fromXG extra can be checked without firing it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("fromXG", false));
    }
}
