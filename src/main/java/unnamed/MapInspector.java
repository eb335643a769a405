/*
 * Binds an inspector to sixteen channels, one per query. MapInspectorTest shows that a second
 * setUp on the same messenger replaces the handlers, and that an api which is no MapController
 * gets failure replies.
 */
package unnamed;

/** What the map inspector queries. setUp answers each query on its own channel. */
public interface MapInspector {

    /** Registers a RemoteCallTask for each caseId, 0 to 15, on channel "unnamed.MapInspector/" + caseId. */
    static void setUp(MessageRouter messenger, MapInspector api) {
        for (int caseId = 0; caseId <= 15; caseId++) {
            messenger.setMessageHandler("unnamed.MapInspector/" + caseId, new RemoteCallTask(api, caseId));
        }
    }
}
