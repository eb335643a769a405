/*
 * Ties each marker handle on one map to its collection; as a map key, a handle has at most one
 * collection.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The map's markers, each with the collection that owns it. */
public final class MarkerManager {
    public final MapClient map;
    public final Map<MarkerHandle, MarkerCollection> allObjects = new HashMap<>();

    public MarkerManager(MapClient map) {
        this.map = map;
    }
}
