/*
 * Wires one map together. The constructor builds the renderer with this controller as its host,
 * then registers the sixteen inspector channels, whose handlers read the overlay maps and options
 * below. Options are read at each query, so later changes show in replies; minClusterSize is the
 * exception, because the renderer copies it once.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The controller of one map, and the program's start: it holds the map's options, overlays and
 * cluster items, renders clusters, and registers the map inspector on the host's messenger.
 */
public final class MapController implements MapInspector {
    public final MapClient map;
    public final MapOptions options;
    public final ClusterItemRegistry itemRegistry = new ClusterItemRegistry();
    public final ClusterRenderer renderer;
    // Id to what the map was given.
    public final Map<String, Object> polygons = new HashMap<>();
    public final Map<String, Object> polylines = new HashMap<>();
    public final Map<String, Object> tileOverlays = new HashMap<>();

    public MapController(MessageRouter messenger, MapClient map, MapOptions options) {
        this.map = map;
        this.options = options;
        // Built only after options is set, because the renderer reads minClusterSize from it here.
        this.renderer = new ClusterRenderer(new ClusterController(new MarkerManager(map)), new ClusterHost(this),
                options.minClusterSize);
        // Registration comes last, so no channel can reach this object before its fields are set.
        MapInspector.setUp(messenger, this);
    }

    public Object inspectPolygon(String id) {
        // An unknown id, or one held only in another overlay map, gives null, which is replied as
        // [null].
        return polygons.get(id);
    }

    public Object inspectPolyline(String id) {
        return polylines.get(id);
    }

    public Object inspectTileOverlay(String id) {
        return tileOverlays.get(id);
    }

    public boolean inspectFlatBuildings() {
        return options.flatBuildings;
    }
}
