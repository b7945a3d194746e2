/*
 * Exercises push notices through BgStartPushService and PushManager. The first test signs in,
 * selects car 50001, gives the account's first car a fence on the server, and waits until the
 * service has recorded a push binding for customer 20001. It then delivers a notification with a
 * detail payload, fires its tap, and opens NotificationActivity from the intent that was started.
 * It checks the type and plate shown, presses the button, and sees the toast while the server's
 * car loses its fence. The second test checks that a notification with no custom content is still
 * posted.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.privilin.client.SignInTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.bgservice.BgStartPushService;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The push service binds this phone at the server; a pushed fence notice opens from its notification and turns the fence off. */
@RunWith(RobolectricTestRunner.class)
public class PushedFenceNoticeTest {

    @Test
    public void aPushedFenceNoticeTurnsTheFenceOff() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            CostReportTest.signIn();
            // Set directly because no main screen runs here; the notice later shows this plate.
            AppState.selectedVehicle = new VehicleListItemBean(); // the older main screen selects the car
            AppState.selectedVehicle.setVehicleId("50001");
            AppState.selectedVehicle.setPlateNo("京A12345");
            JSONObject account = server.data.getJSONArray("accounts").getJSONObject(0);
            JSONObject car = account.getJSONArray("cars").getJSONObject(0);
            // The fence is put into server.data itself, and `car` keeps pointing at that same
            // object, so the final assertion sees whatever the server later does to it.
            car.put("fence", new JSONObject().fluentPut("radius", 500));

            // startCommand takes flags 0 and start id 1, starting the service as a launch would.
            Robolectric.buildService(BgStartPushService.class).create().startCommand(0, 1); // as the older main screen starts it
            // The account gains pushBindings only after the binding reaches the server, so the
            // lambda yields null until then.
            JSONObject bound = SignInTest.await(() -> account.containsKey("pushBindings") ? account.getJSONArray("pushBindings").getJSONObject(0) : null);
            assertEquals("20001", bound.getString("customerId"));

            String detail = "您的爱车已越出电子围栏";
            // The payload is a JSON object with a detail key; deliverNotification must report true
            // for the notice to be posted.
            assertTrue(PushManager.deliverNotification(app, "车辆提醒", detail, new JSONObject().fluentPut("detail", detail).toJSONString()));
            // Runs the work posted to the main looper so the notification exists before the
            // manager is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            // send() fires the PendingIntent as a tap would, and the following idle lets the
            // resulting start go through.
            notification.contentIntent.send(); // the user taps it
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The start is read from the application shadow because it came from the PendingIntent
            // and not from an activity.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());

            NotificationActivity notice = Robolectric.buildActivity(NotificationActivity.class, opened).setup().get();
            // The type shown here differs from the title given at delivery.
            assertEquals("车况提醒", ((TextView) notice.findViewById(R.id.noti_type)).getText().toString());
            assertTrue(((TextView) notice.findViewById(R.id.noti_content)).getText().toString().contains("京A12345"));
            notice.findViewById(R.id.noti_order_obd).performClick(); // 不再提醒
            // Waiting for the confirming toast ensures the server request has completed before the
            // fence is checked.
            SignInTest.await(() -> "围栏已关闭".equals(ShadowToast.getTextOfLatestToast()));
            // `car` is the live object in server.data, so its missing fence key shows the server
            // removed it.
            assertFalse(car.containsKey("fence"));
        } finally {
            server.stop();
        }
    }

    /**
     * Same setup with no selected car or fence; only the posting of a notification is checked.
     */
    @Test
    public void aNotificationWithoutCustomContentIsShown() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            CostReportTest.signIn();
            JSONObject account = server.data.getJSONArray("accounts").getJSONObject(0);
            Robolectric.buildService(BgStartPushService.class).create().startCommand(0, 1);
            // Delivery waits for the binding, as in the first test, so the service is bound before
            // the notice arrives.
            SignInTest.await(() -> account.containsKey("pushBindings") ? account : null);

            assertTrue(PushManager.deliverNotification(app, "车辆提醒", "欢迎使用", null));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Exactly one notification is posted even though the custom content is null.
            assertEquals(1, shadowOf(manager).getAllNotifications().size());
        } finally {
            server.stop();
        }
    }
}
