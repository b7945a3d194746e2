package com.privilin.client.view.timer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerViewTest {

    @Test
    public void pickedTimeKeepsDayAndHourAndRoundsMinuteDownToStep() {
        TimePickerView view = new TimePickerView(RuntimeEnvironment.getApplication(), null);
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_YEAR, -3);
        time.set(Calendar.HOUR_OF_DAY, 23);
        time.set(Calendar.MINUTE, 59);
        view.setTime(time);
        Calendar picked = view.getTime();
        assertEquals(time.get(Calendar.DAY_OF_YEAR), picked.get(Calendar.DAY_OF_YEAR));
        assertEquals(23, picked.get(Calendar.HOUR_OF_DAY));
        assertEquals(60 - DateTimePicker.MINUTE_STEP, picked.get(Calendar.MINUTE));
    }
}
