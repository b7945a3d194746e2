/*
 * Signs in against StandInServer and opens the command log. It waits until the adapter holds at
 * least three rows, then checks each row's state icon and the text of the failed row. icon() reads
 * the drawable's resource id through its Robolectric shadow.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.SignInTest;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The command log lists the customer's notifications; a command's result shows as success or failure. */
@RunWith(RobolectricTestRunner.class)
public class CommandLogTest {

    @Test
    public void commandResultsAndAlarms() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            CommanLogActivity log = Robolectric.buildActivity(CommanLogActivity.class).setup().get();
            ListView list = log.findViewById(R.id.log_list);
            // Returns the adapter only once it exists and holds three rows; a null result keeps
            // await polling.
            ListAdapter rows = SignInTest.await(() -> log.adapter == null || log.adapter.getCount() < 3 ? null : log.adapter);
            assertEquals(R.drawable.notice_success, icon(rows.getView(0, null, list)));
            assertEquals("远程开窗失败：车辆未熄火", ((TextView) rows.getView(1, null, list).findViewById(R.id.comman_info_tv)).getText().toString());
            assertEquals(R.drawable.notice_fail, icon(rows.getView(1, null, list)));
            assertEquals(R.drawable.notice_warnning, icon(rows.getView(2, null, list)));
        } finally {
            server.stop();
        }
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons compare
        // directly against R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.item_state_ico)).getDrawable()).getCreatedFromResId();
    }
}
