/*
 * Each test starts a server and signs in before it runs, and stops the server after. The first
 * test opens a coupon package's detail and previews its picture, both cached and uncached. It then
 * orders and pays through AlipayChargeActivity. When the web view's client is handed the back-home
 * link, the screen asks the server for the result, shows failure, and the new trade stays in state
 * "0". The second test opens trade records, then cancels the waiting order, which removes it from
 * both the list and the server data.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.SignInTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.bean.CouponTradeDetailBean;
import com.privilin.moofun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/** Buying a coupon package (the payment stand-in leaves it unpaid) and the trade records. */
@RunWith(RobolectricTestRunner.class)
public class CouponTradeTest {
    /**
     * Set in signIn before each test and stopped in stopServer after it.
     */
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        CostReportTest.signIn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aBoughtPackageStaysUnpaid() throws Exception {
        AppState.selectedVehicle = new VehicleListItemBean(); // the older main screen selects the car
        CouponActivity shop = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ListView list = shop.findViewById(R.id.coupon_list_view);
        SignInTest.await(() -> list.getAdapter().getCount() == 2);
        // Position 1 opens the detail popup of the second of the two packages.
        list.performItemClick(null, 1, 1);
        ImageView picture = shop.detailPopup.getContentView().findViewById(R.id.pop_title_img);
        SignInTest.await(() -> picture.getDrawable().getIntrinsicWidth() == 160); // upkeep.png from the server
        picture.performClick();
        Intent preview = shadowOf(shop).getNextStartedActivity();
        PicScanActivity scan = Robolectric.buildActivity(PicScanActivity.class, preview).setup().get();
        // The preview opened from the popup shows the same 160-pixel-wide picture that is already
        // loaded.
        assertEquals(160, scan.imageView.getDrawable().getIntrinsicWidth());
        // a picture not cached yet shows, centred, once it has come
        PicScanActivity fresh = Robolectric.buildActivity(PicScanActivity.class,
                new Intent(preview).putExtra("picPath", preview.getStringExtra("picPath") + "?uncached")).setup().get();
        // The uncached variant loads later, so this waits for its drawable to arrive.
        SignInTest.await(() -> fresh.imageView.getDrawable().getIntrinsicWidth() == 160);
        float[] matrix = new float[9];
        fresh.imageView.getImageMatrix().getValues(matrix);
        // Centred means an x offset of (screen width − 160) / 2, within 1 pixel; for a 480-pixel
        // screen, (480 − 160) / 2 = 160.
        assertEquals((fresh.displayMetrics.widthPixels - 160) / 2f, matrix[Matrix.MTRANS_X], 1f);
        shop.detailPopup.getContentView().findViewById(R.id.pop_order_butn).performClick();
        // Ordering fills listPopup asynchronously; await returns it once it is set.
        PopupWindow pay = SignInTest.await(() -> shop.listPopup);
        pay.getContentView().findViewById(R.id.pay_butn).performClick();

        Intent charge = shadowOf(shop).getNextStartedActivity();
        CouponTradeDetailBean order = (CouponTradeDetailBean) charge.getSerializableExtra("CouponTradeDetailBean");
        // The order handed to the charge screen totals 380.
        assertEquals(380d, order.feeCount, 0);
        AlipayChargeActivity alipay = Robolectric.buildActivity(AlipayChargeActivity.class, charge).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) alipay.findViewById(R.id.charge_web_view));
        // Passing the back-home link to the web view client, as the payment page would, makes the
        // screen ask the server for the payment result.
        web.getWebViewClient().shouldOverrideUrlLoading(alipay.webView, "hnsgdh://backhome");
        SignInTest.await(() -> server.calls.stream().anyMatch(call -> call.path.equals("fsAlipayResult")));
        // With the payment left unpaid, the screen shows only the failure view and keeps
        // payedResult false.
        SignInTest.await(() -> !alipay.payedResult && alipay.payFailView.getVisibility() == View.VISIBLE
                && alipay.paySuccessView.getVisibility() == View.GONE);
        // The new order is the account's third trade, and it matches the order id and still has
        // state "0".
        JSONObject trade = server.data.getJSONArray("accounts").getJSONObject(0).getJSONArray("trades").getJSONObject(2);
        assertEquals(order.orderId, trade.getString("orderId"));
        assertEquals("0", trade.getString("state"));
    }

    @Test
    public void tradeRecordsOpenAndCancel() throws Exception {
        TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        ListView list = records.recordListView;
        SignInTest.await(() -> list.getAdapter().getCount() == 3);
        // newest first: the December month, the waiting order, then the paid one; the paid one opened first
        list.performItemClick(null, 2, 2);
        // The asserts after opening row 1 read this kept view, so they pass only if the screen
        // refills the same popup view.
        View detail = SignInTest.await(() -> records.popupWindow == null ? null : records.popupWindow.getContentView());
        records.popupWindow.dismiss();
        list.performItemClick(null, 1, 1);
        SignInTest.await(() -> records.popupWindow.isShowing());
        assertEquals("等待付款", ((TextView) detail.findViewById(R.id.order_state_tv)).getText().toString());
        assertEquals("T20261210002", ((TextView) detail.findViewById(R.id.trade_order_num_tv)).getText().toString());
        assertEquals("小保养 x1", ((TextView) detail.findViewById(R.id.trade_name_tv)).getText().toString());

        // Cancelling the waiting order drops the list to two and removes its id from the server's
        // trades.
        detail.findViewById(R.id.trade_cancel_order_butn).performClick();
        SignInTest.await(() -> list.getAdapter().getCount() == 2);
        assertFalse(server.data.getJSONArray("accounts").getJSONObject(0).getJSONArray("trades").toString().contains("T20261210002"));
    }
}
