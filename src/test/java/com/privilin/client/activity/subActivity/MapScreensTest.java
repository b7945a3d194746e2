/*
 * Drives the older map and trip screens against a local car centre, and optionally the HTTP
 * server. signIn() stores a login, registers a receiver for the socket service's connected
 * broadcast, selects a car, starts the service and waits for that broadcast. The static await()
 * runs main-looper work while polling, so UI callbacks fire during the wait. MobileMapTest reuses
 * an instance of this class through signIn(), centre() and stop(), so these members are also its
 * shared session.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.CarCentre;
import server.StandInServer;

/** The older map and trip screens, against the stand-in server and car centre. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /**
     * Call letter of the selected car; MobileMapTest also delivers positions to this key.
     */
    static final String CAR = "13912345678";
    private CarCentre centre;
    private StandInServer server;
    private ServiceController<WebSokectService> controller;

    /**
     * Lets MobileMapTest, which holds this class as a helper, reach the centre that signIn()
     * created.
     */
    CarCentre centre() {
        return centre;
    }

    @After
    public void stop() throws Exception {
        RemoteControlTest.disconnect(controller, centre);
        // Only the mileage-detail test starts the HTTP server, so the field may still be null
        // here.
        if (server != null) server.stop();
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms for up to 10 s. Each round that fails first checks the deadline, then
        // idles the main looper so posted UI work can run before the next check.
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signed in with the account's car selected and the car centre connected, as after the login screen. */
    void signIn() throws Exception {
        centre = CarCentre.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("LOGIN_NAME", "13800138000")
                .putString("PASSWORD", BitPermuteCodec.toByteCsv("123456")).commit();
        // A one-element array, because the anonymous receiver can only capture effectively final
        // locals; |= keeps it true once a connected broadcast has been seen.
        final boolean[] connected = new boolean[1];
        WebSokectService.registerStatusReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connected[0] |= "com.privilin.client.WEBSOKET_CONNECTED".equals(intent.getAction());
            }
        }, app);
        VehicleListItemBean car = new VehicleListItemBean();
        car.setCallLetter(CAR);
        car.setPlateNo("京A12345");
        AppState.selectVehicle(car, app);
        // Builds the service from the start intent queued on the application and runs create and
        // one start command.
        controller = Robolectric.buildService(WebSokectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> connected[0]);
    }

    @Test
    public void aDestinationIsSentToTheCar() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapGuideActivity.class)
                .putExtra("map_guide_activity_addr_info", "北京市朝阳区东三环北路8号")
                .putExtra("map_guide_activity_latE6_info", 39941400).putExtra("map_guide_activity_lonE6_info", 116461400);
        MapGuideActivity activity = Robolectric.buildActivity(MapGuideActivity.class, intent).setup().get();
        activity.findViewById(R.id.nav_car_view).performClick();
        await(() -> !centre.commands.isEmpty());
        // The first command's parameters are a leading "0", then longitude, then latitude, each
        // compared within 0.02 degrees.
        assertEquals(658, centre.commands.get(0).getCmdId());
        assertEquals("0", centre.commands.get(0).getParams(0));
        assertEquals(116.46, Double.parseDouble(centre.commands.get(0).getParams(1)), 0.02);
        assertEquals(39.94, Double.parseDouble(centre.commands.get(0).getParams(2)), 0.02);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheMileageDetailOfTheCar() throws Exception {
        server = StandInServer.start();
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarUserInfoDetailActivity.class).putExtra("id", 50001L);
        final CarUserInfoDetailActivity activity = Robolectric.buildActivity(CarUserInfoDetailActivity.class, intent).setup().get();
        // Waits until the maximum-speed row is no longer empty, meaning the trip detail has
        // loaded; rows are found by their title's index in titles.
        await(() -> !"".equals(activity.adapter.getItem(activity.titles.indexOf("最大速度(KM/H)"))));
        assertEquals("38.0", activity.adapter.getItem(activity.titles.indexOf("最大速度(KM/H)")));
        assertEquals("24.5", activity.adapter.getItem(activity.titles.indexOf("平均速度(KM/H)")));
        // The detail lists 12 rows in all.
        assertEquals(12, activity.adapter.getCount());
    }
}
