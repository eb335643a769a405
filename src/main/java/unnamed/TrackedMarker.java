package unnamed;

/** An item's marker as the registry tracks it. */
public final class TrackedMarker {
    public final MapMarker marker;
    public final boolean consumesTaps;

    public TrackedMarker(MapMarker marker, boolean consumesTaps) {
        this.marker = marker;
        this.consumesTaps = consumesTaps;
    }
}
