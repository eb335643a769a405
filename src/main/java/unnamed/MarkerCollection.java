/*
 * Collects marker handles under one manager; owner and parent are the same manager here, and the
 * list starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A group of markers added through one manager. */
public final class MarkerCollection {
    public final MarkerManager owner;
    public final MarkerManager parent;
    public final List<MarkerHandle> markers = new ArrayList<>();

    public MarkerCollection(MarkerManager manager) {
        this.owner = manager;
        this.parent = manager;
    }
}
