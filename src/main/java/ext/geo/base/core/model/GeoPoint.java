package ext.geo.base.core.model;

/**
 * A position on the earth in degrees.
 */
public class GeoPoint {
    public double longitude;
    public double latitude;

    public GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
