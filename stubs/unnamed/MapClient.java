// Stand-in for the maps SDK's GoogleMap: the map whose delegates talk to the remote map service.
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

/** A map: its remote delegate, its UI settings, its camera and the markers it adds. */
public final class MapClient {
    public final MapDelegate delegate;
    private final MapUiSettings uiSettings;
    private final CameraPosition camera;
    private int nextMarkerId;

    public MapClient(MapDelegate delegate, UiSettingsDelegate uiSettings, CameraPosition camera) {
        this.delegate = delegate;
        this.uiSettings = new MapUiSettings(uiSettings);
        this.camera = camera;
    }

    public MapUiSettings uiSettings() {
        return uiSettings;
    }

    /**
     * Returns the camera fixed at construction, while the maps SDK asks the remote map for its
     * current camera.
     */
    public CameraPosition cameraPosition() {
        return camera;
    }

    public MarkerHandle addMarker(MarkerSpec spec) {
        return new MapMarker("m" + nextMarkerId++, spec);
    }
}
