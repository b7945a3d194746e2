/*
 * Signs in with OrderTest's helper, with a fresh server for each test, then opens a finished order
 * and walks its evaluation. Submitting without an overall score is refused with a toast. The test
 * then fills in the ratings and the text and checks that the server's stored order carries the
 * scores, the comment and the new status.
 */
package com.privilin.client.aiba.activity;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.moofun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Evaluating a finished order. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = OrderTest.startAndSignIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFinishedOrderIsEvaluatedWithScoresAndText() throws Exception {
        OrderDetailActivity detail = OrderTest.openOrder("70004");
        assertEquals("评价服务", OrderTest.text(detail, R.id.bt_submit));
        // For a finished order the bottom button opens the evaluation screen, which is built here
        // from the intent it started.
        detail.findViewById(R.id.bt_submit).performClick();
        final AiBaServiceEvaluateActivity evaluate = Robolectric.buildActivity(AiBaServiceEvaluateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("北京城东大众4S店", OrderTest.text(evaluate, R.id.dealer_name));
        evaluate.findViewById(R.id.bt_submit).performClick();
        // With no overall rating yet, submitting only shows this toast.
        assertEquals("请为总体评价打分", ShadowToast.getTextOfLatestToast());

        ((RatingBar) evaluate.findViewById(R.id.rb_timeliness)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.rb_entire)).setRating(5);
        ((TextView) evaluate.findViewById(R.id.et_evaluate_content)).setText("取车准时，保养很细致");
        // The counter counts down from 200, so the ten-character comment leaves 190.
        assertEquals("还可以输入190个字", ((TextView) evaluate.findViewById(R.id.tv_word_count)).getText().toString());
        evaluate.findViewById(R.id.bt_submit).performClick();
        // The success fragment's tag marks that the server has answered.
        await(() -> evaluate.getSupportFragmentManager().findFragmentByTag("evaluate_success") != null);

        JSONObject order = null;
        // Orders are stored per uid, and 10001 is the signed-in account.
        for (Object item : server.data.getJSONObject("orders").getJSONArray("10001"))
            if (((JSONObject) item).getString("order_id").equals("70004")) order = (JSONObject) item;
        // Evaluating moves the order to status 5, and the ratings are stored as strings.
        assertEquals("5", order.getString("order_status"));
        assertEquals("取车准时，保养很细致", order.getJSONObject("evaluate").getString("comment"));
        assertEquals("4", order.getJSONObject("evaluate").getString("timeliness"));
        assertEquals("5", order.getJSONObject("evaluate").getString("entire"));
    }
}
