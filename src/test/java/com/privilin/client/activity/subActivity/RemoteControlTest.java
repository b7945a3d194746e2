package com.privilin.client.activity.subActivity;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.CarCentre;

/** A command picked on the remote-control screen reaches the car centre, and its answer shows. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    /** Signed in with the account's car selected (AppState.reset() undoes it) and the car centre connected. */
    public static ServiceController<WebSokectService> connect(CarCentre centre) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("LOGIN_NAME", "13800138000")
                .putString("PASSWORD", BitPermuteCodec.toByteCsv("123456")).commit();
        VehicleListItemBean car = new VehicleListItemBean();
        car.setCallLetter("13912345678");
        AppState.selectVehicle(car, app);
        WebSokectService.socketConnected = null; // shared by every service: an earlier test's link may have left it set
        ServiceController<WebSokectService> link = Robolectric.buildService(WebSokectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> WebSokectService.getInstance().isSocketConnected() && centre.signedIn("13800138000"));
        return link;
    }

    /** Closes the car-centre link and stops the centre (either may be missing when a set-up failed). */
    public static void disconnect(ServiceController<WebSokectService> link, CarCentre centre) throws Exception {
        WebSokectService.stopForegroundSocket();
        if (link != null) link.destroy();
        if (centre != null) centre.stop();
    }

    @Test
    public void aCommandReachesTheCarAndItsAnswerShows() throws Exception {
        CarCentre centre = CarCentre.start();
        ServiceController<WebSokectService> link = null;
        try {
            link = connect(centre);
            Application app = RuntimeEnvironment.getApplication();

            RemoteControlActivity screen = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
            screen.findViewById(R.id.command_send_btn).performClick();
            PopupWindow commands = shadowOf(app).getLatestPopupWindow();
            ((ViewGroup) commands.getContentView()).getChildAt(1).performClick(); // 撤防
            await(() -> !centre.commands.isEmpty());
            assertEquals(5, centre.commands.get(0).getCmdId());
            TextView states = screen.findViewById(R.id.command_list_tv);
            assertTrue(await(() -> states.getText().toString().startsWith("撤防")));
            await(() -> MessageDispatcher.uselessCommands.stream().anyMatch(c -> c.getCommand() == 5)); // the car centre answered
        } finally {
            disconnect(link, centre);
            AppState.reset(); // the session this test set up stays with it
        }
    }
}
