/*
 * Tests the older account flows through the local server, which records each SMS code it sends by
 * phone number. Registration goes from the login screen through phone and VIN verification to a
 * code-confirmed form, and must return to login with the new account's password stored. A password
 * reset first submits a code known to differ from the real one, checks the error hint, then
 * submits the real code and the new password. Both tests read the results straight from the
 * server's accounts array.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.SignInTest;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** From the older login: registering with phone and VIN, and resetting a password, each with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    @Test
    public void registerWithPhoneVinAndCode() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.regist_butn).performClick();
            // The registration screen is built from the intent the login button started.
            Activity regist = Robolectric.buildActivity(RegisitActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            type(regist, R.id.veryfy_phone, "13900139001");
            type(regist, R.id.veryfy_car, "LSVAB4182E2067890");
            // regist_ is clicked before veryfy_butn to submit the phone and VIN.
            regist.findViewById(R.id.regist_).performClick();
            regist.findViewById(R.id.veryfy_butn).performClick();
            // Waits until the code form's button exists, which shows the verification step has
            // finished.
            SignInTest.await(() -> regist.findViewById(R.id.registGetConfirmCodeButn));
            // The form's name field comes filled with the verified phone number.
            assertEquals("13900139001", ((EditText) regist.findViewById(R.id.registNameEdt)).getText().toString());

            regist.findViewById(R.id.registGetConfirmCodeButn).performClick();
            // Reads the code the server recorded for that number, waiting until it exists.
            String code = SignInTest.await(() -> server.smsCodes.get("13900139001"));
            type(regist, R.id.registConfirmNumEdt, code);
            type(regist, R.id.registPwd, "246810");
            type(regist, R.id.registPwdConfirm, "246810");
            regist.findViewById(R.id.regist_butn).performClick();
            Intent back = SignInTest.await(() -> shadowOf(regist).getNextStartedActivity());
            // Successful registration returns to the login screen.
            assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
            // The new account is the second entry in the server's accounts array, after the one
            // the server starts with.
            assertEquals("246810", account(server, 1).getString("password"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void resetAPasswordWithACode() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.forget_pwd).performClick();
            Activity find = Robolectric.buildActivity(FindPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            type(find, R.id.registNameEdt, "13800138000");
            find.findViewById(R.id.registGetConfirmCodeButn).performClick();
            String code = SignInTest.await(() -> server.smsCodes.get("13800138000"));
            // Picks a code sure to differ from the real one: "000000" unless that is the real
            // code, then "111111".
            type(find, R.id.registConfirmNumEdt, "000000".equals(code) ? "111111" : "000000");
            find.findViewById(R.id.do_butn).performClick();
            SignInTest.await(() -> "验证码错误".equals(((TextView) find.findViewById(R.id.regist_error_hint)).getText().toString()));
            // With a wrong code, the new-password fields stay hidden.
            assertEquals(View.GONE, find.findViewById(R.id.pwd_edt_view).getVisibility());

            type(find, R.id.registConfirmNumEdt, code);
            find.findViewById(R.id.do_butn).performClick();
            // The same button that checks the code then shows the password fields, and a third
            // press submits the new password.
            SignInTest.await(() -> find.findViewById(R.id.pwd_edt_view).isShown());
            type(find, R.id.registPwd, "135790");
            type(find, R.id.registPwdConfirm, "135790");
            find.findViewById(R.id.do_butn).performClick();
            SignInTest.await(() -> shadowOf(find).getNextStartedActivity());
            // The existing account is at index 0 of the accounts array.
            assertEquals("135790", account(server, 0).getString("password"));
        } finally {
            server.stop();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static JSONObject account(StandInServer server, int index) {
        // Reads the server's stored account record, not what the app cached.
        return server.data.getJSONArray("accounts").getJSONObject(index);
    }
}
