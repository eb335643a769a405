// Stand-in for the Kotlin runtime's failure helpers; failure hands on to kotlin-stdlib.
package unnamed;

/** Throws a plain failure, or wraps an exception as a failed coroutine result. */
public final class Failures {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
