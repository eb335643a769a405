// Stand-in for the maps SDK's CameraPosition, under the field names the code reads.
package com.google.android.gms.maps.model;

/** Where the camera looks: X the target, Y the zoom, Z the tilt, e0 the bearing. */
public final class CameraPosition {
    public final LatLng X;
    public final float Y;
    public final float Z;
    public final float e0;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.X = target;
        this.Y = zoom;
        this.Z = tilt;
        this.e0 = bearing;
    }
}
