/*
 * Tests the older settings screen and the screens it opens, each against the local server. Most
 * tests sign in through CostReportTest.signIn(), open SettingActivity, click an entry and build
 * the next screen from the intent that click started. Results are checked both in the UI and in
 * server.data, so a change must reach the server, not just the screen. chooseTheCurrentCar logs
 * out both before and after, so its different account does not leak into other tests.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.SignInTest;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The older settings screen and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {

    @Test
    public void sendFeedbackAndSeeItListed() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.setting_feed_back).performClick();
            FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            ((EditText) feedback.findViewById(R.id.feed_content_edt)).setText("导航偶尔定位不准");
            feedback.findViewById(R.id.title_right_butn).performClick();
            // Waits until the latest dialog is an AlertDialog, the confirmation shown after
            // submitting.
            AlertDialog result = SignInTest.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            assertEquals("意见提交成功，感谢您的反馈！", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
            ListView list = feedback.findViewById(R.id.feed_content_list);
            // The adapter includes header and footer views, so an entry exists only when the count
            // exceeds them both.
            SignInTest.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            // The first feedback entry sits right after the header views, shown with a feedback
            // prefix.
            TextView content = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.feed_title);
            assertEquals("反馈： 导航偶尔定位不准", content.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void feedbackKeepsAnEmoji() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            ((EditText) feedback.findViewById(R.id.feed_content_edt)).setText("导航很好用👍");
            feedback.findViewById(R.id.title_right_butn).performClick();
            SignInTest.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
            // The stored content must match exactly, so the emoji survives the trip to the server.
            assertEquals("导航很好用👍", server.data.getJSONArray("accounts").getJSONObject(0).getJSONArray("feedback").getJSONObject(0).getString("content"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            // Saves the current login and password in the preferences before opening settings.
            LoginActivity.saveLoginPrefs(RuntimeEnvironment.getApplication(), "13800138000", "123456", "", true, true);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.setting_privacy).performClick();
            PwdModifyActivity modify = Robolectric.buildActivity(PwdModifyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            // The modify view is clicked to show the password form before the fields are filled.
            modify.findViewById(R.id.pwd_mody_view).performClick();
            ((EditText) modify.findViewById(R.id.pwd_curr_edt)).setText("123456");
            ((EditText) modify.findViewById(R.id.pwd_new_edt)).setText("abc12345");
            ((EditText) modify.findViewById(R.id.pwd_new_confirm_edt)).setText("abc12345");
            modify.findViewById(R.id.pwd_submit).performClick();
            assertEquals("密码修改成功", SignInTest.await(ShadowToast::getTextOfLatestToast));
            // The server must hold the new password, not only the toast claim success.
            assertEquals("abc12345", server.data.getJSONArray("accounts").getJSONObject(0).getString("password"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void addACarByItsVin() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            // the scan screen loads its beep sound
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.setting_add_test_car_zone).performClick();
            QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            // The title image button leaves scanning for typing the VIN.
            scan.findViewById(R.id.title_right_img_butn).performClick();
            ((EditText) scan.findViewById(R.id.vin_code_edt)).setText("LSVAB4182E2067890");
            scan.findViewById(R.id.query_butn).performClick();
            Intent next = SignInTest.await(() -> shadowOf(scan).getNextStartedActivity());
            assertEquals(SettingCarListManager.class.getName(), next.getComponent().getClassName());
            // After the query, the car with that VIN is the selected vehicle and the car list
            // opens.
            assertEquals("LSVAB4182E2067890", AppState.getSelectedVehicle().getVin());
        } finally {
            server.stop();
        }
    }

    @Test
    public void editTheProfileAndReadItBack() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            VehicleListItemBean car = new VehicleListItemBean();
            car.setCustomerId("20001");
            // The profile is loaded for customer 20001.
            AppState.selectVehicle(car, RuntimeEnvironment.getApplication());
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.setting_person).performClick();
            Intent open = shadowOf(settings).getNextStartedActivity();
            SettingPersonInfoAct profile = Robolectric.buildActivity(SettingPersonInfoAct.class, open).setup().get();
            SignInTest.await(() -> "李秀英".equals(text(profile, R.id.user_emergency_contact_value_tv)));
            assertEquals("2010-01-01 00:00:00", text(profile, R.id.user_driver_license_date_tv));

            profile.findViewById(R.id.set_emergency_contact).performClick();
            // The emergency contact is edited in a popup window, whose content view holds the
            // input and its confirm button.
            View editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) editor.findViewById(R.id.input_edt)).setText("王小明");
            editor.findViewById(R.id.title_right_butn).performClick();
            profile.findViewById(R.id.set_license_type).performClick();
            ((ListView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).performItemClick(null, 4, 4);
            profile.findViewById(R.id.submit_butn).performClick();
            assertEquals("修改成功", SignInTest.await(ShadowToast::getTextOfLatestToast));

            // Reopening with the same intent loads the profile from the server again, so the edits
            // must have been stored.
            SettingPersonInfoAct again = Robolectric.buildActivity(SettingPersonInfoAct.class, open).setup().get();
            SignInTest.await(() -> "王小明".equals(text(again, R.id.user_emergency_contact_value_tv)));
            assertEquals("B2", text(again, R.id.user_car_type_value_tv));
        } finally {
            server.stop();
        }
    }

    @Test
    public void chooseTheCurrentCar() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Logs out first so no previous account's cars remain, then signs in with an account
            // that has two cars.
            AppSession.logout(app);
            CostReportTest.signIn("13700137000");
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.setting_car_manager_zone).performClick();
            SettingCarListManager manager = Robolectric.buildActivity(SettingCarListManager.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            ListView cars = manager.findViewById(R.id.settting_car_list);
            SignInTest.await(() -> cars.getAdapter() != null);
            assertEquals(2, cars.getAdapter().getCount());
            // The first car is selected by default.
            assertEquals("沪A11111", AppState.getSelectedVehicle().getPlateNo());

            // Picking row 1 selects the second car and shows its check icon.
            cars.performItemClick(null, 1, 1);
            assertEquals("沪B22222", AppState.getSelectedVehicle().getPlateNo());
            assertEquals(View.VISIBLE, cars.getAdapter().getView(1, null, cars).findViewById(R.id.item_select_ico).getVisibility());
            java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // The last broadcast sent must announce the car change.
            assertEquals("MainActivity.ACTION_CAR_CHANGED", sent.get(sent.size() - 1).getAction());
        } finally {
            AppSession.logout(app);
            server.stop();
        }
    }

    @Test
    public void theBackKeyLeavesSettingsForTheMainScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Back is sent through onKeyDown, which opens MainActivity.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickATheme() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_theme_change_zone).performClick();
        SettingThemeManager themes = Robolectric.buildActivity(SettingThemeManager.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((ListView) themes.findViewById(R.id.settting_car_list)).performItemClick(null, 1, 1);

        SettingThemeManager again = Robolectric.buildActivity(SettingThemeManager.class, shadowOf(themes).getNextStartedActivity()).setup().get();
        View titleBar = (View) again.findViewById(R.id.title_center_tv).getParent();
        // The restarted screen's title bar uses the night theme colour, and row 1 is marked as
        // chosen.
        assertEquals(again.getColor(R.color.theme_night_color), ((ColorDrawable) titleBar.getBackground()).getColor());
        ListView list = again.findViewById(R.id.settting_car_list);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.item_select_ico).getVisibility());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
