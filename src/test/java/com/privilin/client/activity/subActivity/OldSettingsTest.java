package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.ServerLoginTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
            AlertDialog result = ServerLoginTest.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            assertEquals("意见提交成功，感谢您的反馈！", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
            ListView list = feedback.findViewById(R.id.feed_content_list);
            ServerLoginTest.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            TextView content = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.feed_title);
            assertEquals("反馈： 导航偶尔定位不准", content.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            LoginActivity.saveLoginPrefs(RuntimeEnvironment.getApplication(), "13800138000", "123456", "", true, true);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.setting_privacy).performClick();
            PwdModifyActivity modify = Robolectric.buildActivity(PwdModifyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            modify.findViewById(R.id.pwd_mody_view).performClick();
            ((EditText) modify.findViewById(R.id.pwd_curr_edt)).setText("123456");
            ((EditText) modify.findViewById(R.id.pwd_new_edt)).setText("abc12345");
            ((EditText) modify.findViewById(R.id.pwd_new_confirm_edt)).setText("abc12345");
            modify.findViewById(R.id.pwd_submit).performClick();
            assertEquals("密码修改成功", ServerLoginTest.await(ShadowToast::getTextOfLatestToast));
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
            scan.findViewById(R.id.title_right_img_butn).performClick();
            ((EditText) scan.findViewById(R.id.vin_code_edt)).setText("LSVAB4182E2067890");
            scan.findViewById(R.id.query_butn).performClick();
            Intent next = ServerLoginTest.await(() -> shadowOf(scan).getNextStartedActivity());
            assertEquals(SettingCarListManager.class.getName(), next.getComponent().getClassName());
            assertEquals("LSVAB4182E2067890", AppState.getSelectedVehicle().getVin());
        } finally {
            server.stop();
        }
    }
}
