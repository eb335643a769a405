/*
 * Two maps that must be changed together, so that a marker and what it shows can each find the
 * other.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Markers by what they show (a cluster or an item), and the other way round. */
public final class MarkerCache {
    public final Map<Object, MapMarker> markerByKey = new HashMap<>();
    public final Map<MapMarker, Object> keyByMarker = new HashMap<>();
}
