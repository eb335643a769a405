/*
 * Carries a channel failure as an exception; the message also goes to the superclass, so
 * getMessage and the message field give the same text.
 */
package unnamed;

/** An error that a channel replies as [code, message, details]. */
public final class ChannelError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
