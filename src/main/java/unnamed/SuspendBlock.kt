/*
 * Runs a transform on a snapshot's value as a resumable step. invoke makes a fresh copy bound to
 * the given continuation and starts it, and label records whether the transform has already been
 * called. A transform that finishes at once has its result returned directly.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Suspend lambda that runs transform on the snapshot's value and returns what it gives. variant
 * names the compiled body; this class has only the one.
 */
class SuspendBlock(
    @JvmField val transform: Function2<Any?, Any?, Any?>,
    @JvmField val snapshot: DataSnapshot,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendLambdaBase(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (create(scope, continuation as Continuation<Any?>) as SuspendBlock).invokeSuspend(Unit)
    }

    /**
     * A new instance per run starts with label 0, so the same block can be started again without
     * picking up an old step.
     */
    override fun create(scope: Any?, continuation: Continuation<Any?>): Continuation<Any?> {
        return SuspendBlock(transform, snapshot, continuation, variant)
    }

    override fun invokeSuspend(o: Any?): Any? {
        when (label) {
            0 -> {
                Failures.throwOnFailure(o)
                // A suspended transform resumes at label 1 with its value.
                label = 1
                return transform(snapshot.value, this)
            }
            1 -> {
                Failures.throwOnFailure(o)
                return o
            }
        }
        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
        return null
    }
}
