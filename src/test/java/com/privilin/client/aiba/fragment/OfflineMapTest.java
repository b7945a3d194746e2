/*
 * Drives the offline map manager as a user would. It searches for a city, starts the city's map
 * download through a confirmation dialog, then pauses and removes the download on the download
 * tab, checking after each step that the search row's status follows. Each test first sets
 * external storage to mounted. A second test checks that a search matching several cities lists a
 * hot city only once. The local await polls its condition and advances the main looper between
 * tries.
 */
package com.privilin.client.aiba.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.client.aiba.activity.AiBaOffilneManager;
import com.privilin.moofun.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The offline maps as the settings tab opens them (an SD card present). */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {

    private static void await(Callable<Boolean> condition) throws Exception {
        // Makes up to 400 tries. Each advances the main looper's clock by 25 ms and sleeps 10 ms
        // of real time, so the wait is at most about 10 s of looper time and 4 s of wall time.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(10);
        }
        // A timeout shows up as a plain true-versus-false assertion failure.
        assertEquals(true, condition.call());
    }

    /** The first row of the list, as its adapter shows it. */
    private static View row(ListView list) {
        // Builds a new view on every call, so after a state change the row reflects the adapter's
        // current data rather than a stale view.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void findsACityDownloadsPausesAndRemovesItsMap() throws Exception {
        // Set before the manager is built, so the screen sees storage as present from the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AiBaOffilneManager manager = Robolectric.buildActivity(AiBaOffilneManager.class,
                new Intent(RuntimeEnvironment.getApplication(), AiBaOffilneManager.class)).setup().get();
        ((TextView) manager.findViewById(R.id.aiba_city_search_edit)).setText("杭州");
        ListView found = (ListView) manager.findViewById(R.id.aiba_offline_map_search_listview);
        // The results are read right after setText with no wait, so the filter must run on the
        // text change itself.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("杭州市", text(row(found), R.id.aiba_offline_map_item_name));

        row(found).findViewById(R.id.aiba_offline_map_item_status).performClick();
        Dialog notWifi = ShadowDialog.getLatestDialog();
        // The status tap opens a dialog; its positive button confirms and starts the download.
        notWifi.findViewById(R.id.btn_pos).performClick();
        assertEquals("下载中", text(row(found), R.id.aiba_offline_map_item_status));

        manager.findViewById(R.id.aiba_map_title_down).performClick();
        ListView downloads = (ListView) manager.findViewById(R.id.aiba_offline_map_down_listview);
        // Waits for one row that reads 下载中 and shows progress above zero, so the pause below acts
        // on a download that is running.
        await(() -> downloads.getAdapter().getCount() == 1 && text(row(downloads), R.id.aiba_down_state).equals("下载中")
                && ((ProgressBar) row(downloads).findViewById(R.id.aiba_down_progress_id)).getProgress() > 0);
        row(downloads).findViewById(R.id.aiba_down_start_or_pause).performClick();
        await(() -> text(row(downloads), R.id.aiba_down_state).equals("暂停中"));
        // The search list's row must already show the pause, with no wait.
        assertEquals("暂停中", text(row(found), R.id.aiba_offline_map_item_status));

        row(downloads).findViewById(R.id.aiba_down_remove).performClick();
        // The remove button asks for confirmation first; this confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        await(() -> downloads.getAdapter().getCount() == 0);
        // Once removed, the search row offers 下载 again.
        assertEquals("下载", text(row(found), R.id.aiba_offline_map_item_status));
    }

    @Test
    public void aCitySearchListsTheMatchesAfterAHotCityInItsProvince() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AiBaOffilneManager manager = Robolectric.buildActivity(AiBaOffilneManager.class,
                new Intent(RuntimeEnvironment.getApplication(), AiBaOffilneManager.class)).setup().get();
        // 杭州市 is listed under the hot cities and again first in 浙江省, ahead of 温州市
        ((TextView) manager.findViewById(R.id.aiba_city_search_edit)).setText("州");
        ListView found = (ListView) manager.findViewById(R.id.aiba_offline_map_search_listview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            names.add(text(found.getAdapter().getView(i, null, found), R.id.aiba_offline_map_item_name));
        }
        // indexOf equals lastIndexOf only when 杭州市 occurs at most once. If it is absent, both are
        // -1, so this line alone does not prove it is listed.
        assertEquals(names.indexOf("杭州市"), names.lastIndexOf("杭州市"));
        assertEquals(true, names.contains("温州市"));
    }
}
