/*
 * Turns clusters into markers: each cluster is synced against the two marker caches by a batch
 * that is given the one result set, and the animations queued during the syncs run only after
 * every cluster is done. Clusters with at least minClusterSize items become one marker whose icon
 * preset number is the item count; smaller clusters get one marker per item, as
 * ClusterRendererTest checks.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** Shows clusters on the map, keeping their markers cached by cluster and by item. */
public final class ClusterRenderer {
    public final ClusterController clusterManager;
    public final ClusterHost host;
    public final int minClusterSize;
    public final MarkerCache itemMarkerCache = new MarkerCache();
    public final MarkerCache clusterMarkerCache = new MarkerCache();

    public ClusterRenderer(ClusterController clusterManager, ClusterHost host, int minClusterSize) {
        this.clusterManager = clusterManager;
        this.host = host;
        this.minClusterSize = minClusterSize;
    }

    public PresetValue clusterIcon(ItemCluster cluster) {
        // Example: a cluster of 4 items gives preset number 4.
        return Presets.of(cluster.size());
    }

    /**
     * Syncs the markers of each cluster, new ones appearing at center when it is given, then runs
     * their animations. Returns the markers now shown.
     */
    public Set<MarkerRef> render(Collection<ItemCluster> clusters, LatLng center) {
        MarkerTaskQueue queue = new MarkerTaskQueue(this);
        // LinkedHashSet keeps markers in the order they are added and holds each marker once.
        Set<MarkerRef> shown = new LinkedHashSet<>();
        for (ItemCluster cluster : clusters) {
            MarkerSyncBatch.syncMarkers(new MarkerSyncBatch(this, cluster, shown, center), queue);
        }
        queue.runAnimations();
        return shown;
    }
}
