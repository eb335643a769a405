// Stand-in for the Kotlin runtime's internal result check; hands on to kotlin-stdlib.
package kotlin;

/** Rethrows the exception of a failed coroutine result. */
public final class a {
    public static void b(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
