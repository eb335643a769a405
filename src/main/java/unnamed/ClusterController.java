/*
 * Creates two empty marker collections over one shared manager, so cluster markers and item
 * markers stay apart while both belong to the same manager.
 */
package unnamed;

/** The marker collections of the clustering: one for cluster markers, one for item markers. */
public final class ClusterController {
    public final MarkerCollection clusterCollection;
    public final MarkerCollection itemCollection;

    public ClusterController(MarkerManager manager) {
        this.clusterCollection = new MarkerCollection(manager);
        this.itemCollection = new MarkerCollection(manager);
    }
}
