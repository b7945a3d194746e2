/*
 * Tests the energy screen against a local server and car centre that share one data set. Before
 * each test, connect() stores a login, selects a car and starts the socket service, then waits
 * until the centre reports that account signed in. Each test then builds EnergyConsuptionActivity,
 * clicks through its tabs and price editor, and polls the views until they show values derived
 * from the delivered car data or the saved prices. disconnect() closes the socket link before
 * stopping the server and clearing AppState, so no session carries over to the next test.
 */
package com.privilin.client.activity.subActivity;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privilin.client.activity.citylist.CityList;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.view.OilRingView;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.CarCentre;
import server.StandInServer;

/** The energy screen: the day's fuel use and cost, the engine readings and the trip score; a fuel price set there is kept. */
@RunWith(RobolectricTestRunner.class)
public class EnergyConsuptionTest {
    /**
     * Call letter of the selected car, and also the key that centre.deliver uses to route position
     * reports to that car.
     */
    private static final String SN = "13912345678";
    private StandInServer server;
    private CarCentre centre;
    private ServiceController<WebSokectService> link;

    @Before
    public void connect() throws Exception {
        server = StandInServer.start();
        // The centre is built on server.data, so the accounts and cars it signs in against are the
        // same ones the HTTP server serves.
        centre = CarCentre.start(server.data);
        Application app = RuntimeEnvironment.getApplication();
        // The login the socket service signs in with; the password is stored in the codec's
        // byte-CSV form, and centre.signedIn checks the same login name.
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("LOGIN_NAME", "13800138000")
                .putString("PASSWORD", BitPermuteCodec.toByteCsv("123456")).commit();
        VehicleListItemBean car = new VehicleListItemBean();
        car.setCallLetter(SN);
        car.setVehicleId("50001");
        car.setCustomerId("20001");
        // The vehicle and customer ids are what the screen's server queries are keyed on, and the
        // call letter ties it to the deliveries.
        AppState.selectVehicle(car, app);
        // Takes the service start intent already queued on the application and runs that service
        // through create and one start command, with flags 0 and start id 1.
        link = Robolectric.buildService(WebSokectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Both conditions are needed: a connected socket alone does not mean the centre has
        // accepted the login yet.
        await(() -> WebSokectService.getInstance().isSocketConnected() && centre.signedIn("13800138000"));
    }

    @After
    public void disconnect() throws Exception {
        // The socket link is closed before the server stops, and AppState is reset last.
        RemoteControlTest.disconnect(link, centre);
        server.stop();
        AppState.reset(); // the session this test set up stays with it
    }

    @Test
    public void todaysFuelUseEngineReadingsAndTripScore() throws Exception {
        // a 5 km trip today (0.6 L), the engine running at its end
        Calendar midnight = Calendar.getInstance();
        // Midnight plus one second, so the fixes at 0, 300 and 540 s fall at 00:00:01, 00:05:01
        // and 00:09:01, all on today's date whenever the test runs; milliseconds are left set but
        // the formatter drops them.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 1);
        // Across the three fixes, mileage goes from 12044.7 to 12049.7 (5 km) and nOil from 40.9
        // to 40.3 (0.6 L). The last fix also carries the engine readings.
        centre.deliver(SN, fix(midnight, 0, 0, 12044.7, 40.9));
        centre.deliver(SN, fix(midnight, 300, 40, 12047.2, 40.6));
        centre.deliver(SN, fix(midnight, 540, 0, 12049.7, 40.3).fluentPut("status", new JSONArray().fluentAdd(33))
                .fluentPut("waterTemp", 90).fluentPut("intakeTemp", 30).fluentPut("airFlow", 2100).fluentPut("reviseOil", 50));
        EnergyConsuptionActivity screen = Robolectric.buildActivity(EnergyConsuptionActivity.class).setup().get();

        await(() -> "5".equals(value(screen, R.id.total_curr_day_millege)));
        assertEquals("0.6", value(screen, R.id.total_currday_oil_item));
        // 0.6 L over 5 km is 0.6 / 5 × 100 = 12.
        assertEquals("12", value(screen, R.id.oilCostPerHundredView)); // litres per 100 km
        screen.findViewById(R.id.oil_show_view).performClick(); // a price for the car's grade (93#): the day's cost
        ((EditText) screen.findViewById(R.id.oilValue1)).setText("7.66");
        screen.findViewById(R.id.oil_price_save_butn).performClick();
        // The day's cost is 0.6 L × 7.66 = 4.596, shown rounded to 4.6.
        await(() -> "4.6".equals(value(screen, R.id.total_currday_money)));

        screen.findViewById(R.id.chat_enviro_check).performClick();
        assertEquals("环境检查", screen.titleText.getText().toString());
        // The readings come from the last fix: waterTemp 90 and intakeTemp 30 shown with one
        // decimal, and reviseOil 50 shown as 5.0.
        await(() -> "90.0".equals(value(screen, R.id.item_water_temp)));
        assertEquals("30.0", value(screen, R.id.item_in_air_temp));
        assertEquals("5.0", value(screen, R.id.item_long_oil_rev));

        screen.findViewById(R.id.chat_all_estimate).performClick();
        // The estimate tab is page 2 of the view pager.
        assertEquals(2, screen.viewPager.getCurrentItem());
        assertEquals("100分", text(screen, R.id.rank_state_tv));
        await(() -> "平均车速:33.0Km/h".equals(text(screen, R.id.aver_speed_tv)));
        assertEquals("平均时速：正常", text(screen, R.id.ave_speed_level));
    }

    @Test
    public void aFuelPriceSetIsKeptAndTheCitysProvinceFillsTheOthers() throws Exception {
        EnergyConsuptionActivity screen = Robolectric.buildActivity(EnergyConsuptionActivity.class).setup().get();
        // Waits until the screen has requested the customer's saved fuel prices before any price
        // is edited.
        await(() -> server.calls.stream().anyMatch(c -> c.path.equals("IntGetFuelCustomePriceURL")));
        screen.findViewById(R.id.oil_show_view).performClick();
        ((EditText) screen.findViewById(R.id.oilValue1)).setText("7.66"); // 93#
        screen.findViewById(R.id.oil_price_save_butn).performClick();
        await(() -> "7.66".equals(ring(screen, R.id.priceView1)));
        // Once the price is saved, the save button is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.oil_price_save_butn).getVisibility());

        // the city switch: the city list's 广州 gives 广东's prices for the grades without one of the car's own
        screen.findViewById(R.id.title_right_butn).performClick();
        // The city switch opens CityList for a result; this request intent is reused below to
        // deliver the reply.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        CityList cities = Robolectric.buildActivity(CityList.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.city_list);
        // Position 32 of the city list is the city checked on the next line.
        list.performItemClick(null, 32, 0);
        assertEquals("广州", list.getItemAtPosition(32));
        // Hands CityList's result intent back to the energy screen as a successful reply to its
        // request.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // The grade the customer has no price for takes the province's price, while the saved 93#
        // price is kept.
        await(() -> "7.05".equals(ring(screen, R.id.priceView0)));
        assertEquals("7.66", ring(screen, R.id.priceView1));

        // A fresh screen shows both the kept customer price and another grade's price from the
        // province, so both survive a restart.
        EnergyConsuptionActivity again = Robolectric.buildActivity(EnergyConsuptionActivity.class).setup().get();
        await(() -> "7.66".equals(ring(again, R.id.priceView1)) && "8.25".equals(ring(again, R.id.priceView2)));
    }

    @Test
    public void aPriceThatIsNoNumberGivesAHint() throws Exception {
        EnergyConsuptionActivity screen = Robolectric.buildActivity(EnergyConsuptionActivity.class).setup().get();
        screen.findViewById(R.id.oil_show_view).performClick();
        ((EditText) screen.findViewById(R.id.oilValue1)).setText(".");
        screen.findViewById(R.id.oil_price_save_butn).performClick();
        assertEquals("油价格式不正确", ShadowToast.getTextOfLatestToast());
    }

    private static JSONObject fix(Calendar midnight, int seconds, double speed, double mileage, double oil) {
        // The 1000L makes the offset a long, and the time is formatted to the second in the
        // pattern the car centre's gpsTime uses.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(midnight.getTimeInMillis() + seconds * 1000L);
        return new JSONObject().fluentPut("gpsTime", time).fluentPut("lat", 39.94).fluentPut("lon", 116.46).fluentPut("speed", speed)
                .fluentPut("mileage", mileage).fluentPut("nOil", oil);
    }

    /**
     * Each item is a compound view with its own display_value child, so the item is found first
     * and the value read inside it.
     */
    private static String value(Activity screen, int item) {
        return text(screen.findViewById(item), R.id.display_value);
    }

    private static String text(Activity screen, int id) {
        // Searches from the window's decor view, which also covers views outside the content
        // layout.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String ring(Activity screen, int id) {
        // The fuel rings are custom views whose shown text is read through getValueText rather
        // than a TextView.
        return ((OilRingView) screen.findViewById(id)).getValueText();
    }
}
