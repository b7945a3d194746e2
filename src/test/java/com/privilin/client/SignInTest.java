/*
 * Exercises the welcome, login, SMS-code, password-reset, registration and set-password screens
 * the way a new user would. Each test runs against a fresh StandInServer started in startServer
 * and stopped in stopServer. The static await polls a value while pumping the main looper, because
 * server replies arrive on background threads. MainScreenTest also imports it. signIn, type,
 * nextStarted and smsCode build on await and on view clicks, so each test reads as a short
 * sequence of steps. account and smsCode read the server's own state to learn passwords and SMS
 * codes the app cannot see.
 */
package com.privilin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.aiba.activity.AiBaFindPwdActivity;
import com.privilin.client.aiba.activity.AiBaRegisterActivity;
import com.privilin.client.aiba.activity.AiBaSetPasswordActivity;
import com.privilin.client.aiba.activity.LoginActivity;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.aiba.activity.WelcomeActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The start and the sign-in screens, used as a new user would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The phone of the account the server already has. registrationThenAFirstPassword uses a
     * different number, so it registers a new account.
     */
    private static final String PHONE = "13800138000";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so one test's reset password or new account does not carry into
        // the next.
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from background threads). */
    public static <T> T await(Callable<T> value) throws Exception {
        // At most 1200 rounds, each idling the main looper and then sleeping 25 ms. That is about
        // 30 s of sleep before the test fails.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            // A value counts as ready when it is non-null and not Boolean.FALSE, so conditions are
            // retried while false and value lookups while null. An exception from the callable
            // ends the wait at once.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            // The sleep gives background threads time to post their replies before the next idle.
            Thread.sleep(25);
        }
        // Reached only when no round produced a ready value.
        throw new AssertionError("no reply from the stand-in server");
    }

    /**
     * Sets the text of the TextView with this id in the given activity.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // The activity is started after an asynchronous reply, so the started intent is polled
        // for.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private String smsCode(String phone) throws Exception {
        // The code shows up in server.smsCodes only after the app's request is handled, so the map
        // is polled for this phone.
        return await(() -> server.smsCodes.get(phone));
    }

    /** A login screen on which a phone and password were entered and sent. */
    private static LoginActivity signIn(String phone, String password) {
        // Each call creates and resumes a new login screen, so no text is left over from an
        // earlier attempt.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_id, phone);
        type(login, R.id.et_login_psw, password);
        login.findViewById(R.id.bt_login_login).performClick();
        return login;
    }

    @Test
    public void firstStartShowsWelcomeThenLoginAndALaterStartGoesStraightOn() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // On a first start the guide is visible, and its login button must start LoginActivity.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_guide).getVisibility());
        welcome.findViewById(R.id.welcome_login).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // The agreement dialog is the latest dialog once the login screen is set up. Its service
        // button must close it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.service_btn).performClick();
        assertFalse(agreement.isShowing());

        WelcomeActivity later = Robolectric.setupActivity(WelcomeActivity.class);
        // On the next start the guide is hidden. After 2 s of looper time the screen must start
        // LoginActivity on its own.
        assertEquals(View.GONE, later.findViewById(R.id.welcome_guide).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginShowsTheRefusalThenOpensTheMainScreen() throws Exception {
        LoginActivity wrong = signIn(PHONE, "654321");
        // A wrong password must produce the refusal toast and start no activity.
        assertEquals("手机号或密码错误", await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), nextStarted(signIn(PHONE, "123456")).getComponent().getClassName());
        // A successful login must leave the account's car selected in AppState.
        assertEquals("京A12345", AppState.getSelectedVehicle().getPlateNo());
        // the password is remembered for the next visit
        TextView password = (TextView) Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.et_login_psw);
        assertEquals("123456", password.getText().toString());
    }

    /**
     * Switches the login screen to code mode. The SMS code is then typed into the password field,
     * and login is clicked after the button's text begins with 剩余.
     */
    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.loginByCode).performClick();
        type(login, R.id.et_login_id, PHONE);
        TextView getCode = (TextView) login.findViewById(R.id.tv_get_code);
        getCode.performClick();
        type(login, R.id.et_login_psw, smsCode(PHONE));
        // The test waits for the text change on the get-code button before it sends the login.
        await(() -> getCode.getText().toString().startsWith("剩余"));
        login.findViewById(R.id.bt_login_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        AiBaFindPwdActivity find = Robolectric.setupActivity(AiBaFindPwdActivity.class);
        type(find, R.id.registNameEdt, PHONE);
        find.findViewById(R.id.registGetConfirmCodeButn).performClick();
        type(find, R.id.registConfirmNumEdt, smsCode(PHONE));
        find.findViewById(R.id.do_butn).performClick();
        // After the reset the app must return to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(find).getComponent().getClassName());

        // The new password is read from the server's copy of the account, because the test does
        // not type one.
        String newPassword = account(PHONE).getString("password");
        assertEquals(MainActivity.class.getName(), nextStarted(signIn(PHONE, newPassword)).getComponent().getClassName());
    }

    @Test
    public void registrationThenAFirstPassword() throws Exception {
        String phone = "13900139001";
        AiBaRegisterActivity register = Robolectric.setupActivity(AiBaRegisterActivity.class);
        type(register, R.id.register_phone, phone);
        register.findViewById(R.id.register_get_code).performClick();
        type(register, R.id.register_code, smsCode(phone));
        register.findViewById(R.id.register_next).performClick();
        // Registering with a valid code must go straight to the main screen, with the user's
        // pwd_exist set to "1".
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals("1", AppState.getUser().pwd_exist);

        AiBaSetPasswordActivity setPassword = Robolectric.setupActivity(AiBaSetPasswordActivity.class);
        type(setPassword, R.id.set_pwd_new, "abc123");
        type(setPassword, R.id.set_pwd_confirm, "abc123");
        setPassword.findViewById(R.id.set_pwd_submit).performClick();
        // The set-password screen finishes after the server accepts the password. Only then is the
        // new password used to sign in.
        await(setPassword::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(signIn(phone, "abc123")).getComponent().getClassName());
    }

    /**
     * Searches the server's accounts for the one whose user.phone matches. It fails with the phone
     * as the message if there is none.
     */
    private JSONObject account(String phone) {
        for (JSONObject account : server.accounts()) {
            if (account.getJSONObject("user").getString("phone").equals(phone)) return account;
        }
        throw new AssertionError(phone);
    }
}
