/*
 * Drives the car manager screen with Robolectric against a StandInServer that is started fresh for
 * each test. signIn fills the login screen and, if the screen shows its car dialog instead of
 * finishing, taps the first row. open builds a screen from an explicit intent, and text reads a
 * TextView. Each test edits or switches the car, then checks that the screen's views, the app-wide
 * AppState selection and the server's stored account JSON or saved car id agree.
 */
package com.privilin.client.aiba.activity;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.datepicker.WheelView;
import com.privilin.moofun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The car manager, the car list and the membership screens, opened as the settings tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in on the login screen; with several cars, the first is chosen in its dialog. */
    static void signIn(String phone) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_login_id)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_psw)).setText("123456");
        login.findViewById(R.id.bt_login_login).performClick();
        // The login reply arrives off the main thread, so await returns once the screen has either
        // finished (one car) or shown its car dialog (several cars).
        await(() -> login.isFinishing() || login.dialog != null);
        // The screen stays open only when it showed the dialog, and clicking row 0 chooses the
        // first car so that sign-in completes.
        if (!login.isFinishing()) ((ViewGroup) login.dialog.findViewById(R.id.car_select_list)).getChildAt(0).performClick();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs the lifecycle through resume, so the screen has already issued its loads
        // when the test starts looking at it.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONObject serverCar(int account) {
        // Reads the first car of the account at the given index straight from the server's data,
        // so the test checks what a save actually stored.
        return server.accounts().get(account).getJSONArray("cars").getJSONObject(0);
    }

    @Test
    public void changesThePlateRefusingAMalformedOneAndTheInsuranceCompany() throws Exception {
        signIn("13800138000");
        AiBaSettingCarManagerActivity manager = open(AiBaSettingCarManagerActivity.class);
        // The insurance name is filled in by a server reply, so non-empty text shows that the car
        // has loaded.
        await(() -> !text(manager, R.id.car_manager_insurance).isEmpty());
        assertEquals("中国人保", text(manager, R.id.car_manager_insurance));

        manager.findViewById(R.id.car_manager_plate).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.txt_input)).setText("京A1234");
        input.findViewById(R.id.btn_pos).performClick();
        // The first plate is refused with a toast, and the input dialog stays open for another
        // try.
        assertEquals("车牌格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        ((TextView) input.findViewById(R.id.txt_input)).setText(" 京B54321 ");
        // Surrounding spaces are trimmed, so the padded plate is accepted and shown without them.
        input.findViewById(R.id.btn_pos).performClick();
        assertFalse(input.isShowing());
        assertEquals("京B54321", text(manager, R.id.car_manager_plate));

        manager.findViewById(R.id.car_manager_insurance).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(2);
        picker.findViewById(R.id.btnSubmit).performClick();
        // Wheel index 2 gives this company, and the save below stores its id as "3".
        assertEquals("太平洋保险", text(manager, R.id.car_manager_insurance));

        manager.titleBarRight.performClick();
        // Nothing reaches the server until the title bar's right button saves, and the toast marks
        // the reply.
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("京B54321", serverCar(0).getString("plate_no"));
        assertEquals("3", serverCar(0).getString("insurance_id"));
        assertEquals("京B54321", AppState.getSelectedVehicle().getPlateNo());
    }

    @Test
    public void choosesTheCurrentCarAmongSeveral() throws Exception {
        signIn("13700137000");
        // This account has several cars, and signIn picked the first, which became the selected
        // vehicle.
        assertEquals("沪A11111", AppState.getSelectedVehicle().getPlateNo());
        AiBaSettingCarManagerActivity manager = open(AiBaSettingCarManagerActivity.class);
        manager.findViewById(R.id.car_manager_car).performClick();
        ((ViewGroup) manager.carListDialog.findViewById(R.id.car_select_list)).getChildAt(1).performClick();
        // Picking row 1 closes the dialog and switches the selection app-wide, on screen and in
        // the saved session.
        assertFalse(manager.carListDialog.isShowing());
        assertEquals("沪B22222", AppState.getSelectedVehicle().getPlateNo());
        assertEquals("沪B22222", text(manager, R.id.car_manager_plate));
        // AppSession's saved car id now names the second car.
        assertEquals("13912340004", AppSession.loadSelectedCarId(RuntimeEnvironment.getApplication()));
    }
}
