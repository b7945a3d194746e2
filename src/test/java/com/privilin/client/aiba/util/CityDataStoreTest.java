package com.privilin.client.aiba.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The pick-up time slots the booking offers come from the dealer's opening hours. */
public class CityDataStoreTest {

    @Test
    public void openingHoursGiveWholeHourSlots() {
        assertEquals(Arrays.asList("9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00"),
                CityDataStore.getHourOptions("09:00:00", "17:00:00"));
        assertEquals(Arrays.asList("10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00"),
                CityDataStore.getMinuteOptions("09:00:00", "17:00:00"));
        assertEquals(Arrays.asList("8:30", "9:30"), CityDataStore.getHourOptions("08:30:00", "10:45:00"));
        assertEquals(Arrays.asList("9:30", "10:30"), CityDataStore.getMinuteOptions("08:30:00", "10:45:00"));
    }
}
