// Stand-in for the maps SDK's MarkerOptions.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

/** What a new marker is made from. */
public final class MarkerSpec {
    public LatLng position;
    public String title;
    public String snippet;
    public PresetValue icon;
    public float zIndex;

    /**
     * Accepts null; MarkerOptions.position rejects it.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }
}
