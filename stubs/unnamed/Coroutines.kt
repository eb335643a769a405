// Stand-in for the Kotlin runtime's names that the compiled lambdas use; each hands on to
// kotlin-stdlib or kotlinx-coroutines.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Runs a suspend lambda in another context for a caller that holds an explicit continuation. */
object CoroutineBuilders {
    @Suppress("UNCHECKED_CAST")
    fun withContext(context: CoroutineContext, block: Function2<Any?, Any?, Any?>, continuation: Continuation<Any?>): Any? =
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
