/*
 * Checks that CoordConverter.convert turns a Baidu-map point back into GCJ-02.
 */
package cc.brarano.coord;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordConverterTest {

    @Test
    public void convertsBaiduCoordinatesBackToMarsCoordinates() {
        // (116.397128, 39.916527) in GCJ-02 is (116.403495198, 39.922867311) on the Baidu map.
        Coordinate c = CoordConverter.convert(116.403495198, 39.922867311);
        // A tolerance of 1e-5 degrees is about a metre.
        assertEquals(116.397128, c.getLongitude(), 1e-5);
        assertEquals(39.916527, c.getLatitude(), 1e-5);
    }
}
