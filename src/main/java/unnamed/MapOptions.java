/*
 * Plain mutable fields; the controller reads flatBuildings at each query, so changes made later
 * show.
 */
package unnamed;

/** The options a map was created with. */
public final class MapOptions {
    public boolean trafficEnabled;
    public boolean flatBuildings;
    // Clusters of at least this many items are shown as one marker.
    public int minClusterSize;
}
