/*
 * Books a repair starting from a car-condition notice. NotificationActivity is opened from an
 * intent built as the push receiver would build it. Its booking button starts
 * MaintainAndOBDOrderDialogActivity, which is run from the started intent. With only a note typed,
 * sending finishes the dialog and stores a booking under the first car of the first account in
 * server.data, holding the type, tomorrow at 10:00 and the note.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.SignInTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A repair booked from a pushed car-condition notice reaches the server for the selected car, at tomorrow 10:00 by default. */
@RunWith(RobolectricTestRunner.class)
public class RepairBookingTest {

    @Test
    public void bookARepair() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            // Only the vehicle id is set; the booking is then looked up under the first car of the
            // first account.
            AppState.selectedVehicle = new VehicleListItemBean(); // the older main screen selects the car
            AppState.selectedVehicle.setVehicleId("50001");
            // NOTI_TITLE and NOTI_EXTRA are the two extras the notice screen reads here.
            Intent pushed = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                    .putExtra("NOTI_TITLE", "车辆提醒").putExtra("NOTI_EXTRA", "车况异常：发动机故障"); // as the push receiver opens it
            NotificationActivity notice = Robolectric.buildActivity(NotificationActivity.class, pushed).setup().get();
            // For a fence notice this same button turned the fence off; for this car-condition
            // notice it starts the booking screen instead.
            notice.findViewById(R.id.noti_order_obd).performClick();
            Intent intent = shadowOf(notice).getNextStartedActivity();
            MaintainAndOBDOrderDialogActivity booking = Robolectric.buildActivity(MaintainAndOBDOrderDialogActivity.class, intent).setup().get();
            assertEquals("维修预约", ((TextView) booking.findViewById(R.id.car_custome_appoint_service)).getText().toString());

            ((EditText) booking.findViewById(R.id.appint_noti)).setText("发动机故障灯亮");
            booking.findViewById(R.id.order_send).performClick();
            // isFinishing turns true once the dialog has sent its booking and closed, and only
            // then is server.data read.
            SignInTest.await(booking::isFinishing);
            JSONObject booked = server.data.getJSONArray("accounts").getJSONObject(0).getJSONArray("cars").getJSONObject(0)
                    .getJSONArray("bookings").getJSONObject(0);
            // The expected date comes from the clock at run time; Calendar.add carries over month
            // ends, so on a month's last day it gives the next month's first day.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals("维修", booked.getString("type"));
            // The booking time is the next day's date in yyyy-MM-dd followed by 10:00:00, since no
            // time was picked.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 10:00:00", booked.getString("orderTime"));
            assertEquals("发动机故障灯亮", booked.getString("orderContent"));
        } finally {
            server.stop();
        }
    }
}
