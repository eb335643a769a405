// Stand-in for the Flutter engine's messenger: delivers each message to its channel's handler.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Channels by name, each with the handler that answers its messages. */
public final class MessageRouter {
    private final Map<String, IncomingMessageHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, IncomingMessageHandler handler) {
        handlers.put(channel, handler);
    }

    public void send(String channel, Object message, ReplyCallback callback) {
        // Calls the local handler; Flutter's send goes to Dart.
        handlers.get(channel).dispatch(message, callback);
    }
}
