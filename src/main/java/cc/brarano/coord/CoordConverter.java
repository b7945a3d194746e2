/*
 * Shifts a longitude/latitude pair by fixed offsets, turns it into a radius and an angle,
 * subtracts a small sine correction from the radius and a cosine correction from the angle, then
 * turns the result back into a Coordinate.
 */
package cc.brarano.coord;

public class CoordConverter {
    private static double scale = 52.35987755982988;

    public CoordConverter() {
    }

    /**
     * Removes the fixed offset and the sinusoidal distortion from a longitude/latitude pair.
     */
    public static Coordinate convert(double longitude, double latitude) {
        double lng = longitude - 0.0065;
        double lat = latitude - 0.006;
        // Example: input (0.0065, 0.006) leaves lng and lat at 0, so r is 0 and the output is (0,
        // 0) whatever theta becomes.
        double r = Math.sqrt(lng * lng + lat * lat) - 0.00002 * Math.sin(lat * scale);
        double theta = Math.atan2(lat, lng) - 0.000003 * Math.cos(lng * scale);
        double lngWgs = r * Math.cos(theta);
        double latWgs = r * Math.sin(theta);
        Coordinate coor = new Coordinate();
        coor.setLongitude(lngWgs);
        coor.setLatitude(latWgs);
        return coor;

    }


}
