/*
 * Tests the offline map manager reached from the older settings screen: a city is downloaded,
 * progresses, completes and is removed. External storage is marked mounted first. The download
 * starts only after the confirm dialog's positive button is pressed, and its progress is read by
 * advancing the main looper's virtual clock. Rows are rebuilt from the adapters on each read, so
 * each check sees the current state.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.moofun.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The older settings' Baidu offline maps: a city downloads over the mobile network once confirmed, then is removed. */
@RunWith(RobolectricTestRunner.class)
public class OldOfflineMapTest {

    @Test
    public void downloadACityAndRemoveIt() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            // Marks external storage as mounted before the offline manager opens.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.setting_offline_map_manager).performClick();
            OfflineManagerActivity offline = Robolectric.buildActivity(OfflineManagerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

            ListView cities = offline.cityView.findViewById(R.id.city_list);
            // Row 1 of the city list is the first city checked, with its map size.
            View beijing = cities.getAdapter().getView(1, null, cities);
            assertEquals("北京", text(beijing, R.id.city_name));
            assertEquals("30.5M", text(beijing, R.id.city_map_size_tv));
            beijing.findViewById(R.id.download_butn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("开始下载离线地图: 北京", ShadowToast.getTextOfLatestToast());
            // Starting a download switches the pager to the downloads page, index 1.
            assertEquals(1, offline.viewPager.getCurrentItem());

            ListView downloads = offline.downloadListView;
            // After 500 ms of virtual time, the download reads 26% and its button offers pause.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View row = downloads.getAdapter().getView(0, null, downloads);
            assertEquals("北京", text(row, R.id.title));
            assertEquals("26%", text(row, R.id.ratio));
            assertEquals("暂停", text(row, R.id.display));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Rebuilt from the adapter after 2 s more, so the row reflects the finished,
            // up-to-date state.
            row = downloads.getAdapter().getView(0, null, downloads);
            assertEquals("最新", text(row, R.id.update));

            row.findViewById(R.id.remove).performClick();
            // Removing empties the download list and the downloaded-name set, and the city's
            // button offers download again.
            assertEquals(0, downloads.getAdapter().getCount());
            assertFalse(offline.downloadedCityNames.contains("北京"));
            assertEquals("下载", text(cities.getAdapter().getView(1, null, cities), R.id.download_butn));
        } finally {
            server.stop();
        }
    }

    private static String text(View row, int id) {
        // Reads a text view inside a row built by an adapter.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
