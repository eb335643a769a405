// Stand-in for the Kotlin runtime's names that the compiled lambdas use; each hands on to
// kotlin-stdlib or kotlinx-coroutines.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias TaskScope = CoroutineScope
typealias ExecutionContext = CoroutineContext
typealias BinarySuspendFunction = (Any?, Any?) -> Any?
typealias UnarySuspendFunction = (Any?) -> Any?

/** The marker that a suspended call returns. */
object CoroutineIntrinsics {
    fun getCOROUTINE_SUSPENDED(): Any = COROUTINE_SUSPENDED
}

/** Equality as Kotlin's `==` has it. */
object Equality {
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}

/** Runs a suspend lambda in another context for a caller that holds an explicit continuation. */
object CoroutineBuilders {
    @Suppress("UNCHECKED_CAST")
    fun withContext(context: ExecutionContext, block: BinarySuspendFunction, continuation: Continuation<Any?>): Any? =
        suspend { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) }
            .startCoroutineUninterceptedOrReturn(continuation)
}

/** A captured variable that a lambda writes. */
class ObjectHolder {
    var value: Any? = null
}

/** A captured int that a lambda writes. */
class IntHolder {
    var value: Int = 0
}
