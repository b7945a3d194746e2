/*
 * Checks the month totals on the four chart tabs of ChartActivity. RemoteControlTest.connect links
 * the app to CarCentre while a StandInServer answers the chart requests. Fuel grade and oil prices
 * are set before the screen opens. For each tab the test waits for its fragment and for the
 * current month's total, then picks June 2016 in DatePickerDialog2. It then checks the total line,
 * the shown date and the month sent in the last server call. Only the mileage tab also checks its
 * daily bars.
 */
package com.privilin.client.activity.subActivity.carinfo;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privilin.client.activity.subActivity.ChartActivity;
import com.privilin.client.activity.subActivity.RemoteControlTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.datepicker.DatePickerDialog2;
import com.privilin.client.view.datepicker.WheelView;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.CarCentre;
import server.StandInServer;

/** The month charts of the chart screen, for a month picked on each: the server sums that month's trips by day. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Test
    public void mileageFuelAverageAndCostOfAPickedMonth() throws Exception {
        StandInServer server = StandInServer.start();
        CarCentre centre = CarCentre.start();
        ServiceController<WebSokectService> link = null;
        try {
            // link is assigned inside try so disconnect in finally still runs if connecting fails.
            link = RemoteControlTest.connect(centre);
            Application app = RuntimeEnvironment.getApplication();
            AppState.oilType = 93; // the car's fuel grade
            // With grade 93 the comment below prices fuel at 7.0 a litre, the second entry.
            ChartMoneyFragment.setOilPrices(new float[] { 6.5f, 7.0f, 7.5f, 6.0f }); // as the energy screen passes them on

            ChartActivity screen = Robolectric.buildActivity(ChartActivity.class, new Intent(app, ChartActivity.class)).setup().get();
            int[] tabs = { R.id.chat_millege_page, R.id.chat_ava_oil_page, R.id.chat_oil_amount_page, R.id.chat_fee_page };
            Class<?>[] pages = { ChartMillegeFragment.class, ChartOilAvaryFragment.class, ChartOilFragment.class, ChartMoneyFragment.class };
            // June 2016: days 3 (two trips), 9, 15 and 30; 170 km (whole km a day), 14.6 L at 7.0 a litre
            String[] june = { "本月总里程(km)  170.0", "本月平均油耗(L/100km)  8.6", "本月总油耗(L)  14.6", "本月花费(元)  102.2" };
            for (int i = 0; i < 4; i++) {
                // A per-iteration copy of i lets the lambdas below capture it.
                int page = i;
                screen.findViewById(tabs[i]).performClick();
                // page() yields null until the tab's fragment exists and has a view, so the
                // chart's views are safe to read afterwards.
                ChartMonthFragment chart = (ChartMonthFragment) await(() -> page(screen, pages[page]));
                // Waiting for the current month's total first means the later change comes from
                // the picked month alone.
                await(() -> chart.totalText.getText().length() > 0); // this month's, none
                chart.dateText.performClick();
                ((WheelView) DatePickerDialog2.currentDialog.findViewById(R.id.year)).setCurrentItem(16); // 2000 + 16
                ((WheelView) DatePickerDialog2.currentDialog.findViewById(R.id.month)).setCurrentItem(5);
                // Year index 16 and month index 5 select June 2016 once confirmed.
                DatePickerDialog2.currentDialog.findViewById(R.id.positive_butn).performClick();
                // Worked figures: 14.6 L over 170 km is 8.59 L per 100 km, shown as 8.6; 14.6 L at
                // 7.0 costs 102.2.
                await(() -> june[page].equals(chart.totalText.getText().toString()));
                assertEquals("2016年06月", chart.dateText.getText().toString());
                // The last entry in server.calls is the request made for the picked month.
                assertEquals("2016-06", server.calls.get(server.calls.size() - 1).param("month"));
                // The other three tabs stop after the total, date and month checks.
                if (page > 0) continue;
                // June has 30 days, so there are 30 bars with index 0 for the 1st.
                assertEquals(30, chart.chartView.values.length); // a bar a day
                // Index 2 is the 3rd; its two trips add to 37.5 km, which the whole-kilometre day
                // total shows as 38.
                assertEquals(38, chart.chartView.values[2], 0); // 18.4 + 19.1 km on the 3rd
                assertEquals(25, chart.chartView.values[29], 0);
            }
        } finally {
            RemoteControlTest.disconnect(link, centre);
            server.stop();
            AppState.reset(); // the session this test set up stays with it
        }
    }

    /**
     * Returns the first fragment of the given type that has a view, or null so that await tries
     * again.
     */
    private static Fragment page(ChartActivity screen, Class<?> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment;
        return null;
    }
}
