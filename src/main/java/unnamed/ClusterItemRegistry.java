/*
 * Three maps the item markers are tracked in: the item by item id, the marker by item id, and the
 * item id by marker id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The controller's cluster items by id, and their markers both ways. */
public final class ClusterItemRegistry {
    public final Map<String, ClusterItemState> itemsById = new HashMap<>();
    public final Map<String, TrackedMarker> markersById = new HashMap<>();
    public final Map<String, String> idsByMarkerId = new HashMap<>();
}
