// Stand-in for the maps SDK's LatLng.
package com.google.android.gms.maps.model;

/** A position in degrees, compared by value. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Keeps both values as given; the maps SDK clamps latitude to ±90 and wraps longitude into
     * -180..180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LatLng
                && Double.compare(latitude, ((LatLng) other).latitude) == 0
                && Double.compare(longitude, ((LatLng) other).longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "(" + latitude + ", " + longitude + ")";
    }
}
