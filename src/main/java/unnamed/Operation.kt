/*
 * Applies a named change to a target's stored map. execute wraps the change in a transform, runs
 * it through target.updateData, gives the stored result to the callback and returns it. PUT copies
 * the current map before merging, so the value the store holds is never changed in place.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** An operation on the map that a target stores. */
enum class Operation {
    /** Merges the values into the target's map. */
    PUT;

    /** Runs this operation on target; callback gets the new map, which is also returned. */
    suspend fun run(target: OperationTarget, values: Map<*, *>, callback: OperationCallback): Any? =
        suspendCoroutineUninterceptedOrReturn { c ->
            DataStoreUpdateContinuation(this, target, values, callback, c).invoke(c)
        }

    companion object {
        @JvmStatic
        fun execute(
            operation: Operation,
            target: OperationTarget,
            values: Map<*, *>,
            callback: OperationCallback,
            continuation: Continuation<Any?>
        ): Any? = suspend {
            val updated = target.updateData { current ->
                when (operation) {
                    // Given values overwrite equal keys: current {a=1} with values {a=2, b=2}
                    // gives {a=2, b=2}. A current value that is not a map fails the cast.
                    PUT -> HashMap<Any?, Any?>(current as Map<*, *>).apply { putAll(values) }
                }
            }
            callback.onResult(updated)
            updated
        }.startCoroutineUninterceptedOrReturn(continuation)
    }
}

/** What an operation updates. */
interface OperationTarget {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}

/** Gets an operation's result. */
fun interface OperationCallback {
    fun onResult(result: Any?)
}
