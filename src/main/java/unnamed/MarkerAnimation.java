/*
 * Holds a queued move of one marker; run puts the marker straight at its target, and
 * MarkerTaskQueue calls run once every cluster of a render is synced.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

/** Moves a marker from where it appeared to its place. */
public final class MarkerAnimation {
    public final ClusterRenderer renderer;
    public final MarkerRef marker;
    public final LatLng from;
    public final LatLng to;

    public MarkerAnimation(ClusterRenderer renderer, MarkerRef marker, LatLng from, LatLng to) {
        this.renderer = renderer;
        this.marker = marker;
        this.from = from;
        this.to = to;
    }

    public void run() {
        marker.marker.setPosition(to);
    }
}
