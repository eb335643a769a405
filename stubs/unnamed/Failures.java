// Stand-in for the Kotlin runtime's failure helpers; throwOnFailure and failure hand on to kotlin-stdlib.
package unnamed;

/**
 * Throws a plain failure, rethrows the exception of a failed coroutine result, or wraps an
 * exception as one.
 */
public final class Failures {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
