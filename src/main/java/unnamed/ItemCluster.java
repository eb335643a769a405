/*
 * Groups items at one position. The collection is kept as given, not copied, so size() follows
 * later changes to it: ClusterRendererTest adds a fourth item, and the same cluster marker then
 * shows icon 4.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/** Items grouped at one position. */
public final class ItemCluster {
    private final LatLng position;
    private final Collection<ClusterItemState> items;

    public ItemCluster(LatLng position, Collection<ClusterItemState> items) {
        this.position = position;
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public LatLng getPosition() {
        return position;
    }

    public Collection<ClusterItemState> items() {
        return items;
    }
}
