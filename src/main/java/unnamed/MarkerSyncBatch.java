/*
 * Creates missing map markers for one cluster, or updates existing ones, and records a wrapper for
 * each in a set the caller supplies. A MarkerSyncBatch carries the renderer, cluster, target set
 * and optional start point. The static syncMarkers takes the animation queue and its lock from a
 * MarkerTaskQueue and picks one of two paths by cluster size. Both paths first look in the
 * renderer's two-way caches and create a marker only on a miss. A marker created while a center is
 * given is placed there, and an animation toward its real position is queued under the lock.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Adds or updates the markers for one cluster: either a single cluster marker or one
 * marker per item, collecting the resulting markers in a shared set.
 */
public final class MarkerSyncBatch {
    /**
     * Renderer that supplies the caches, collections, icons, host and minimum cluster size; queued
     * animations use the dispatcher's renderer instead.
     */
    public final ClusterRenderer map;
    public final ItemCluster cluster;
    /**
     * Receives one MarkerRef per marker kept or created; this code only adds to it.
     */
    public final Set<MarkerRef> existingMarkers;
    /**
     * Start point for new markers: when non-null they appear here and animate to their own
     * position, when null they are placed directly.
     */
    public final LatLng center;

    public MarkerSyncBatch(ClusterRenderer map, ItemCluster cluster, Set<MarkerRef> existingMarkers, LatLng center) {
        this.map = map;
        this.cluster = cluster;
        this.existingMarkers = existingMarkers;
        this.center = center;
    }

