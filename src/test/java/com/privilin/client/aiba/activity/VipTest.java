/*
 * Signs in against a fresh StandInServer for each test and opens the membership centre. From there
 * it walks to the record, plan-detail and payment screens through next, which taps a view, checks
 * which activity the tap started and builds that activity from the intent it sent. Prices,
 * remaining days and the record all come from the server's data. The payment step checks the last
 * request the server recorded and the expiry time stored for the car. signIn, text and await are
 * shared with CarsTest and SignInTest.
 */
package com.privilin.client.aiba.activity;

import static com.privilin.client.SignInTest.await;
import static com.privilin.client.aiba.activity.CarsTest.signIn;
import static com.privilin.client.aiba.activity.CarsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.moofun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The membership screens, opened as the main screen's renewal button opens them. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private StandInServer server;

    /**
     * A new server per test keeps recorded calls and account changes from one test out of the
     * next.
     */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen the tapped view starts, opened with the intent it sent. */
    private static <T extends Activity> T next(Activity from, int tapped, Class<T> screen) {
        from.findViewById(tapped).performClick();
        Intent sent = shadowOf(from).getNextStartedActivity();
        // Fails here if the tap opened a different screen, before trying to build the wrong
        // activity.
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's views and fragments exist when it
        // returns.
        return Robolectric.buildActivity(screen, sent).setup().get();
    }

    private static String shown(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaysPricesAndRecordsAndBuyingEndsInAnUnpaidPayment() throws Exception {
        signIn("13800138000");
        AiBaVipCenterActivity center = Robolectric.buildActivity(AiBaVipCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiBaVipCenterActivity.class)).setup().get();
        // The prices arrive after a server reply, so the test polls until 399 shows; after that,
        // 199 is checked without waiting.
        await(() -> text(center, R.id.price2).contains("399"));
        assertTrue(text(center, R.id.price1).contains("199"));
        // the car's gifted year ended in 2015
        assertEquals("365/365", text(center, R.id.tv_vip_time));
        assertEquals("您的会员已到期", text(center, R.id.tv_vip_time_remain));

        AiBaVipInfoActivity info = next(center, R.id.ll_vip_detail, AiBaVipInfoActivity.class);
        ListView records = (ListView) info.findViewById(R.id.listview);
        // The records list fills only after a reply, so its count is polled; exactly one record is
        // expected.
        await(() -> records.getAdapter().getCount() == 1);
        View record = records.getAdapter().getView(0, null, records);
        assertEquals("互联无线套餐", shown(record, R.id.tv_vip_name));
        assertEquals("免费赠送", shown(record, R.id.tv_vip_price));
        assertEquals("2015-01-01", shown(record, R.id.tv_vip_end_time));

        AiBaVipDetailActivity detail = next(center, R.id.low_set, AiBaVipDetailActivity.class);
        // Reads the view of the detail screen's first fragment, the one shown for the tapped
        // low_set plan.
        View low = detail.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("15M/月", shown(low, R.id.tv_vip_internet));
        // This plan's layout hides the navigation row.
        assertEquals(View.GONE, low.findViewById(R.id.ll_navi).getVisibility());

        AiBaPayActivity pay = next(center, R.id.buy1, AiBaPayActivity.class);
        pay.findViewById(R.id.bt_submit).performClick();
        // Polls until the latest toast reads 支付失败.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The last recorded call must be the VIP order request, carrying the first plan's price,
        // 199.
        StandInServer.Call order = server.calls.get(server.calls.size() - 1);
        assertTrue(order.path.endsWith("pay/generateVipOrder"));
        assertEquals("199", order.param("price"));
        // The car's stored expiry still holds its old value after the failed payment.
        assertEquals("1420041600", server.accounts().get(0).getJSONArray("cars").getJSONObject(0).getString("vip_expiration_time"));
    }
}
