package com.privilin.client;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.RemoteControlTest;
import com.privilin.client.aiba.activity.AiBaExaminationActivity;
import com.privilin.client.aiba.activity.DetectionActivity;
import com.privilin.client.aiba.activity.VechiclePanelActivity;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;

import server.CarCentre;
import server.StandInServer;

/** The car's status screens after signing in, against the stand-in server and car centre (data.json's car). */
@RunWith(RobolectricTestRunner.class)
public class CarStatusTest {
    private StandInServer server;
    private CarCentre centre;
    private ServiceController<WebSokectService> carLink;

    /** Signs in as the login screen does (its presenter, then the first car picked), and opens the car-centre link the app starts. */
    @Before
    public void signIn() throws Exception {
        // PrefsUtil keeps, in a static, the preferences of the Application it first met (an earlier test's).
        Field prefs = PrefsUtil.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE));
        AppState.lastGpsInfo = null;
        AppState.lastFaultInfo = null;
        WebSokectService.socketConnected = null; // shared by every service: an earlier test's link may have left it set
        server = StandInServer.start();
        centre = CarCentre.start();
        AtomicReference<User> user = new AtomicReference<>();
        LoginPresenter login = new LoginPresenter(RuntimeEnvironment.getApplication(), new UserLoadListener() {
            public void onLoadingChanged(boolean isLoading) { }
            public void onUserLoaded(int requestId, User loaded) { user.set(loaded); }
            public void onPageChanged(int currentPage) { }
            public void onLoadFinished() { }
            public void onLoadFailed() { }
        });
        login.login("13800138000", "123456", 0);
        await(user::get);
        login.saveLoginInfo("13800138000", "123456", "13800138000", "123456", "", true, 0);
        AppState.selectVehicle(AppState.vehicleListSnapshot.get(0), SysApp.getInstance());
        Intent service = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        carLink = Robolectric.buildService(WebSokectService.class, service).create().startCommand(0, 1);
        await(() -> WebSokectService.getInstance().isSocketConnected() && centre.signedIn("13800138000"));
        // The link is up once the car centre has answered the car's last position (the connected flag is shared by every service).
        await(() -> AppState.lastGpsInfo != null);
    }

    @After
    public void stop() throws Exception {
        RemoteControlTest.disconnect(carLink, centre);
        server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void thePanelShowsTheDoorsLightsAndMileageTheCarReports() throws Exception {
        ActivityController<VechiclePanelActivity> screen = Robolectric.buildActivity(VechiclePanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VechiclePanelActivity.class)).setup();
        VechiclePanelActivity panel = screen.get();
        // data.json's last fix: 12044.7 km, 420 km of range, power off, doors unlocked, the rear left door open, low beam on.
        await(() -> text(panel, R.id.tv_panel_total_distance).equals("12045"));
        assertEquals("420", text(panel, R.id.tv_panel_fuel_distance));
        assertEquals("部分车门未关闭", text(panel, R.id.car_info));
        assertTrue(panel.findViewById(R.id.aiba_left_2).isSelected());
        assertFalse(panel.findViewById(R.id.aiba_left_1).isSelected());
        assertEquals("打开", text(panel, R.id.tv_panel_near_light_status));
        assertEquals("关闭", text(panel, R.id.tv_panel_position_light_status));
        assertEquals("车辆关闭", text(panel, R.id.tv_panel_power_status));
        assertEquals("已打开", text(panel, R.id.tv_panel_center_control_status));
        // Leaving stops the polling and the status receiver; coming back starts them again.
        screen.pause().stop().restart().resume();
        centre.deliver(AppState.getSelectedVehicle().getCallLetter(), JSON.parseObject(
                "{\"gpsTime\":\"2016-06-15 09:00:00\",\"lat\":39.95,\"lon\":116.47,\"mileage\":12050.2,\"status\":[23]}"));
        await(() -> text(panel, R.id.tv_panel_total_distance).equals("12050"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aDetectionScansTheItemsThenRatesTheFaultsTheCarCentreReports() throws Exception {
        DetectionActivity detection = Robolectric.buildActivity(DetectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetectionActivity.class)).setup().get();
        await(() -> detection.findViewById(R.id.bottomView).getVisibility() == View.VISIBLE);
        // data.json's faults: P0300 and P0171 (engine), C0031 (brakes).
        assertEquals("2", text(detection, R.id.detection_result_icon_1));
        assertEquals("1", text(detection, R.id.detection_result_icon_4));
        assertEquals("", text(detection, R.id.detection_result_icon_2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String result = ((TextView) dialog.findViewById(R.id.result_txt)).getText().toString();
        assertTrue(result, result.matches("共扫描了\\d+项，其中3项存在问题，请尽快联系4S店。"));
        // Health level 2 of 5 (score 54): two stars.
        assertTrue(dialog.findViewById(R.id.star_1).isSelected());
        assertFalse(dialog.findViewById(R.id.star_2).isSelected());
    }

    @Test
    public void faultsOfTwoTypesOfOneSystemAllCount() throws Exception {
        // ESP's C0051 beside ABS's C0031: both are the brake system's
        centre.data.getJSONArray("accounts").getJSONObject(0).getJSONArray("cars").getJSONObject(0).getJSONArray("faults")
                .add(JSON.parseObject("{\"faultType\": 2, \"faultCode\": [\"C0051\"]}"));
        DetectionActivity detection = Robolectric.buildActivity(DetectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetectionActivity.class)).setup().get();
        await(() -> detection.findViewById(R.id.bottomView).getVisibility() == View.VISIBLE);
        assertEquals("2", text(detection, R.id.detection_result_icon_4));
    }

    @Test
    public void aCheckUpAfterTheServicePasswordListsTheFaultsPerSystemAndALevel() throws Exception {
        AiBaExaminationActivity exam = Robolectric.buildActivity(AiBaExaminationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiBaExaminationActivity.class)).setup().get();
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.txt_input)).setText("888888");
        password.findViewById(R.id.btn_pos).performClick();
        // The screen checks for the end of the scroll and the answer every half second (of the looper's clock,
        // which also times its one-minute limit: it moves on slowly enough for the car centre's answer to come).
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return exam.findViewById(R.id.exam_result_view).getVisibility() == View.VISIBLE;
        });
        assertEquals(163, centre.commands.get(centre.commands.size() - 1).getCmdId());
        // 100 less 21 (level Ⅰ), 15 (Ⅱ) and 10 (Ⅲ) is 54: level 2.
        assertEquals("健康等级：2 / 5", text(exam, R.id.exam_score_tv));
        ExpandableListView groups = exam.findViewById(R.id.exam_group_list);
        ExpandableListAdapter faults = groups.getExpandableListAdapter();
        assertEquals("发动机系统  2 个异常", ((TextView) faults.getGroupView(0, false, null, groups)).getText().toString());
        assertEquals("变速箱系统  正常", ((TextView) faults.getGroupView(1, false, null, groups)).getText().toString());
        assertEquals(1, faults.getChildrenCount(3));
    }
}
