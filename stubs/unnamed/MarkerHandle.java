// Stand-in for the maps SDK's type of what addMarker returns.
package unnamed;

/** A marker on the map. */
public interface MarkerHandle {
}
