/*
 * Runs an order's screens against a fresh StandInServer for each test, signing in through
 * LoginPresenter instead of the login screen. Before opening a screen, a test changes the server's
 * order JSON to set up its case. It then drives the screen and checks both the views and what the
 * server stored. serverOrder and lastCall read that server state, and openOrder waits until the
 * detail screen holds its order. EvaluateTest also uses startAndSignIn, openOrder and text, so a
 * change to them affects both classes.
 */
package com.privilin.client.aiba.activity;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.client.view.datepicker.WheelView;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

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

/** An order's screens (details, time, cancel, payment, evaluation) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = startAndSignIn();
    }

    /** Starts the stand-in server and signs in the account of the orders (uid 10001). */
    static StandInServer startAndSignIn() throws Exception {
        StandInServer server = StandInServer.start();
        final AtomicReference<User> user = new AtomicReference<>();
        // The listener only records the loaded user and ignores every other callback.
        new LoginPresenter(RuntimeEnvironment.getApplication(), new UserLoadListener() {
            public void onLoadingChanged(boolean isLoading) { }
            public void onUserLoaded(int requestId, User loaded) { user.set(loaded); }
            public void onPageChanged(int currentPage) { }
            public void onLoadFinished() { }
            public void onLoadFailed() { }
        }).login("13800138000", "123456", 0);
        // Returns once onUserLoaded has stored a user, so the session is set up before any screen
        // opens.
        await(user::get);
        return server;
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject serverOrder(String id) {
        // Searches uid 10001's orders by order_id, and an unknown id fails the test with that id
        // as the message.
        for (Object order : server.data.getJSONObject("orders").getJSONArray("10001"))
            if (((JSONObject) order).getString("order_id").equals(id)) return (JSONObject) order;
        throw new AssertionError(id);
    }

    private StandInServer.Call lastCall(String path) {
        // Walks the recorded calls backwards so that the newest call to the path is the one found.
        for (int i = server.calls.size() - 1; i >= 0; i--)
            if (server.calls.get(i).path.endsWith(path)) return server.calls.get(i);
        throw new AssertionError("no call to " + path);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static OrderDetailActivity openOrder(String id) throws Exception {
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", id)).setup().get();
        // order stays null until the server's reply has been applied to the screen.
        await(() -> detail.order != null);
        return detail;
    }

    /** The title bar's 更多 and one of its two choices. */
    private static void choose(OrderDetailActivity detail, int choice) {
        // In the dialog, choice1 leads to changing the time and choice2 to cancelling, as the
        // tests below use them.
        detail.findViewById(R.id.tv_tilte_bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    @Test
    public void anOrderIsCancelledAfterConfirmingAndTheServerKeepsIt() throws Exception {
        final OrderDetailActivity detail = openOrder("70006");
        assertEquals("已发起", text(detail, R.id.status));
        choose(detail, R.id.choice2);
        // Cancelling needs the confirm dialog's positive button. Afterwards the server holds
        // status 13 and the more button is hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        await(() -> text(detail, R.id.status).equals("已取消"));
        assertEquals("13", serverOrder("70006").getString("order_status"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_tilte_bar_right).getVisibility());

        // a finished order cannot be cancelled: the server refuses and says why
        serverOrder("70005").put("order_status", "3");
        // The order is opened while its status is 3, so the screen offers cancelling. The server's
        // copy is then set to 7, so the server refuses the cancel.
        final OrderDetailActivity started = openOrder("70005");
        serverOrder("70005").put("order_status", "7");
        choose(started, R.id.choice2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // showedToast looks at every toast shown so far, not just the latest one.
        await(() -> ShadowToast.showedToast("订单当前状态不能取消"));
    }

    @Test
    public void aDriveInOrderMovesToAFreeSlotOfTheDealer() throws Exception {
        // Puts five orders under one dealer so that they all count against that dealer's slots.
        for (String id : new String[]{"70001", "70003", "70005", "70007", "70011"}) serverOrder(id).put("dealer_id", "1001");
        OrderDetailActivity detail = openOrder("70001");
        choose(detail, R.id.choice1);
        Intent asked = shadowOf(detail).getNextStartedActivity();
        final AiBaSetOrderTimeActivity times = Robolectric.buildActivity(AiBaSetOrderTimeActivity.class, asked).setup().get();
        // Each day offers eight time slots.
        await(() -> times.timeLabels.size() == 8);
        String day = times.dateLabels.get(1);
        // the first slot of the second day is full: three drive-in orders take it (a cancelled one takes none)
        for (String id : new String[]{"70003", "70005", "70007", "70011"}) serverOrder(id).put("order_time", day + " 09:00");
        serverOrder("70005").put("order_status", "13");
        // A second screen is built from the same intent so that it loads the changed orders.
        final AiBaSetOrderTimeActivity full = Robolectric.buildActivity(AiBaSetOrderTimeActivity.class, asked).setup().get();
        await(() -> full.timeLabels.size() == 8);
        ListView dates = (ListView) full.datePopup.getContentView();
        // Picks the second day from the date popup's list.
        dates.performItemClick(null, 1, 1);
        ListView slots = (ListView) full.findViewById(R.id.lv_order_time);
        assertEquals("0", full.timeCounts.get(0));
        slots.performItemClick(null, 0, 0);
        // Clicking the full slot leaves timeIndex at -1, meaning nothing is chosen, and the free
        // slot 1 is taken instead.
        assertEquals(-1, full.timeIndex);
        slots.performItemClick(null, 1, 1);
        full.findViewById(R.id.bt_submit).performClick();

        // The result is delivered by hand, and the detail screen then shows the new time and the
        // changing status.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(full).getResultIntent());
        await(() -> text(detail, R.id.order_time).equals(day + " 10:00"));
        assertEquals(day + " 10:00", serverOrder("70001").getString("order_time"));
        assertEquals("变更中", text(detail, R.id.status));
    }

    @Test
    public void aPickUpOrderMovesToAPeriodWithinTheDealersHours() throws Exception {
        // fluentPut returns the object, so both hours chain in one line: opening at 8:30 and
        // closing at 10:45.
        serverOrder("70006").getJSONObject("dealer_info").fluentPut("up_time", "08:30:00").put("down_time", "10:45:00");
        OrderDetailActivity detail = openOrder("70006");
        choose(detail, R.id.choice1);
        // periods start each whole hour from opening (8:30, 9:30) and end an hour or more later, before closing
        Dialog periods = ShadowDialog.getLatestDialog();
        ((WheelView) periods.findViewById(R.id.options2)).setCurrentItem(1);
        // Submitting sends the chosen period, and the detail screen shows it as start-end after
        // the day.
        periods.findViewById(R.id.btnSubmit).performClick();
        // The expected day is tomorrow, computed as now plus 86,400,000 ms and formatted the way
        // the screen shows dates.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        await(() -> text(detail, R.id.order_time).equals(day + " 09:30-10:30"));
        assertEquals("变更中", text(detail, R.id.status));
    }

    @Test
    public void ordersAreQueriedPageByPageAndByTheDaysTheyWereMade() throws Exception {
        // The query screen loads its first ten orders on creation.
        final QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
        await(() -> query.orders.size() == 10);
        // onLoadMore fetches page two, which adds two more orders.
        new QueryLayoutRefreshListener(query).onLoadMore();
        await(() -> query.orders.size() == 12);

        // The listeners take zero-based months, so month 5 is shown as 06 in the field.
        new QueryStartDatePickerListener(query, query.startDateView).onDateSet(null, 2016, 5, 3);
        new QueryEndDatePickerListener(query, query.endDateView).onDateSet(null, 2016, 5, 5);
        assertEquals("2016-06-03", query.startDateView.getText().toString());
        query.findViewById(R.id.bt_query).performClick();
        // The server returns three orders for those days, with 70005 first and 70003 last.
        await(() -> query.orders.size() == 3);
        assertEquals("70005", query.orders.get(0).order_id);
        assertEquals("70003", query.orders.get(2).order_id);
    }

    @Test
    public void aServicedCarComesBackByTheDealersDriverAndTheOrderWaitsForPayment() throws Exception {
        // Status 9, driver info in getcar_info and a single status step "6" set up a serviced car
        // waiting to be returned.
        serverOrder("70008").put("order_status", "9");
        JSONObject driver = new JSONObject();
        driver.put("name", "李师傅");
        driver.put("telephone", "13700000001");
        driver.put("work_no", "D0007");
        serverOrder("70008").put("getcar_info", driver);
        JSONObject step = new JSONObject();
        step.put("status", "6");
        step.put("head", "待取车");
        serverOrder("70008").put("status_detail", new com.alibaba.fastjson.JSONArray());
        serverOrder("70008").getJSONArray("status_detail").add(step);
        final OrderDetailActivity detail = openOrder("70008");
        // the driver's photo at the pick-up step opens the driver's page
        ListView steps = (ListView) detail.findViewById(R.id.lv_order_status);
        // Row 0 is that single step, and its driver photo opens the driver page with getcar_info's
        // name and work number.
        steps.getAdapter().getView(0, null, steps).findViewById(R.id.aiba_driver_face).performClick();
        AiBaDriverDetailActivity driverPage = Robolectric.buildActivity(AiBaDriverDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("李师傅", text(driverPage, R.id.tv_aiba_driver_name));
        assertEquals("D0007", text(driverPage, R.id.tv_aiba_driver_id));

        // The QR button opens the code screen, which shows the order number and the dealer.
        detail.findViewById(R.id.order_two_code).performClick();
        AiBaQrDetailActivity qr = Robolectric.buildActivity(AiBaQrDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("BJ0012016060870008B", text(qr, R.id.order_id));
        assertEquals("北京城东大众4S店", text(qr, R.id.dealer_name));

        assertEquals("选择还车方式", text(detail, R.id.bt_submit));
        detail.findViewById(R.id.bt_submit).performClick();
        Intent asked = shadowOf(detail).getNextStartedActivity();
        final AiBaReturnCarActivity back = Robolectric.buildActivity(AiBaReturnCarActivity.class, asked).setup().get();
        ((TextView) back.findViewById(R.id.et_order_takecar_address_2)).setText("北京市朝阳区建国路1号");
        // With only the address filled in, submit stays disabled until a pick-up time is confirmed
        // in the dialog.
        assertEquals(false, back.findViewById(R.id.bt_submit).isEnabled());
        back.findViewById(R.id.tv_order_takecar_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals(true, back.findViewById(R.id.bt_submit).isEnabled());
        back.findViewById(R.id.bt_submit).performClick();
        // The return screen finishes after the server replies. By then the server holds back_type
        // 2, the address in sendcar_info and status 10.
        await(back::isFinishing);
        JSONObject order = serverOrder("70008");
        assertEquals("2", order.getString("back_type"));
        assertEquals("北京市朝阳区建国路1号", order.getJSONObject("sendcar_info").getString("address"));
        assertEquals("10", order.getString("order_status"));

        // Handing the result back makes the detail screen show status 10 as awaiting payment, with
        // a pay button.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(back).getResultIntent());
        await(() -> text(detail, R.id.status).equals("待付款"));
        assertEquals("去支付", text(detail, R.id.bt_submit));
    }

    @Test
    public void payingByAlipayIsRefusedByTheStandInAndTheScreenSaysSo() throws Exception {
        // Status 10 is the awaiting-payment state seen in the previous test.
        serverOrder("70003").put("order_status", "10");
        serverOrder("70003").put("price", "300");
        // A discount_rate of 20 is taken off as an amount, not a percent: 300 minus 20 gives
        // 280.00, whereas 20 percent would give 240.00.
        serverOrder("70003").getJSONObject("dealer_info").put("discount_rate", 20);
        JSONObject photo = new JSONObject();
        photo.put("original_url", "file:///nonexistent/bill.jpg");
        // Two entries of the same photo make two grid cells, and the URL points at no file, which
        // is why the viewer shows its failure toast.
        serverOrder("70003").put("pay_photo", java.util.Arrays.asList(photo, photo));
        final AiBaPayActivity pay = Robolectric.buildActivity(AiBaPayActivity.class,
                new Intent().putExtra("order_id", "70003")).setup().get();
        await(() -> text(pay, R.id.tv_pay_order_total).length() > 0);
        assertEquals("BJ0012016060370003A", text(pay, R.id.tv_pay_order_num));
        assertEquals("300.00元", text(pay, R.id.tv_pay_order_cost));
        assertEquals("280.00元", text(pay, R.id.tv_pay_order_total));
        // the bill's photos open in the photo viewer
        ((android.view.ViewGroup) pay.findViewById(R.id.gl_pay_photos)).getChildAt(1).findViewById(R.id.civ_photo).performClick();
        AiBaPhotoActivity photos = Robolectric.buildActivity(AiBaPhotoActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // Cell 1 opens the viewer on the second of two photos.
        assertEquals("2/2", text(photos, R.id.tv_page));

        ((ListView) pay.findViewById(R.id.pay_listview)).setItemChecked(1, true);
        // Checking item 1 picks the payment option sent as source, and submitting asks the server
        // to generate a payment order.
        pay.findViewById(R.id.bt_submit).performClick();
        // any toast shown, not only the latest: the photo viewer's own "load failed" may come after it
        await(() -> ShadowToast.showedToast("支付失败"));
        StandInServer.Call generated = lastCall("pay/generateOrder");
        assertEquals("alipay", generated.param("source"));
        // The price sent is the discounted total, and the refused payment leaves the order at
        // status 10.
        assertEquals("280.00", generated.param("price"));
        assertEquals("10", serverOrder("70003").getString("order_status"));
    }
}
