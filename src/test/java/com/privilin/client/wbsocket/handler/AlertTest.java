/*
 * Connects the service to a CarCentre through RemoteControlTest.connect and waits for the car's
 * last position. The centre then pushes a notice with code 2007, and the test checks that an
 * AlertActivity is started whose dialog shows the pushed title and message, and that the dialog's
 * positive button finishes the activity. The finally block disconnects and resets AppState, so the
 * next test starts without this link or position.
 */
package com.privilin.client.wbsocket.handler;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.privilin.client.activity.subActivity.AlertActivity;
import com.privilin.client.activity.subActivity.RemoteControlTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.wbsocket.WebSokectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.CarCentre;

/** A car alarm the car centre pushes opens the alert screen with its text. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest {

    @Test
    public void carAlarmShowsInAlertDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CarCentre centre = CarCentre.start();
        // Declared outside the try so finally can pass it to disconnect; it is still null there if
        // connect failed.
        ServiceController<WebSokectService> link = null;
        try {
            link = RemoteControlTest.connect(centre);
            await(() -> AppState.lastGpsInfo != null); // the car is monitored (its last position asked after)
            centre.notice(2007, "13912345678", "车辆报警", "您的车辆发生震动报警", "sn1");

            // Robolectric only records the started activity, so the test builds it from that
            // intent to make its dialog appear.
            Intent started = await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(AlertActivity.class.getName(), started.getComponent().getClassName());
            AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, started).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("车辆报警", shadowOf(dialog).getTitle().toString());
            assertEquals("您的车辆发生震动报警", shadowOf(dialog).getMessage().toString());

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs whatever the click posted to the main looper before checking that the activity
            // is finishing.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(true, activity.isFinishing());
        } finally {
            RemoteControlTest.disconnect(link, centre);
            AppState.reset();
        }
    }
}
