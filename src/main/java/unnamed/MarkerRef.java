/*
 * Wraps a map marker so that a render can return it in a set.
 */
package unnamed;

/** A marker shown by a render. */
public final class MarkerRef {
    public final MapMarker marker;

    public MarkerRef(MapMarker marker) {
        this.marker = marker;
    }
}
