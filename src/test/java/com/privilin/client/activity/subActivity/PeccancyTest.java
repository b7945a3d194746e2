/*
 * Checks the older violation lookup after signing in through CostReportTest.signIn. Each field of
 * PeccancyActivity is filled through a popup edit page. An unknown plate ends in a toast, and a
 * known plate ends in a popup list whose single row gives the violation and its fine. The engine
 * number typed for the first query stays in place, so only the plate is entered again before the
 * second query.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.client.SignInTest;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The older violation query: plate and engine number entered, the service (the stand-in) lists the car's violations. */
@RunWith(RobolectricTestRunner.class)
public class PeccancyTest {

    @Test
    public void violationsOfAPlate() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Signing in needs the server that was started just above.
            CostReportTest.signIn();
            PeccancyActivity query = Robolectric.buildActivity(PeccancyActivity.class).setup().get();
            enter(query, R.id.car_license_view, "京B00000");
            enter(query, R.id.engin_num_view, "E123456");
            query.findViewById(R.id.pecc_query_butn).performClick();
            assertEquals("未查询到该车辆", SignInTest.await(ShadowToast::getTextOfLatestToast));

            enter(query, R.id.car_license_view, "京A12345");
            query.findViewById(R.id.pecc_query_butn).performClick();
            // While the latest popup is still an edit page, findViewById finds no pecca_list and
            // the lambda yields null; only the result popup holds that list.
            View list = SignInTest.await(() -> {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup.getContentView().findViewById(R.id.pecca_list);
            });
            ListView records = (ListView) list;
            assertEquals(1, records.getAdapter().getCount());
            // A null convertView makes the adapter inflate a fresh row, so its text views can be
            // read without laying out the list.
            View row = records.getAdapter().getView(0, null, records);
            assertEquals("不按导向车道行驶", ((TextView) row.findViewById(R.id.pecca_name)).getText().toString());
            assertEquals("罚200元", ((TextView) row.findViewById(R.id.pecca_money)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Opens a field's edit page, types the value and confirms it. */
    private static void enter(PeccancyActivity query, int field, String value) {
        // The edit page is taken as the latest popup, so it must be read right after this click,
        // before any other popup opens; title_right_butn then confirms the typed value.
        query.findViewById(field).performClick();
        View page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) page.findViewById(R.id.input_edt)).setText(value);
        page.findViewById(R.id.title_right_butn).performClick();
    }
}
