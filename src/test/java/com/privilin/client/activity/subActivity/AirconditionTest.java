package com.privilin.client.activity.subActivity;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;

import server.CarCentre;

/** The air conditioning switched on with a temperature and modes: one command reaches the car centre, and its answer shows; a later change sends only itself. */
@RunWith(RobolectricTestRunner.class)
public class AirconditionTest {

    @Test
    public void modeAndTemperatureReachTheCarAndItsAnswerShows() throws Exception {
        CarCentre centre = CarCentre.start();
        ServiceController<WebSokectService> link = null;
        try {
            link = RemoteControlTest.connect(centre);

            AirconditionControllActivity screen = Robolectric.buildActivity(AirconditionControllActivity.class).setup().get();
            screen.findViewById(R.id.air_power_switch).performClick();
            screen.findViewById(R.id.air_temp_up).performClick(); // 25 to 26: code 11
            screen.findViewById(R.id.air_moode_type_1).performClick(); // 吹面: 1
            screen.findViewById(R.id.air_cycle_moode_type_1).performClick(); // 内循环: 2
            ComCenterDataBuff.SendCommand command = await(() -> centre.commands.isEmpty() ? null : centre.commands.get(0));
            assertEquals(101, command.getCmdId());
            assertEquals(Arrays.asList("11,2,1"), command.getParamsList());

            TextView answer = screen.findViewById(R.id.air_result_tv);
            await(() -> { // the screen checks for the answer every half second
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return answer.getText().toString().equals("开空调：车辆已响应");
            });

            screen.findViewById(R.id.air_temp_down).performClick(); // after the answer only what changed goes out, the rest as 0
            await(() -> centre.commands.size() == 2);
            assertEquals(Arrays.asList("10,0,0"), centre.commands.get(1).getParamsList());
            await(() -> MessageDispatcher.getCommands().isEmpty()); // answered too
        } finally {
            RemoteControlTest.disconnect(link, centre);
            AppState.reset();
            MessageDispatcher.getCommands().clear(); // the commands this test sent stay with it
            MessageDispatcher.uselessCommands.clear();
        }
    }
}
