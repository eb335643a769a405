// Stand-in for the Flutter engine's reply callback.
package unnamed;

/** Takes the reply to one message. */
public interface ReplyCallback {
    void reply(Object reply);
}
