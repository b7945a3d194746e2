package com.privilin.client.aiba.activity;

import static com.privilin.client.ServerLoginTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.moofun.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** An order's screens (details, time, cancel, payment, evaluation) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private StandInServer server;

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
        await(user::get);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject serverOrder(String id) {
        for (Object order : server.data.getJSONObject("orders").getJSONArray("10001"))
            if (((JSONObject) order).getString("order_id").equals(id)) return (JSONObject) order;
        throw new AssertionError(id);
    }

    private StandInServer.Call lastCall(String path) {
        for (int i = server.calls.size() - 1; i >= 0; i--)
            if (server.calls.get(i).path.endsWith(path)) return server.calls.get(i);
        throw new AssertionError("no call to " + path);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void payingByAlipayIsRefusedByTheStandInAndTheScreenSaysSo() throws Exception {
        serverOrder("70003").put("order_status", "10");
        serverOrder("70003").put("price", "300");
        serverOrder("70003").getJSONObject("dealer_info").put("discount_rate", 20);
        final AiBaPayActivity pay = Robolectric.buildActivity(AiBaPayActivity.class,
                new Intent().putExtra("order_id", "70003")).setup().get();
        await(() -> text(pay, R.id.tv_pay_order_total).length() > 0);
        assertEquals("BJ0012016060370003A", text(pay, R.id.tv_pay_order_num));
        assertEquals("300.00元", text(pay, R.id.tv_pay_order_cost));
        assertEquals("280.00元", text(pay, R.id.tv_pay_order_total));

        ((ListView) pay.findViewById(R.id.pay_listview)).setItemChecked(1, true);
        pay.findViewById(R.id.bt_submit).performClick();
        assertEquals("支付失败", await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) ? "支付失败" : null));
        StandInServer.Call generated = lastCall("pay/generateOrder");
        assertEquals("alipay", generated.param("source"));
        assertEquals("280.00", generated.param("price"));
        assertEquals("10", serverOrder("70003").getString("order_status"));
    }
}
