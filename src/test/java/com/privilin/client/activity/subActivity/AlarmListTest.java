/*
 * Checks the alarm list screen against StandInServer after the older sign-in. The selected vehicle
 * is set straight in AppState instead of through a main screen. The first test picks a day through
 * AlarmDateSelectedListener and checks that the day's alarms load grouped by kind. The second test
 * does the same, finishes that screen and opens a new one, which loads today's alarms and not the
 * day picked before. Each test starts its own server and stops it in finally.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privilin.client.SignInTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.moofun.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The day's alarms of the car, by kind; a day picked in the date dialog loads that day's. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    @Test
    public void alarmsOfAPickedDay() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            // Cleared so the screen does not start from an alarm list held in AppState from an
            // earlier run.
            AppState.alarmList = null;
            AppState.selectedVehicle = new VehicleListItemBean(); // the older main screen selects the car
            AppState.selectedVehicle.setVehicleId("50001");
            AlarmListActivity alarms = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
            ExpandableListView list = alarms.findViewById(R.id.alarm_explist);

            // Tapping the date text must open the date dialog, which the assertion below checks
            // before a day is chosen.
            alarms.findViewById(R.id.curr_date_tv).performClick();
            Calendar day = Calendar.getInstance();
            day.set(2026, Calendar.DECEMBER, 15);
            assertTrue(alarms.datePicker.isShowing());
            new AlarmDateSelectedListener(alarms).onPick(day); // what the picker calls on its confirm
            // The load is asynchronous, so this polls until the adapter holds exactly one group,
            // the single kind of alarm on that day.
            SignInTest.await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
            assertEquals(View.GONE, alarms.findViewById(R.id.alarm_no_data_hint).getVisibility());
            // A null convertView makes the adapter inflate a new group row, so its texts can be
            // read without a layout pass.
            View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
            assertEquals("震动报警", ((TextView) group.findViewById(R.id.alarm_type)).getText().toString());
            assertEquals("2", ((TextView) group.findViewById(R.id.alarm_count)).getText().toString());
            // The date text follows the picked day and is formatted as year-month-day.
            assertEquals("2026-12-15", alarms.dateText.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void reopenedAfterAnotherDayShowsTodays() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            AppState.alarmList = null;
            AppState.selectedVehicle = new VehicleListItemBean();
            AppState.selectedVehicle.setVehicleId("50001");
            AlarmListActivity alarms = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
            Calendar day = Calendar.getInstance();
            day.set(2026, Calendar.DECEMBER, 15);
            // The day is picked straight through the listener, without opening the dialog first.
            new AlarmDateSelectedListener(alarms).onPick(day);
            ExpandableListView list = alarms.findViewById(R.id.alarm_explist);
            SignInTest.await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
            // The first screen is finished so that the next one is built from scratch and must
            // choose its own day.
            alarms.finish();

            AlarmListActivity again = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
            // The hidden progress bar marks the load as done, so a zero count below means no
            // alarms, not a load still in flight.
            SignInTest.await(() -> again.findViewById(R.id.title_progress_bar).getVisibility() == View.GONE);
            assertEquals(0, again.alarmList.getExpandableListAdapter().getGroupCount()); // no alarms today in the data
            assertEquals(View.VISIBLE, again.findViewById(R.id.alarm_no_data_hint).getVisibility());
        } finally {
            server.stop();
        }
    }
}
