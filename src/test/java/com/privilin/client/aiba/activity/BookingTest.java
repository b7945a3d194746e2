/*
 * Walks one repair booking through OrderSubmitFragmentActivity's steps under Robolectric: pick a
 * dealer in a chosen city, a date and time, the repair service, then a note, mileage and a camera
 * photo, and submit. Before each test, signIn starts a StandInServer, logs in, marks external
 * storage as mounted and sets a last known position. The last order/pushOrder call, the order read
 * back through ServerApi and the upload folder are checked against what was chosen on screen.
 */
package com.privilin.client.aiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServer;

/** Booking a service through the booking screen's steps, against the stand-in server and upload stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Written into the file the camera intent names, so the upload step has a photo file to send.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2,
            0, 0, 0, (byte) 0x90, 'w', 'S', (byte) 0xde, 0, 0, 0, 12, 'I', 'D', 'A', 'T', 8, (byte) 0xd7, 99, (byte) 0xf8, (byte) 0xcf,
            (byte) 0xc0, 0, 0, 3, 1, 1, 0, 24, (byte) 0xdd, (byte) 0x8d, (byte) 0xb0, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 'B', '`', (byte) 0x82};
    private StandInServer server;

    /** Runs the main looper until the value is there (replies and uploads arrive from background threads). */
    static <T> T await(Callable<T> value) throws Exception {
        // At most 400 rounds with a 25 ms sleep between them bounds a wait at about 10 seconds of
        // sleep before the AssertionError.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            // Any non-null result other than Boolean.FALSE ends the wait. This lets the same
            // helper wait on a condition (true) or fetch an object.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(25);
        }
        throw new AssertionError("no reply from the stand-in server");
    }

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        final AtomicReference<User> user = new AtomicReference<>();
        new LoginPresenter(RuntimeEnvironment.getApplication(), new UserLoadListener() {
            public void onLoadingChanged(boolean isLoading) { }
            public void onUserLoaded(int requestId, User loaded) { user.set(loaded); }
            public void onPageChanged(int currentPage) { }
            public void onLoadFinished() { }
            public void onLoadFailed() { }
        }).login("13800138000", "123456", 0);
        await(() -> user.get() != null);
        // Code that checks for mounted external storage or a last known position finds both set
        // before the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppState.lastLatitude = 31.2;
        AppState.lastLongitude = 121.4;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void booksARepairAtADealerWithANoteAndAPhoto() throws Exception {
        final OrderSubmitFragmentActivity activity = Robolectric.buildActivity(OrderSubmitFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSubmitFragmentActivity.class)).setup().get();
        final ListView dealers = (ListView) activity.findViewById(R.id.fours_list);
        // The dealer list fills once on opening, and waiting for it ensures that first load is
        // done before the city change replaces it.
        await(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() > 0);
        activity.findViewById(R.id.fours_city).performClick();
        // The city picker's reply is fed back as RESULT_OK with the province id, city id and city
        // name.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pId", "34").putExtra("cId", "528").putExtra("cName", "杭州"));
        // Three dealers, the first named after the new city, show that the list reloaded for that
        // city.
        await(() -> dealers.getAdapter().getCount() == 3 && ((FourS) dealers.getAdapter().getItem(0)).name.startsWith("杭州"));
        FourS dealer = (FourS) dealers.getAdapter().getItem(0);
        // The detail button is clicked on a row view newly made by the adapter, not one laid out
        // in the list.
        dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.fours_detail).performClick();

        final ListView times = await(() -> (ListView) activity.findViewById(R.id.lv_order_time));
        await(() -> times.getAdapter().getCount() > 0);
        String day = ((TextView) activity.findViewById(R.id.tv_order_date)).getText().toString();
        // The time at position 1 is chosen. That text, joined to the date label by a space, must
        // equal the order_time sent.
        String time = (String) times.getAdapter().getItem(1);
        times.performItemClick(null, 1, 1);
        activity.findViewById(R.id.bt_submit).performClick();

        // Each bt_submit moves to the next step, whose views are waited for before use.
        await(() -> activity.findViewById(R.id.iv_service_type_repair) != null);
        activity.findViewById(R.id.iv_service_type_repair).performClick();
        activity.findViewById(R.id.bt_submit).performClick();

        await(() -> activity.findViewById(R.id.et_order_input) != null);
        ((TextView) activity.findViewById(R.id.et_order_input)).setText("刹车时有异响");
        ((TextView) activity.findViewById(R.id.et_order_mileage)).setText("12500");
        GridView photos = (GridView) activity.findViewById(R.id.gv_order_photos);
        // Tapping the first photo cell opens a choice dialog, and choice2 starts the camera with
        // an EXTRA_OUTPUT Uri.
        photos.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.choice2).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        }
        // The camera result carries no data Intent, so the screen must find the photo at the path
        // it chose itself.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // uploadedFlags and uploadedKeys are keyed by the photo's path. The upload key must also
        // name a file under UploadManager.folder().
        await(() -> Boolean.TRUE.equals(activity.uploadedFlags.get(photo)));
        String key = activity.uploadedKeys.get(photo);
        assertTrue(new File(com.qiniu.android.storage.UploadManager.folder(), key).exists());

        activity.findViewById(R.id.bt_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null
                && ShadowDialog.getLatestDialog().isShowing());
        // The last recorded call must be the order push. Its params carry the dealer, order_type
        // 2, pick_type 1, the joined date and time, and the upload key.
        StandInServer.Call sent = server.calls.get(server.calls.size() - 1);
        assertEquals("order/pushOrder", sent.path);
        assertEquals(dealer.dealer_id, sent.param("dealer_id"));
        assertEquals("2", sent.param("order_type"));
        assertEquals("1", sent.param("pick_type"));
        assertEquals(day + " " + time, sent.param("order_time"));
        assertEquals(key, sent.param("photo_uris"));

        // Reading the order list back shows that the note and mileage reached the stored order.
        Order order = ServerApi.getOrderList("", AppState.getUser().uid, "1", "", "", "", "").get(0);
        assertEquals(dealer.dealer_id, order.dealer_id);
        assertEquals("刹车时有异响", order.content);
        assertEquals("12500", order.mileage);
        // Confirming the success dialog must set RESULT_OK and finish the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