    /**
     * Every add to the animation queue here happens while holding dispatcher.lock.
     */
    public static void syncMarkers(MarkerSyncBatch batch, MarkerTaskQueue dispatcher) {
        ClusterRenderer map = dispatcher.renderer;
        LinkedList<MarkerAnimation> queue = dispatcher.animations;

        ReentrantLock lock = dispatcher.lock;

        Set<MarkerRef> existingMarkers = batch.existingMarkers;
        LatLng center = batch.center;
        ItemCluster cluster = batch.cluster;
        ClusterRenderer mapBatch = batch.map;

        // Clusters of at least the minimum size are shown as one cluster marker.
        boolean shouldRender = cluster.size() >= mapBatch.minClusterSize;
        ClusterController manager = mapBatch.clusterManager;
        MarkerCache cache = mapBatch.itemMarkerCache;
        MarkerCache clusterCache = mapBatch.clusterMarkerCache;

        // Example: with minClusterSize 4, a cluster of 4 items gets one cluster marker and a
        // cluster of 3 goes to the per-item loop.
        if (shouldRender) {
            MapMarker clusterMarker = clusterCache.markerByKey.get(cluster);
            MarkerRef mw;
            if (clusterMarker == null) {
                // Add a new marker.
                MarkerSpec markerOptions = new MarkerSpec();
                markerOptions.setPosition(center != null ? center : cluster.getPosition());
                markerOptions.icon = mapBatch.clusterIcon(cluster); // Cluster icon from the renderer
                MarkerCollection collection = manager.clusterCollection;
                // The new marker is registered in the collection's list and in the parent's
                // marker-to-collection index, then cached under the cluster in both directions so
                // later syncs find it.
                MarkerHandle handle = collection.owner.map.addMarker(markerOptions);
                collection.markers.add(handle);
                collection.parent.allObjects.put(handle, collection);
                clusterMarker = (MapMarker) handle;
                clusterCache.markerByKey.put(cluster, clusterMarker);
                clusterCache.keyByMarker.put(clusterMarker, cluster);
                mw = new MarkerRef(clusterMarker);
                // Markers created without a center already sit at their position, so only centered
                // ones need an animation.
                if (center != null) {
                    LatLng markerPosition = cluster.getPosition();
                    lock.lock();
                    queue.add(new MarkerAnimation(map, mw, center, markerPosition));
                    lock.unlock();
                }
            } else {
                // Cache hit for cluster marker. Update existing cluster marker.
                mw = new MarkerRef(clusterMarker);
                // An existing cluster marker keeps its position; only its icon is recomputed from
                // the cluster.
                clusterMarker.setIcon(mapBatch.clusterIcon(cluster));
            }
            existingMarkers.add(mw);
            // Returning here means a cluster drawn as one marker never gets per-item markers.
            return;
        }

        for (ClusterItemState item : cluster.items()) {
            MapMarker marker = cache.markerByKey.get(item);
            MarkerRef mw;
            if (marker == null) {
                // Doesn't exist, add a new marker.

                // Infer Marker options from clustering Item.
                MarkerSpec markerOptions = new MarkerSpec();
                // In the animated case zIndex is left unset on the spec; it is only set when the
                // marker is placed directly.
                if (center != null) {
                    markerOptions.setPosition(center);
                } else {
                    markerOptions.setPosition(item.data.position);
                    markerOptions.zIndex = item.zIndex();
                }
                // Runs after position and zIndex are set, so any of those fields it writes
                // replaces the values above.
                item.applyTo(markerOptions);

                // Add to cache and render.
                MarkerCollection collection = manager.itemCollection;
                MarkerHandle handle = collection.owner.map.addMarker(markerOptions);
                collection.markers.add(handle);
                collection.parent.allObjects.put(handle, collection);
                marker = (MapMarker) handle;
                mw = new MarkerRef(marker);
                cache.markerByKey.put(item, marker);
                cache.keyByMarker.put(marker, item);

                // As on the cluster path, the marker starts at center and is queued to move to the
                // item's position.
                if (center != null){
                    // Animate to current position.
                    LatLng markerPosition = item.data.position;
                    lock.lock();
                    queue.add(new MarkerAnimation(map, mw, center, markerPosition));
                    lock.unlock();
                }
            } else {
                // Cache hit for individual cluster item. Update existing Marker.
                mw = new MarkerRef(marker);

                // Records whether anything visible changed so an open info window can be redrawn
                // afterwards.
                boolean changed = false;
                // First check whether title and snippet need updating.
                if (item.data.title != null && item.data.snippet != null) {
                    if (!item.data.title.equals(marker.getTitle())){
                        marker.setTitle(item.data.title);
                        changed = true;
                    }
                    if (!item.data.snippet.equals(marker.getSnippet())){
                        marker.setSnippet(item.data.snippet);
                        changed = true;
                    }
                } else if (item.data.snippet != null && !item.data.snippet.equals(marker.getTitle())) {
                    marker.setTitle(item.data.snippet);
                    changed = true;
                } else if (item.data.title != null && !item.data.title.equals(marker.getTitle())){
                    marker.setTitle(item.data.title);
                    changed = true;
                }

                // zIndex is reapplied only together with a position change.
                if (!marker.getPosition().equals(item.data.position)){
                    // If new position, change position and set ZIndex.
                    marker.setPosition(item.data.position);
                    marker.setZIndex(item.zIndex());
                    changed  = true;
                }

                // Showing the window again redraws it with the new text or position; a closed
                // window stays closed.
                if (changed && marker.isInfoWindowShown()) {
                    marker.showInfoWindow();
                }
            }

            // With no controller, no tracking happens, but the marker is still added to the set
            // below.
            MapController internalMap = mapBatch.host.controller;
            if (internalMap != null) {
                ClusterItemRegistry registry = internalMap.itemRegistry;
                // Only track the marker if the registry still holds this exact item.
                if (registry.itemsById.get(item.id) == item) {
                    TrackedMarker tracked = new TrackedMarker(marker, item.consumesTaps);
                    registry.markersById.put(item.id, tracked);
                    // Reverse index lets a marker id be resolved back to its item id.
                    registry.idsByMarkerId.put(marker.getId(), item.id);
                }
            }

            existingMarkers.add(mw);
        }
    }
}
