// Stand-in for the Flutter engine's message handler interface.
package unnamed;

/** Handles a message sent on one channel; replies through the callback. */
public interface IncomingMessageHandler {
    void dispatch(Object args, ReplyCallback callback);
}
