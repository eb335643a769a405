/*
 * Lets the renderer reach the controller; with null, as ClusterRendererTest shows, markers are
 * still shown but no registry tracks them.
 */
package unnamed;

/** What the renderer is hosted by: the map controller, which may be null. */
public final class ClusterHost {
    public final MapController controller;

    public ClusterHost(MapController controller) {
        this.controller = controller;
    }
}
