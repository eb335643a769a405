/*
 * Runs, as a two-argument suspend lambda, a fetch of the entry at a fixed index among the data
 * source's entries. The fetched value is returned either at once or after one resumption.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class DataStoreFetchContinuation(
    @JvmField val dataSource: DataStoreDataSource,
    continuation: Continuation<Any?>,
    @JvmField val index: Int
) : SuspendLambdaBase(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope as CoroutineScope, continuation as Continuation<Any?>) as DataStoreFetchContinuation)
            .invokeSuspend(Unit)
    }

    override fun create(scope: Any?, continuation: Continuation<Any?>): Continuation<Any?> {
        return DataStoreFetchContinuation(dataSource, continuation, index)
    }

    /**
     * Label 0 is the first run. Label 1 means fetch suspended, and its outcome arrives as o, which
     * is checked for failure and returned. The label is set to 1 before the call, so that a
     * resumption takes that path.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label == 1) {
                Failures.throwOnFailure(o)
                return o
            }
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        Failures.throwOnFailure(o)
        val entry = DataStoreDataSource.accessEntries(dataSource).entryAt(index)
        this.label = 1
        val result = (entry as DataEntryImpl).fetch(this)
        if (result === suspended) {
            return suspended
        }
        return result
    }
}
