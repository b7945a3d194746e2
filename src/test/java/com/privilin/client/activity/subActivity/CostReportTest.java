/*
 * Seeds fees into the first account of the server data and signs in. It opens the cost report and
 * checks the sums per type and the month total, then opens one type's entries. signIn() and
 * signIn(String) run the older login and check its result. The other tests in this package reuse
 * them.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privilin.client.SignInTest;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ServiceApi;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The cost report sums the month's costs by type, and a type opens its entries. */
@RunWith(RobolectricTestRunner.class)
public class CostReportTest {

    @Test
    public void monthCostsAndOneTypesEntries() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Stamped with the current minute so two fees fall in this month; the one from 2001
            // does not, giving 300 + 20 = 320 with the 50 left out.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            // fastjson accepts the unquoted keys and single-quoted strings in this text.
            server.data.getJSONArray("accounts").getJSONObject(0).put("fees", JSON.parseArray(
                    "[{feeType:'001',fee:300,stamp:'" + now + "'},{feeType:'001',fee:50,stamp:'2001-01-01 08:00'},"
                            + "{feeType:'000',fee:20,stamp:'" + now + "'}]"));
            signIn();

            CostReportActivity report = Robolectric.buildActivity(CostReportActivity.class).setup().get();
            ListView list = report.findViewById(R.id.cost_report_list_view);
            // Polls until the first row shows the month's 001 total, 300.0; the 000 fee appears at
            // position 11 as 20.0.
            SignInTest.await(() -> "300.0".equals(row(list, 0)));
            assertEquals("20.0", row(list, 11));
            assertEquals("320.0", ((TextView) report.findViewById(R.id.month_or_year_type_total_cost_tv)).getText().toString());

            list.getChildAt(0).performClick();
            Intent detail = shadowOf(report).getNextStartedActivity();
            CostDetailActivity entries = Robolectric.buildActivity(CostDetailActivity.class, detail).setup().get();
            ListView rows = entries.findViewById(R.id.cost_detail_list);
            // Only this month's 001 fee is listed, so exactly one entry shows, stamped with now.
            SignInTest.await(() -> rows.getAdapter().getCount() == 1);
            assertEquals(now, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.cost_time)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Signs in through the older login, as its screen does. */
    static void signIn() throws Exception {
        signIn("13800138000");
    }

    static void signIn(String name) throws Exception {
        // The reply arrives through the callback, so it is held in an AtomicReference for the test
        // thread to read.
        AtomicReference<String> reply = new AtomicReference<>();
        ServiceApi.login(RuntimeEnvironment.getApplication(), new CarStore() {
            public int putCar(String car, Car value) { return 0; }
            // putObject receives the login reply JSON; the other callbacks are left empty.
            public int putObject(String json, Object request) { reply.set(json); return 0; }
            public void putInt(String json, int task) { }
            public int getValue(String key) { return 0; }
        }, name, "123456");
        // Waits until a reply has come, then requires handleLoginResult to report success.
        assertTrue(ServiceApi.handleLoginResult(SignInTest.await(reply::get)));
    }

    private static String row(ListView list, int position) {
        // A measure and a layout at a fixed size make the ListView create child views; the
        // 4000-pixel height leaves room for row 11.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Returns null while the row is not laid out yet, so await keeps polling.
        if (list.getChildCount() <= position) return null;
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_cost_value)).getText().toString();
    }
}
