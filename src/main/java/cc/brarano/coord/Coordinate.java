/*
 * Mutable holder for one longitude and latitude, filled by the converter through the setters and
 * read back through the getters; both fields start at 0.0.
 */
package cc.brarano.coord;

public class Coordinate {
    double longitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    double latitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

}
