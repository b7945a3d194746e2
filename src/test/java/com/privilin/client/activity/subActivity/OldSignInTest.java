/*
 * Drives the older sign-in flow against a StandInServer. After its delay the splash opens the
 * login screen, and a wrong password there brings up an alert carrying the refusal text. The right
 * password with auto-login ticked then opens the main screen. Once the in-memory user info is
 * cleared, a fresh splash signs in on its own and lands on the MainActivity of another package.
 * The steps must run in this order, because the last part depends on what the successful login
 * stored.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.SignInTest;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The older sign-in: the splash opens the login, a wrong password is refused, and a remembered user signs in by himself. */
@RunWith(RobolectricTestRunner.class)
public class OldSignInTest {

    @Test
    public void loginRefusesAWrongPasswordAndTheSplashSignsARememberedUserIn() throws Exception {
        // Started first so every request the screens make has a server to answer it; the finally
        // block stops it whatever fails.
        StandInServer server = StandInServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // With both flags false the splash is expected to open LoginActivity, as asserted
            // below. commit() writes synchronously, so the flags are in place before the activity
            // reads them.
            app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("FIRST_LOGIN", false).putBoolean("AUTO_LOGIN", false).commit();
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Advances the paused main looper by three seconds so the splash's timed work runs;
            // without this no next activity would be recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(welcome).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

            // Building the login screen from the intent the splash issued passes on any extras
            // that intent carried.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.userNameEditText)).setText("13800138000");
            ((EditText) login.findViewById(R.id.pwdEditText)).setText("654321");
            login.findViewById(R.id.loginBtn).performClick();
            // The lambda yields null until the latest dialog is an AlertDialog, so what comes back
            // is the refusal alert and not some other dialog.
            AlertDialog refused = SignInTest.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            assertEquals("失败原因：用户名或密码错误", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());

            ((EditText) login.findViewById(R.id.pwdEditText)).setText("123456");
            // Ticking auto-login before the second click lets this login be remembered, which the
            // second splash below relies on.
            login.findViewById(R.id.autoLoginCheckBox).performClick();
            login.findViewById(R.id.loginBtn).performClick();
            Intent main = SignInTest.await(() -> shadowOf(login).getNextStartedActivity());
            assertEquals(com.privilin.client.activity.MainActivity.class.getName(), main.getComponent().getClassName());

            // a new start with no session: the remembered name and password sign in again
            AppState.setUserInfo(null);
            // A fresh splash, with its looper advanced as before, now starts with no user info in
            // AppState.
            WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent signedIn = SignInTest.await(() -> shadowOf(again).getNextStartedActivity());
            // This MainActivity is in the aiba package, unlike the one the login screen opened, so
            // the automatic sign-in ends on a different main screen.
            assertEquals(com.privilin.client.aiba.activity.MainActivity.class.getName(), signedIn.getComponent().getClassName());
            // isSuccess on the stored user info shows the splash really signed in and did not
            // merely navigate.
            assertTrue(AppState.getUserInfo().isSuccess());
        } finally {
            // Logging out in finally keeps the signed-in state this test built from carrying into
            // other tests.
            AppSession.logout(RuntimeEnvironment.getApplication());
            server.stop();
        }
    }
}
