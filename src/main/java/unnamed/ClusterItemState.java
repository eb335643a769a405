/*
 * Describes one clusterable item by holding its marker data by reference, so edits made to that
 * data after construction show in later renders.
 */
package unnamed;

/** One item of a cluster: its id, the marker data it shows, and whether its marker consumes taps. */
public final class ClusterItemState {
    public final String id;
    public final MarkerSpec data;
    public final boolean consumesTaps;

    public ClusterItemState(String id, MarkerSpec data, boolean consumesTaps) {
        this.id = id;
        this.data = data;
        this.consumesTaps = consumesTaps;
    }

    public float zIndex() {
        return data.zIndex;
    }

    /** Copies the title, snippet and icon into a new marker's options. */
    public void applyTo(MarkerSpec spec) {
        // Position and z-index are not copied here; zIndex() gives the latter on its own.
        spec.title = data.title;
        spec.snippet = data.snippet;
        spec.icon = data.icon;
    }
}
