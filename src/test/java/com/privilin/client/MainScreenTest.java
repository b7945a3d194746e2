/*
 * Drives the signed-in main screen end to end under Robolectric. Before each test, signIn logs in
 * through LoginActivity and builds MainActivity from the intent that login started. It also
 * creates the WebSokectService the app asked for, so the car-centre link is live. Tests switch
 * tabs with tab, read views with text and answer dialogs with click. They wait on replies from the
 * server and car-centre threads with SignInTest.await, which pumps the main looper. After each
 * test, stop closes the link and the server, since every test starts its own.
 */
package com.privilin.client;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.activity.subActivity.RemoteControlTest;
import com.privilin.client.aiba.activity.AiBaVipCenterActivity;
import com.privilin.client.aiba.activity.LoginActivity;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.aiba.activity.WelcomeActivity;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.CarCentre;
import server.StandInServer;

/** The main screen and its five tabs after signing in, against the stand-in server and car centre. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Each test starts its own server, so a test never sees another test's changes to server.data.
     */
    private StandInServer server;
    /**
     * Receives the commands the app sends; tests read centre.commands to see what reached the car
     * side.
     */
    private CarCentre centre;
    /**
     * Holds the service built by hand from the intent the app started, so stop can hand it to
     * RemoteControlTest.disconnect.
     */
    private ServiceController<WebSokectService> carLink;
    /**
     * The controller for the screen; the push test calls newIntent on it.
     */
    private ActivityController<MainActivity> screen;
    /**
     * Every view lookup in the tests and helpers goes through this activity.
     */
    private MainActivity main;

    /** Signs in on the login screen, opens the main screen it starts and the car-centre link the app starts. */
    @Before
    public void signIn() throws Exception {
        // PrefsUtil keeps, in a static, the preferences of the Application it first met (an earlier test's).
        Field prefs = PrefsUtil.class.getDeclaredField("prefs");
        // The field is private, so it has to be opened before the static can be replaced with this
        // test's Application preferences.
        prefs.setAccessible(true);
        prefs.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE));
        WebSokectService.socketConnected = null; // shared by every service: an earlier test's link may have left it set
        // The server must be up before the login click, because the login reply is awaited right
        // after.
        server = StandInServer.start();
        centre = CarCentre.start();
        Location fix = new Location(LocationManager.GPS_PROVIDER); // the phone, by the first order's dealer
        fix.setLatitude(39.94);
        fix.setLongitude(116.46);
        // The permission is granted and the fix placed before any activity starts, so the first
        // location request already gets this position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        // setupActivity takes the login screen through create, start and resume before its fields
        // are filled and the button is clicked.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_login_id)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_login_psw)).setText("123456");
        login.findViewById(R.id.bt_login_login).performClick();
        // The login reply arrives on a background thread, so the started intent is polled for
        // instead of read once.
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        // The main screen is built from the exact intent the login started, so it gets whatever
        // extras the login put on it.
        screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = screen.get();
        // Robolectric only records a started service, so the intent is awaited and the service is
        // built from it.
        Intent service = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Runs create and then onStartCommand, with flags 0 and start id 1, as the system would.
        carLink = Robolectric.buildService(WebSokectService.class, service).create().startCommand(0, 1);
        // Setup is done once the last trip has arrived, so the home tab's data is in place when a
        // test begins.
        await(() -> AppState.lastTravelInfo != null);
    }

    @After
    public void stop() throws Exception {
        // Hands the service controller and the car centre to RemoteControlTest.disconnect before
        // the server is stopped.
        RemoteControlTest.disconnect(carLink, centre);
        server.stop();
    }

    /**
     * Reads the current text of a TextView in the main screen as a String.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Shows the tab of the given tab button. */
    private void tab(int radioId) {
        // The click alone only queues the tab switch; idling the main looper runs the posted work,
        // so the new tab's views are up before the helper returns.
        main.findViewById(radioId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into the dialog's txt_input first when input is non-null, then clicks the button. With
     * null it only clicks, which suits dialogs with no input.
     */
    private static void click(Dialog dialog, int id, String input) {
        if (input != null) {
            ((TextView) dialog.findViewById(R.id.txt_input)).setText(input);
        }
        dialog.findViewById(id).performClick();
    }

    @Test
    public void homeShowsTheCarNoticesOilRankAndLastTrip() throws Exception {
        // The plate is read without waiting, because setup already waited for the vehicle data.
        assertEquals("京A12345", text(R.id.main_car_plate));
        // The notice count arrives later than the vehicle data, so it is awaited as a boolean that
        // is retried while false.
        await(() -> text(R.id.main_notice_total).equals("6"));
        assertEquals("端午节期间4S店营业时间调整", text(R.id.main_notice_content));
        // The lambda returns the text only once it starts with the oil-consumption prefix, and
        // null before that. await returns the text itself, and the assertion checks it in full.
        assertEquals("油耗 10.8 L/100km，排名 1/1", await(() -> text(R.id.main_oil_rank).startsWith("油耗") ? text(R.id.main_oil_rank) : null));
        // The pop-up text is checked against the same string, so the pop-up and the rank line show
        // the same value.
        assertEquals("油耗 10.8 L/100km，排名 1/1", text(R.id.main_pop_text));
        // An empty route maps to null and keeps await polling. The first non-empty route is then
        // compared.
        assertEquals("北京市东城区天安门广场 → 北京市朝阳区东三环北路8号", await(() -> text(R.id.main_trip_route).isEmpty() ? null : text(R.id.main_trip_route)));
        assertEquals("总里程 12044.7 km", text(R.id.main_car_mileage));
    }

    @Test
    public void controlRefusesAWrongServicePasswordAndSendsACommandWithTheRightOne() throws Exception {
        // the start loads the config; the car's membership has ended, so the tab opens behind the renewal prompt
        String expired = server.data.getJSONObject("config").getString("vipExpireMsg");
        // Only the welcome screen's start loads the config. The await below waits until
        // AppState.userKey holds the config's expiry message.
        Robolectric.setupActivity(WelcomeActivity.class);
        await(() -> expired.equals(AppState.userKey));
        tab(R.id.radio_control);
        // The renewal prompt is the latest dialog right after the tab opens.
        Dialog renewal = ShadowDialog.getLatestDialog();
        assertEquals(expired, ((TextView) renewal.findViewById(R.id.txt_msg)).getText().toString());
        renewal.findViewById(R.id.btn_pos).performClick();
        // The positive button must start AiBaVipCenterActivity. The control tab's plate is still
        // filled in behind the prompt.
        assertEquals(AiBaVipCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("京A12345", text(R.id.info_plate));

        main.findViewById(R.id.control_command).performClick();
        // 123456 is the login password, and the server rejects it as a service password.
        click(ShadowDialog.getLatestDialog(), R.id.btn_pos, "123456");
        assertEquals("服务密码错误", await(ShadowToast::getTextOfLatestToast));
        // A refused password must send nothing to the car centre.
        assertTrue(centre.commands.isEmpty());

        main.findViewById(R.id.control_command).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        click(password, R.id.btn_pos, "888888");
        // Until the mode dialog shows, the latest dialog is still the password dialog, so the
        // identity check stops await from returning it. The choice1 check makes sure the dialog is
        // the mode chooser.
        Dialog modes = await(() -> ShadowDialog.getLatestDialog() != password && ShadowDialog.getLatestDialog().findViewById(R.id.choice1) != null
                ? ShadowDialog.getLatestDialog() : null);
        click(modes, R.id.choice1, null);
        // the tab checks for the answer every half second (of the looper's clock)
        await(() -> {
            // Each round moves the looper clock by 500 ms, so each poll of the tab has a chance to
            // run before the result text is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return text(R.id.control_result).equals("设防成功");
        });
        // The first command the car centre received must have command id 4, the one choice1 sends.
        assertEquals(4, centre.commands.get(0).getCmdId());
    }

    @Test
    public void serviceListsTheOrdersPagesAndRefreshesOnAPush() throws Exception {
        tab(R.id.radio_service);
        ListView list = (ListView) main.findViewById(R.id.service_order_list);
        // The footer is left out of the count, so the check counts only orders: 10 on the first
        // page.
        await(() -> list.getCount() - list.getFooterViewsCount() == 10);
        assertEquals("北京城东大众4S店", ((TextView) list.getChildAt(0).findViewById(R.id.dealer_name)).getText().toString());
        assertEquals("距离:  0.41km", ((TextView) list.getChildAt(0).findViewById(R.id.juli)).getText().toString());

        // Selecting row 9, the last loaded row, is expected to make the list fetch more, bringing
        // it to 12 orders.
        list.setSelection(9);
        await(() -> list.getCount() - list.getFooterViewsCount() == 12);

        // A copy of the account's first order gets a new id and a later create_time and is
        // appended to the server's order list. The original entry stays unchanged.
        JSONObject order = (JSONObject) server.data.getJSONObject("orders").getJSONArray("10001").getJSONObject(0).clone();
        order.put("order_id", "79999");
        order.put("create_time", "2016-07-01 09:00:00");
        server.data.getJSONObject("orders").getJSONArray("10001").add(order);
        // A new intent with fromXG set is delivered to the running screen, as a push would.
        screen.newIntent(new Intent(main, MainActivity.class).putExtra("fromXG", true));
        shadowOf(Looper.getMainLooper()).idle();
        // After the new intent the home tab is showing again, so the service tab has to be
        // reopened.
        assertTrue(main.findViewById(R.id.main_car_plate).isShown());
        tab(R.id.radio_service);
        // The pushed order must come first in the list once the tab reloads.
        await(() -> "79999".equals(((Order) list.getItemAtPosition(0)).order_id));
    }

    /** Each life-tab shortcut and "my"-tab entry, and the screen (with its extra) it starts. */
    @Test
    public void eachShortcutStartsItsScreen() throws Exception {
        // Each row holds the tab button, the view clicked, the activity's simple name, an optional
        // extra key and that extra's expected value.
        Object[][] entries = {
                {R.id.radio_life, R.id.tv_location, "NaviActivity", null, null},
                {R.id.radio_life, R.id.tv_driver, "DaijiaActivity", "mode", 0},
                {R.id.radio_life, R.id.tv_internet, "DaijiaActivity", "mode", 1},
                {R.id.radio_life, R.id.tv_music, "DaijiaActivity", "mode", 2},
                {R.id.radio_life, R.id.tv_radio, "DaijiaActivity", "mode", 3},
                {R.id.radio_life, R.id.tv_weather, "DaijiaActivity", "mode", 4},
                {R.id.radio_life, R.id.tv_query, "WeiZhangActivity", null, null},
                {R.id.radio_life, R.id.tv_remind, "AiBaLimitDriverActivity", null, null},
                {R.id.radio_life, R.id.tv_truck, "TelephoneActivity", "title", "道路救援"},
                {R.id.radio_life, R.id.tv_emergency, "TelephoneActivity", "title", "应急电话"},
                {R.id.radio_life, R.id.tv_habit, "AiBaWebViewActivity", "content_type", 0},
                {R.id.radio_setting, R.id.person_info, "SettingPersonActivity", null, null},
                {R.id.radio_setting, R.id.info_center, "AiBaNoticeListActivity", null, null},
                {R.id.radio_setting, R.id.car_manager, "AiBaSettingCarManagerActivity", null, null},
                {R.id.radio_setting, R.id.setting_notice_zone, "AiBaSettingNotiActivity", null, null},
                {R.id.radio_setting, R.id.setting_privacy, "AiBaPwdModifyActivity", null, null},
                {R.id.radio_setting, R.id.setting_feed_back, "AiBaFeedBackActivity", null, null},
                {R.id.radio_setting, R.id.setting_help, "AiBaWebViewActivity", "content_type", 2},
                {R.id.radio_setting, R.id.setting_about, "AiBaAboutActivity", null, null},
                {R.id.radio_setting, R.id.setting_questionnaire, "AiBaSurveyActivity", null, null},
                {R.id.radio_service, R.id.service_book, "OrderSubmitFragmentActivity", null, null},
                {R.id.radio_service, R.id.tv_tilte_bar_right, "QueryActivity", null, null},
        };
        for (Object[] entry : entries) {
            // The tab is chosen again on every row, because starting an activity does not leave
            // the screen, and the next row may be on another tab.
            tab((Integer) entry[0]);
            visible((Integer) entry[1]).performClick();
            // getNextStartedActivity removes the intent it returns, so each row sees only the
            // intent its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals("com.privilin.client.aiba.activity." + entry[2], started.getComponent().getClassName());
            // A null key means the row checks only which activity was started.
            if (entry[3] != null) {
                assertEquals(entry[4], started.getExtras().get((String) entry[3]));
            }
        }
        // The "my" tab must show the signed-in phone with its middle four digits hidden.
        assertEquals("138****8000", text(R.id.phone));
    }

    /** The view with the id in the tab showing (the title bar's ids recur in every tab). */
    private View visible(int id) {
        // Searches only touchable views, so an id's copy on a hidden tab is skipped by the isShown
        // check.
        for (View view : main.getWindow().getDecorView().getTouchables()) {
            if (view.getId() == id && view.isShown()) return view;
        }
        // On failure, the message names the resource entry of the id that was not found.
        throw new AssertionError(main.getResources().getResourceEntryName(id));
    }

    @Test
    public void logoutReturnsToLoginWithTheSessionCleared() throws Exception {
        tab(R.id.radio_setting);
        main.findViewById(R.id.exit).performClick();
        // Confirms the exit dialog; null means no text is typed.
        click(ShadowDialog.getLatestDialog(), R.id.btn_pos, null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry finish=true. The selected vehicle and the vehicle list must
        // both be cleared.
        assertTrue(login.getBooleanExtra("finish", false));
        assertNull(AppState.getSelectedVehicle());
        assertTrue(AppState.getVehicleList().isEmpty());
    }

    private void back() {
        // Calls onKeyDown directly, then idles the main looper so anything posted by the handler
        // runs before the next check.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        tab(R.id.radio_life);
        // The first back from a non-home tab only returns to the home tab.
        back();
        assertTrue(main.findViewById(R.id.main_car_plate).isShown());
        back();
        // The second back only shows the warning toast, and the process must still be alive.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        back();
        // The third back, right after the warning, must kill the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
