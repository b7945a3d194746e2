/*
 * Runs WebSokectService against a CarCentre started for each test. signIn saves the account as the
 * login screen would, records every broadcast action through a receiver, and selects a car, which
 * asks for the service to start. It then builds the service from that intent and waits for the
 * connected broadcast. The tests check that the car's last position reaches AppState, that a
 * pushed fix updates it, and that a command round trip empties MessageDispatcher. Teardown goes
 * through RemoteControlTest.disconnect.
 */
package com.privilin.client.wbsocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.privilin.client.activity.subActivity.RemoteControlTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.CommandItemBean;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.wbsocket.handler.MessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import server.CarCentre;

/** The car centre link through WebSokectService, against the stand-in car centre. */
@RunWith(RobolectricTestRunner.class)
public class WebSokectServiceTest {
    private static final String CAR = "13912345678";
    private CarCentre centre;
    private ServiceController<WebSokectService> controller;
    /**
     * The receiver appends actions here while await reads them with contains; a copy-on-write list
     * lets the two interleave without a concurrent-modification failure.
     */
    private final List<String> states = new CopyOnWriteArrayList<>();

    @Before
    public void startCentre() throws Exception {
        centre = CarCentre.start();
    }

    @After
    public void stop() throws Exception {
        RemoteControlTest.disconnect(controller, centre);
    }

    /** The state after sign-in: the account saved as the login screen saves it, then the car selected, which starts the service. */
    private WebSokectService signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The password is stored in the form BitPermuteCodec.toByteCsv produces, not as plain
        // text.
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("LOGIN_NAME", "13800138000")
                .putString("PASSWORD", BitPermuteCodec.toByteCsv("123456")).commit();
        WebSokectService.registerStatusReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getAction());
            }
        }, app);
        VehicleListItemBean car = new VehicleListItemBean();
        car.setCallLetter(CAR);
        AppState.selectVehicle(car, app);
        // Robolectric only records a started service and does not run it, so the test builds the
        // service from that intent and runs create and onStartCommand itself.
        controller = Robolectric.buildService(WebSokectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> states.contains("com.privilin.client.WEBSOKET_CONNECTED"));
        return controller.get();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Checks the condition first, then fails with "timed out" once 10 s of wall time have
        // passed. Otherwise it idles the main looper so posted broadcasts and callbacks run, then
        // sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void logsInAndReadsTheCarsLastPosition() throws Exception {
        signIn();
        await(() -> AppState.lastGpsInfo != null);
        assertEquals(CAR, AppState.lastGpsInfo.getCallLetter());
        // Latitude is kept as an integer in millionths of a degree; below, for example, 39.95
        // becomes 39950000 and 116.47 becomes 116470000.
        assertEquals(39941400, AppState.lastGpsInfo.getBaseInfo().getLat());
    }

    @Test
    public void aPushedFixReachesAppState() throws Exception {
        signIn();
        await(() -> AppState.lastGpsInfo != null);
        // Pushed only after the first position is in, so the later wait can tell the new fix apart
        // by its latitude.
        centre.deliver(CAR, JSON.parseObject("{\"gpsTime\":\"2016-06-15 09:00:00\",\"lat\":39.95,\"lon\":116.47,\"speed\":12,\"mileage\":12050}"));
        await(() -> AppState.lastGpsInfo.getBaseInfo().getLat() == 39950000);
        assertEquals(116470000, AppState.lastGpsInfo.getBaseInfo().getLng());
    }

    @Test
    public void aCommandIsSentAndAnswered() throws Exception {
        WebSokectService service = signIn();
        // Commands an earlier test left unanswered fix the dispatcher's SN prefix length.
        java.lang.reflect.Field bySn = MessageDispatcher.class.getDeclaredField("commandsBySn");
        // commandsBySn is private and static, hence reflection; get(null) reads the static map.
        bySn.setAccessible(true);
        ((java.util.Map<?, ?>) bySn.get(null)).clear();
        MessageDispatcher.commands.clear();
        // Sends command 3 to CAR; the centre records it, and its SN then identifies the answered
        // entry.
        service.sendCommand("京A12345", CAR, 3, null, false);
        await(() -> !centre.commands.isEmpty());
        String sn = centre.commands.get(0).getSn();
        assertEquals(3, centre.commands.get(0).getCmdId());
        // The command counts as answered once its SN shows up in uselessCommands; after that,
        // getCommands must hold nothing pending.
        await(() -> {
            for (CommandItemBean item : MessageDispatcher.uselessCommands) if (item.getCommandSN().equals(sn)) return true;
            return false;
        });
        assertTrue(MessageDispatcher.getCommands().isEmpty());
    }
}
