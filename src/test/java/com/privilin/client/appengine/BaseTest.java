package com.privilin.client.appengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.QuitActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.appengine.session.SessionManager;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The shared base: the session's current car, the saved theme, the title bar, the location and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    private static VehicleListItemBean car(String plate, String callLetter, String product) {
        VehicleListItemBean car = new VehicleListItemBean();
        car.setPlateNo(plate);
        car.setCallLetter(callLetter);
        car.setProductCode(product);
        return car;
    }

    @Test
    public void theCarPickedBecomesTheSessionsCurrentCarUntilLogout() {
        SysApp app = SysApp.instance;
        VehicleListItemBean first = car("京A10001", "13900000001", "TGS50A"), second = car("京B20002", "13900000002", "X1");
        AppState.vehicleListSnapshot = new ArrayList<VehicleListItemBean>();
        AppState.vehicleListSnapshot.add(first);
        AppState.vehicleListSnapshot.add(second);
        AppState.lastGpsInfo = null;
        AppState.travelInfoList.add(null);

        SysApp.sessionManager.refresh();
        assertSame(AppState.vehicleListSnapshot, SessionManager.carList);

        SessionManager.setCurrentCar(second, app);
        assertSame(second, SessionManager.getCurrentCar());
        assertSame(second, AppState.getSelectedVehicle());
        assertFalse(AppState.isPlateVisible);
        assertTrue(AppState.travelInfoList.isEmpty());

        SessionManager.setCurrentCar(first, app);
        assertSame(first, AppState.getSelectedVehicle());
        assertTrue(AppState.isPlateVisible);

        AppSession.logout(app);
        assertNull(SessionManager.carList);
        assertNull(SessionManager.getCurrentCar());
    }

    @Test
    public void screensWearTheSavedThemeAndTheirTitleBarWorks() {
        AppUtils.saveTheme(RuntimeEnvironment.getApplication(), R.style.ThemeNight);
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TypedArray a = screen.getTheme().obtainStyledAttributes(new int[]{R.attr.titleBg});
        assertEquals(screen.getResources().getColor(R.color.theme_night_color), a.getColor(0, 0));
        a.recycle();

        screen.setContentView(R.layout.aiba_title_bar);
        screen.setTitleText("设置");
        assertEquals("设置", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        final boolean[] clicked = {false};
        screen.setTitleRightText("联系客服", R.color.blue_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        assertTrue(screen.titleBarRight.performClick());
        assertTrue(clicked[0]);
        screen.initTitleBar();
        screen.titleBarBack.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void locatingThePhoneStoresItsPlaceAndTellsTheScreens() {
        SysApp app = SysApp.instance;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        AppState.lastLatitude = 0;

        app.requestLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(39.9, AppState.lastLatitude, 0.1);
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.privilin.client.ACTION_LOCATE", told.getAction());
    }

    @Test
    public void quittingClosesTheRegisteredScreensAndEndsTheProcess() throws Exception {
        BaseActivity open = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SysApp.instance.start();
        ShadowProcess.clearKilledProcesses();

        Robolectric.buildActivity(QuitActivity.class).setup();
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(open.isFinishing());
        assertTrue(SysApp.instance.activities.isEmpty());
        assertFalse(SysApp.instance.isRunning());
    }
}
