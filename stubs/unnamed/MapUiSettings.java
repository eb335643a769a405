// Stand-in for the maps SDK's UiSettings.
package unnamed;

/** The UI settings of a map, held by their remote delegate. */
public final class MapUiSettings {
    public final UiSettingsDelegate delegate;

    public MapUiSettings(UiSettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
