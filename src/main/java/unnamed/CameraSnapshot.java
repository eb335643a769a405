/*
 * Holds the camera values the inspector replies with, all as doubles; MapInspectorTest expects a
 * camera at (1.5, -2.5) with zoom 12, tilt 30 and bearing 90 to give exactly these four fields.
 */
package unnamed;

import java.util.List;

/** The map's camera as the inspector reports it; target is [latitude, longitude]. */
public final class CameraSnapshot {
    public final double bearing;
    public final List<Double> target;
    public final double tilt;
    public final double zoom;

    public CameraSnapshot(double bearing, List<Double> target, double tilt, double zoom) {
        this.bearing = bearing;
        this.target = target;
        this.tilt = tilt;
        this.zoom = zoom;
    }
}
