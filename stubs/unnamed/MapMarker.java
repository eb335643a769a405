// Stand-in for the maps SDK's Marker.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

/** A marker that a map shows. */
public final class MapMarker implements MarkerHandle {
    private final String id;
    private String title;
    private String snippet;
    private LatLng position;
    private float zIndex;
    private PresetValue icon;
    private boolean infoWindowShown;

    public MapMarker(String id, MarkerSpec spec) {
        this.id = id;
        this.title = spec.title;
        this.snippet = spec.snippet;
        this.position = spec.position;
        this.zIndex = spec.zIndex;
        this.icon = spec.icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Accepts null, while the maps SDK's Marker rejects a null position with
     * IllegalArgumentException.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public PresetValue getIcon() {
        return icon;
    }

    public void setIcon(PresetValue icon) {
        this.icon = icon;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
