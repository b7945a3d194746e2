/*
 * Tests the older MainActivity as its older login path opens it. Setup adds a second car, logs in
 * through ServiceApi with a capturing CarStore and saves the login in preferences. It then builds
 * the screen with the clear extra and builds the WebSokectService it starts. Setup ends only when
 * the vehicle list and the socket are both ready. AppState is static and shared across screens, so
 * it is reset first, and tests read it alongside the fragments' views. Tests cover the car
 * chooser, position and weather, commands, the check-up, quitting and the floating ball. stop
 * closes the link and the server after each test.
 */
package com.privilin.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.privilin.client.activity.citylist.CityList;
import com.privilin.client.activity.subActivity.MobileMapActivity;
import com.privilin.client.activity.subActivity.RemoteControlTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bgservice.MainThreadBgService;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.CarCentre;
import server.StandInServer;

/** The older main screen, opened as the older login opens it, against the stand-in server and car centre. */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreenTest {
    private StandInServer server;
    private CarCentre centre;
    private ServiceController<WebSokectService> carLink;
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    /** Signs in through the older API and saves the login as the older login screen does, then opens its next screen. */
    @Before
    public void signIn() throws Exception {
        // AppState is static, so it is reset first; otherwise values from an earlier test would
        // make the awaits below pass at once.
        AppState.reset();
        server = StandInServer.start();
        // The car centre is given server.data, so it sees the second car that is added to that
        // data below.
        centre = CarCentre.start(server.data);
        // The second car starts as a copy of the first car and gets its own call letter and plate.
        JSONObject second = (JSONObject) server.accounts().get(0).getJSONArray("cars").getJSONObject(0).clone();
        second.put("sn", "13912345679");
        second.put("plate_no", "京B54321");
        JSONArray track = new JSONArray();
        // Each fix is copied before it is shifted, and the shifted copies go into a new array. The
        // first car's track objects stay untouched.
        for (Object fix : second.getJSONArray("track")) {
            JSONObject moved = (JSONObject) ((JSONObject) fix).clone();
            // Every fix moves by -8.7 in latitude and +5.1 in longitude. The chosen car's
            // engine-off address then resolves to 上海 instead of the first car's 北京, as
            // carsLoadAndTheChosenCarReachesThePages expects.
            track.add(moved.fluentPut("lat", moved.getDoubleValue("lat") - 8.7).fluentPut("lon", moved.getDoubleValue("lon") + 5.1));
        }
        second.put("track", track);
        server.accounts().get(0).getJSONArray("cars").add(second);
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<String> reply = new AtomicReference<>();
        // Only putObject matters here: it records the raw login reply so it can be awaited. The
        // other CarStore methods do nothing.
        ServiceApi.login(app, new CarStore() {
            public int putCar(String car, Car value) { return 0; }
            public int putObject(String json, Object request) { reply.set(json); return 0; }
            public void putInt(String json, int task) { }
            public int getValue(String key) { return 0; }
        }, "13800138000", "123456");
        // The login is accepted only if handleLoginResult returns true for the captured reply.
        assertTrue(ServiceApi.handleLoginResult(await(reply::get)));
        AppState.getUserInfo().setLoginName("13800138000");
        // Stores the login name and the encoded password under the same preference keys the older
        // login screen uses.
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("LOGIN_NAME", "13800138000")
                .putString("PASSWORD", BitPermuteCodec.toByteCsv("123456")).commit();
        // With a city already chosen, the position page shows that city's weather without locating
        // the phone.
        AppState.selectedCity = "深圳";
        // Settings.canDrawOverlays reports true, so the floating-ball window can be added.
        ShadowSettings.setCanDrawOverlays(true);
        // The clear extra is passed because the older login opens the screen with it.
        screen = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("clear", "clear")).setup();
        main = screen.get();
        // As in MainScreenTest, the started service is only recorded, so it is built and started
        // by hand from its intent.
        Intent service = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        carLink = Robolectric.buildService(WebSokectService.class, service).create().startCommand(0, 1);
        // Setup waits for both the car list and an open socket, so commands sent by the tests can
        // reach the car centre.
        await(() -> AppState.vehicleListSnapshot != null && WebSokectService.getInstance().isSocketConnected());
    }

    @After
    public void stop() throws Exception {
        RemoteControlTest.disconnect(carLink, centre);
        server.stop();
    }

    /** Runs the main looper until the value is there (answers arrive from background threads). */
    private static <T> T await(Callable<T> value) throws Exception {
        // At most 400 rounds of idle plus a 25 ms sleep, about 10 s of sleep. Ready means non-null
        // and not Boolean.FALSE, as in SignInTest.await.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(25);
        }
        throw new AssertionError("no answer");
    }

    /**
     * Reads the text of a TextView inside the given fragment view.
     */
    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void carsLoadAndTheChosenCarReachesThePages() throws Exception {
        // Two cars: the account's own and the copy added in setup.
        assertEquals(2, AppState.vehicleListSnapshot.size());
        assertEquals("京A12345", text(main.commandSendFragment.getView(), R.id.command_car_tv));
        main.findViewById(R.id.radio_postion).performClick();
        await(() -> AppState.lastTravelInfo != null);

        main.findViewById(R.id.title_center_tv).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists plates in order, so index 1 is the added car.
        assertEquals("京B54321", chooser.getListView().getItemAtPosition(1));
        // The click is dispatched, and the looper is idled so the selection reaches AppState and
        // the command page.
        shadowOf(chooser).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13912345679", AppState.getSelectedVehicle().getCallLetter());
        assertEquals("京B54321", text(main.commandSendFragment.getView(), R.id.command_car_tv));
        // the position page, after its locate button, shows where the chosen car (in Shanghai) stopped
        await(() -> AppState.lastTravelInfo != null);
        main.carPositionFragment.getView().findViewById(R.id.locate_butn).performClick();
        // The address lambda returns text every round, including empty text, so await returns the
        // first value and startsWith checks it.
        assertTrue(await(() -> text(main.carPositionFragment.getView(), R.id.enginOffAdress)).startsWith("上海"));
    }

    @Test
    public void positionPageShowsTheCarItsTripAndTheCitysWeatherAndSearches() throws Exception {
        main.findViewById(R.id.radio_postion).performClick();
        View page = main.carPositionFragment.getView();
        // The city name is polled until it is non-empty; it is the city set in setup.
        assertEquals("深圳", await(() -> text(page, R.id.wheather_city_name).isEmpty() ? null : text(page, R.id.wheather_city_name)));
        assertEquals("14℃~22℃", text(page, R.id.wheather_city_temp));
        await(() -> AppState.lastTravelInfo != null && AppState.lastGpsInfo != null);
        // Called with true once both the trip and the GPS fix are in AppState, so the engine-off
        // address is filled from them.
        main.carPositionFragment.loadVehicleInfo(true);
        assertTrue(await(() -> text(page, R.id.enginOffAdress)).startsWith("北京"));

        ((TextView) page.findViewById(R.id.positon_search_edt)).setText("上海");
        ListView suggestions = (ListView) page.findViewById(R.id.mListView);
        await(() -> suggestions.getVisibility() == View.VISIBLE);
        shadowOf(suggestions).performItemClick(0);
        MapView map = (MapView) page.findViewById(R.id.main_map_view);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // 31230400 in LatitudeE6 is 31.2304 degrees. Each round advances the looper by 100 ms
            // so the map move can finish, and the centre must come within 10 millionths of a
            // degree.
            return Math.abs(map.getMapCenter().getLatitudeE6() - 31230400) < 10;
        });
        assertEquals(View.GONE, suggestions.getVisibility());

        // another city from the city list: the title follows it
        page.findViewById(R.id.title_back_butn).performClick();
        // The title button starts CityList for a result; that intent is used to build the list
        // screen.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        CityList cities = Robolectric.buildActivity(CityList.class, pick).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.city_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Every row is checked and only the row equal to 上海 is clicked. Choosing it must
            // finish CityList and change the page title.
            if ("上海".equals(list.getItemAtPosition(i))) shadowOf(list).performItemClick(i);
        }
        assertTrue(cities.isFinishing());
        await(() -> text(page, R.id.title_back_butn).equals("上海"));
    }

    @Test
    public void positionPageWithNoCityYetLocatesThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        // The fix gets the current time so it counts as a fresh fix.
        fix.setTime(System.currentTimeMillis());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Both cities are cleared, so the new screen has no city and must locate the phone.
        AppState.selectedCity = AppState.currentCity = null;
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Until a position arrives, the title shows the locating text.
        assertEquals("定位中...", text(again.carPositionFragment.getView(), R.id.title_back_butn));
        // The phone's fix must reach AppState within 0.01 degrees of 22.54.
        await(() -> Math.abs(AppState.lastLatitude - 22.54) < 0.01);
    }

    @Test
    public void commandPageSendsACommandAndShowsItsAnswer() throws Exception {
        View page = main.commandSendFragment.getView();
        page.findViewById(R.id.command_send_btn).performClick();
        // The send button opens a popup; its first entry is the command clicked.
        PopupWindow commands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) commands.getContentView()).getChildAt(0).performClick();
        await(() -> !centre.commands.isEmpty());
        assertEquals(4, centre.commands.get(0).getCmdId());
        // The command list must show both the command name and the answered state, 设防 and 已响应.
        assertTrue(await(() -> text(page, R.id.command_list_tv).contains("设防") && text(page, R.id.command_list_tv).contains("已响应")));
    }

    @Test
    public void checkUpShowsTheScoreAndTheFaultySystems() throws Exception {
        main.findViewById(R.id.radio_car).performClick();
        View page = main.examinationFragment.getView();
        page.findViewById(R.id.exam_start_butn).performClick();
        // The looper then moves 11 s ahead so delayed steps of the check-up have run before the
        // results are read.
        await(() -> AppState.lastFaultInfo != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ListView results = (ListView) page.findViewById(R.id.exam_list);
        // The result list must have six entries.
        assertEquals(5 + 1, results.getCount());
        // Rows are inflated straight from the adapter, so they are read even when the list has not
        // laid them out.
        assertEquals("发动机系统", text(results.getAdapter().getView(0, null, results), R.id.item_name_tv));
        assertEquals("故障", text(results.getAdapter().getView(0, null, results), R.id.item_value_tv));
        assertEquals("正常", text(results.getAdapter().getView(1, null, results), R.id.item_value_tv));
        // The check-up's upload must reach the server with callLetter 13912345678, not the added
        // car's 13912345679.
        StandInServer.Call upload = await(() -> server.calls.stream().filter(c -> c.path.equals("IntExamUploadURL")).findFirst().orElse(null));
        assertEquals("13912345678", upload.param("callLetter"));
    }

    @Test
    public void backTwiceQuitsTheApp() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back only warns; the second must finish the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        // Earlier kills are cleared, so only QuitActivity's kill is counted.
        ShadowProcess.clearKilledProcesses();
        // The activity main started on quitting is built from its intent; creating it must end the
        // process.
        Robolectric.buildActivity(QuitActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The screen starts the floating-ball service; the ball shows once the home screen is on top and opens the car map. */
    @Test
    public void floatingBallShowsInTheBackgroundAndBringsTheAppBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            // Other started services, such as WebSokectService, are consumed and skipped until the
            // MainThreadBgService intent turns up.
            return next != null && next.getComponent().getClassName().equals(MainThreadBgService.class.getName()) ? next : null;
        });
        // created only: its onDestroy ends the process
        MainThreadBgService service = Robolectric.buildService(MainThreadBgService.class, start).create().get();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The ball is the last view added to the window manager, and it starts hidden.
        View ball = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals(View.GONE, ball.getVisibility());

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // Puts a launcher activity on top of the task list, so the service sees the home screen.
        top.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // After the service reports the launcher state, the ball must become visible.
        service.broadcastLauncherState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ball.getVisibility());

        ball.findViewById(R.id.float_image).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MobileMapActivity.class.getName(), back.getComponent().getClassName());
        // The same task object is changed to put the started map activity on top. After the next
        // report, the ball must hide again.
        top.topActivity = back.getComponent();
        service.broadcastLauncherState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.getVisibility());
    }
}
