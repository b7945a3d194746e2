package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.privilin.client.SignInTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The maintenance schedule of the selected car's model, fetched from the server and laid out by mileage. */
@RunWith(RobolectricTestRunner.class)
public class MaintainceTest {

    @Test
    public void rulesOfTheCarsModel() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            CostReportTest.signIn();
            AppState.maintainRuleDetail = null;
            AppState.selectedVehicle = new VehicleListItemBean();
            AppState.selectedVehicle.setModel("速腾");
            MaintainceActivity screen = Robolectric.buildActivity(MaintainceActivity.class).setup().get();

            screen.findViewById(R.id.maintain_rule_butn).performClick();
            SignInTest.await(() -> screen.popupView != null && screen.popupView.gridAdapter != null);
            assertEquals(15, screen.popupView.otherAdapter.getCount()); // mileage and 14 items
            assertEquals("5000", screen.popupView.gridAdapter.getItem(0)); // first service
            int marked = 0;
            for (int i = 1; i < 15; i++) if ("⊙".equals(screen.popupView.gridAdapter.getItem(i))) marked++;
            assertEquals(2, marked); // the first service: engine oil and its filter
            assertEquals("30000", screen.popupView.gridAdapter.getItem(15 * 3));
            // a cell the grid hands back for another position shows that position's value
            View cell = screen.popupView.gridAdapter.getView(0, null, null);
            TextView reused = screen.popupView.gridAdapter.getView(15 * 3, cell, null).findViewById(R.id.vintageitemtext);
            assertEquals("30000", reused.getText().toString());
        } finally {
            server.stop();
            AppState.reset(); // the session this test set up stays with it
        }
    }
}
