/*
 * Tests the older map screen, the trip list and the dashboard over a live car-centre session
 * borrowed from MapScreensTest. Before each test, that session signs in and waits until AppState
 * holds a first position from the car. Tests then either deliver new positions through the centre
 * or open screens that query track data. Playback is driven in virtual time by idling the main
 * looper for set durations. The dashboard tests destroy their activity and run out its animations,
 * so timers do not leak into later tests.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.OverlayItem;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older map screen, the trip list and the dashboard, against the car centre (they open once the older main screen compiles). */
@RunWith(RobolectricTestRunner.class)
public class MobileMapTest {
    /**
     * An instance rather than static calls, because signIn() and stop() work on that object's
     * centre and controller fields.
     */
    private final MapScreensTest session = new MapScreensTest();

    @Before
    public void signIn() throws Exception {
        session.signIn();
        // lastGpsInfo is set once the car's first position has arrived over the socket, and the
        // map and dashboard read it on opening.
        MapScreensTest.await(() -> AppState.lastGpsInfo != null);
    }

    @After
    public void stop() throws Exception {
        session.stop();
    }

    /** The map as the position tab opens it (MobileMapActivity.launch). */
    private static MobileMapActivity openMap() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the map the way the caller does, passing its class name, then builds the activity
        // from the intent that launch queued.
        MobileMapActivity.launch(app, "com.privilin.client.activity.MainActivity", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MobileMapActivity.class, intent).setup().get();
    }

    private static void play(long millis) {
        // Advances the main looper's clock by the given time, so timed playback steps run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(MobileMapActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCarsLivePositionAndAddress() throws Exception {
        final MobileMapActivity activity = openMap();
        // Lets the position and address lookups that were posted during setup finish before the
        // overlay is read.
        shadowOf(Looper.getMainLooper()).idle();
        OverlayItem car = activity.monitorOverlay.getItem(0);
        // Overlay points are in E6 units, so dividing by 1e6 gives degrees.
        assertEquals(39.94, car.getPoint().getLatitudeE6() / 1e6, 0.01);
        assertTrue(text(activity, R.id.mobile_map_address).contains("东三环北路8号"));
        // A new fix with a referencePosition moves the car marker and replaces the address line.
        session.centre().deliver(MapScreensTest.CAR, JSON.parseObject("{\"gpsTime\":\"2016-06-15 09:00:00\",\"lat\":39.99,"
                + "\"lon\":116.47,\"speed\":30,\"mileage\":12050,\"referencePosition\":\"北京市朝阳区望京街\"}"));
        MapScreensTest.await(() -> text(activity, R.id.mobile_map_address).contains("望京街"));
        assertEquals(39.99, activity.lastPoint.getLatitudeE6() / 1e6, 0.01);
    }

    @Test
    public void playsATimeRangesTrackWithPauseAndSeek() throws Exception {
        final MobileMapActivity activity = openMap();
        activity.findViewById(R.id.title_right_butn).performClick();
        // The time fields are set directly on the activity before confirming, rather than picked
        // in the dialog.
        activity.startTimeText = "2016-06-15 07:50:00";
        activity.endTimeText = "2016-06-15 08:30:00";
        ShadowDialog.getLatestDialog().findViewById(R.id.timer_ok).performClick();
        // Waits for one page of track data and for playState 4, the state this test checks before
        // it plays.
        MapScreensTest.await(() -> activity.trackPages.size() == 1 && activity.playState == 4);
        // The chosen range holds three track points, so the seek bar runs over positions 0 to 2.
        assertEquals(3, activity.trackPoints.length);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.mobile_map_seekbar);
        assertEquals(0, seekBar.getProgress());
        // After 500 ms of virtual time, playback has stepped to point 1, and the status shows that
        // point's speed.
        play(500);
        assertEquals(1, seekBar.getProgress());
        assertTrue(text(activity, R.id.mobile_map_status).contains("速度:38.0公里/小时"));

        // The play button pauses here: 2 s later the progress is still 1.
        activity.findViewById(R.id.mobile_map_play).performClick();
        play(2000);
        assertEquals(1, seekBar.getProgress());

        // Seeking is simulated by calling the bar's listener in the order a user drag produces:
        // start, change to 2 from the user, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        drag.onProgressChanged(seekBar, 2, true);
        drag.onStopTrackingTouch(seekBar);
        play(400);
        assertEquals(2, seekBar.getProgress());
        assertTrue(text(activity, R.id.mobile_map_status).contains("速度:0.0公里/小时"));
        // Past the last point, a finished toast is shown and the bar returns to 0.
        play(1000);
        assertEquals("播放完毕.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void aRangeWithNoTrackSaysSo() throws Exception {
        final MobileMapActivity activity = openMap();
        // Epoch 0 to one hour later, a range with no track on the server.
        activity.startDate = new java.util.Date(0);
        activity.endDate = new java.util.Date(3600000);
        // Queries the range directly, bypassing the time dialog.
        activity.queryHistory(null, 2);
        MapScreensTest.await(() -> "该时间段没有轨迹数据".equals(text(activity, R.id.mobile_map_status)));
        assertTrue(activity.trackPages.isEmpty());
    }

    @Test
    public void listsTheTripsAndOpensOneOnTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final CarUseInfoActivity list = Robolectric.buildActivity(CarUseInfoActivity.class,
                new Intent(app, CarUseInfoActivity.class)).setup().get();
        MapScreensTest.await(() -> list.adapter != null && list.adapter.getCount() == 1);
        // A row built through the adapter; hide_content_butn is clicked first to open it before
        // car_detail_butn is clicked.
        android.view.View row = list.adapter.getView(0, null, null);
        row.findViewById(R.id.hide_content_butn).performClick();
        row.findViewById(R.id.car_detail_butn).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MobileMapActivity.class.getName(), intent.getComponent().getClassName());
        final MobileMapActivity map = Robolectric.buildActivity(MobileMapActivity.class, intent).setup().get();
        // The trip opens on the map already loaded with its three-point track, titled as a trip
        // track.
        MapScreensTest.await(() -> map.trackPages.size() == 1 && map.playState == 4);
        assertEquals(3, map.trackPoints.length);
        assertEquals("行程轨迹", text(map, R.id.title_center_tv));
    }

    @Test
    public void theDashboardShowsSpeedOilDoorsAndLampsFromTheCarCentre() throws Exception {
        session.centre().deliver(MapScreensTest.CAR, JSON.parseObject("{\"gpsTime\":\"2016-06-15 09:00:00\",\"lat\":39.95,"
                + "\"lon\":116.47,\"speed\":57,\"mileage\":12050,\"nOil\":30,\"status\":[93,107],\"referencePosition\":\"北京市朝阳区望京街\"}"));
        // Two status entries mean the new fix has replaced the one signIn received.
        MapScreensTest.await(() -> AppState.lastGpsInfo.getBaseInfo().getStatusCount() == 2);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<DashBoardActivity> screen = Robolectric.buildActivity(DashBoardActivity.class, new Intent(app, DashBoardActivity.class)).setup();
        DashBoardActivity board = screen.get();
        // speed and oilValue are static fields of the screen, read without going through views;
        // the delivered speed of 57 shows here as 62.
        assertEquals(62f, DashBoardActivity.speed, 0.1f);
        assertEquals(30f, DashBoardActivity.oilValue, 0.01f);
        assertEquals("车门已打开", ((TextView) board.findViewById(R.id.board_door_state)).getText().toString());
        // The mileage of 12050 is shown with a KM suffix.
        assertEquals("12050KM", ((TextView) board.collisionView.findViewById(R.id.item_info)).getText().toString());
        // The address line fills in only after posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) board.findViewById(R.id.last_address_tv)).getText().toString().contains("北纬39.95"));
        // The second fix changes the status list from [93,107] to [93,89], which turns the low
        // beam on and leaves the position lamp off.
        session.centre().deliver(MapScreensTest.CAR, JSON.parseObject( // the low beam on: redrawn
                "{\"gpsTime\":\"2016-06-15 09:01:00\",\"lat\":39.95,\"lon\":116.47,\"status\":[93,89]}"));
        MapScreensTest.await(() -> "开".equals(((TextView) board.findViewById(R.id.dipped_headlight_state)).getText().toString()));
        assertEquals("关", ((TextView) board.findViewById(R.id.position_lamp_state)).getText().toString());
        play(5000); // the dials' animations end here, not in the next test
        screen.pause().stop().destroy(); // and its refresh timer, whose toasts would land in later tests
    }

    @Test
    public void theDashboardOfACarWithNoTankVolumeStillShowsItsState() throws Exception {
        // With tank volume "0", the screen still has to redraw on a new status.
        AppState.getSelectedVehicle().setOilVolume("0"); // the tank volume not known
        session.centre().deliver(MapScreensTest.CAR, JSON.parseObject("{\"gpsTime\":\"2016-06-15 09:00:00\",\"lat\":39.95,"
                + "\"lon\":116.47,\"speed\":57,\"nOil\":30,\"status\":[93,107]}"));
        MapScreensTest.await(() -> AppState.lastGpsInfo.getBaseInfo().getStatusCount() == 2);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<DashBoardActivity> screen = Robolectric.buildActivity(DashBoardActivity.class, new Intent(app, DashBoardActivity.class)).setup();
        DashBoardActivity board = screen.get();
        session.centre().deliver(MapScreensTest.CAR, JSON.parseObject( // the low beam on: redrawn
                "{\"gpsTime\":\"2016-06-15 09:01:00\",\"lat\":39.95,\"lon\":116.47,\"nOil\":30,\"status\":[93,89]}"));
        MapScreensTest.await(() -> "开".equals(((TextView) board.findViewById(R.id.dipped_headlight_state)).getText().toString()));
        play(5000);
        screen.pause().stop().destroy();
    }
}
