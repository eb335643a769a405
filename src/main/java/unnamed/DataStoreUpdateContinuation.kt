/*
 * Packs three suspend lambdas into one continuation class, where each instance picks its body by
 * variant and keeps its captures in three shared fields. Variant 0 reads a store's data and
 * version into refs held by the caller, and writes the data back when a read reports corruption.
 * Variant 1 reads a snapshot, transforms it in a given coroutine context and writes the outcome
 * only when it differs. Variant 2 runs an operation. Callers use invoke, which clones the instance
 * through create so each run has its own label and spilled slot, and then steps through
 * invokeSuspend.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

class DataStoreUpdateContinuation : SuspendLambdaBase, Function1<Any?, Any?> {
    /**
     * Holds the state-machine position: 0 before start, then the number of the last suspension
     * point reached. Resuming with a label outside a variant's range raises an illegal-state
     * failure.
     */
    @JvmField
    var label: Int = 0

    // Selects which of the merged coroutine bodies this instance runs.
    @JvmField
    val variant: Int

    /**
     * The roles depend on variant. firstCapture holds the store, the store, or the values map for
     * variants 0, 1 and 2. secondCapture holds the data ref, the context or the target.
     * thirdCapture holds the version ref, the transform or the callback.
     */
    @JvmField
    val firstCapture: Any?

    @JvmField
    val secondCapture: Any?

    @JvmField
    val thirdCapture: Any?

    // Holds the value kept across a suspension point; in variant 2 also the operation.
    @JvmField
    var spilled: Any? = null

    constructor(
        operation: Operation,
        target: OperationTarget,
        values: Map<*, *>,
        callback: OperationCallback,
        continuation: Continuation<Any?>
    ) : super(1, continuation) {
        variant = 2
        // With the three captures taken by target, values and callback, the operation rides in
        // spilled until create copies it into the fresh instance.
        spilled = operation
        secondCapture = target
        firstCapture = values
        thirdCapture = callback
    }

    /**
     * Every variant takes the same route: a fresh instance is bound to the given continuation and
     * started with Unit, so the receiver's own label and spilled are not advanced here.
     */
    override fun invoke(o: Any?): Any? {
        val continuation = o as Continuation<Any?>
        when (variant) {
            0 -> return (create(continuation) as DataStoreUpdateContinuation).invokeSuspend(Unit)
            1 -> return (create(continuation) as DataStoreUpdateContinuation).invokeSuspend(Unit)
            else -> return (create(continuation) as DataStoreUpdateContinuation).invokeSuspend(Unit)
        }
    }

    /**
     * Copies the captures into a new instance of the same variant; for variant 2 the operation is
     * read back from spilled.
     */
    override fun create(continuation: Continuation<Any?>): Continuation<Any?> {
        when (variant) {
            0 -> return DataStoreUpdateContinuation(
                secondCapture as Ref.ObjectRef<Any?>,
                firstCapture as DataStoreCore,
                thirdCapture as Ref.IntRef,
                continuation
            )
            1 -> return DataStoreUpdateContinuation(
                firstCapture as DataStoreCore,
                secondCapture as CoroutineContext,
                thirdCapture as Function2<Any?, Any?, Any?>,
                continuation
            )
            else -> return DataStoreUpdateContinuation(
                spilled as Operation,
                secondCapture as OperationTarget,
                firstCapture as Map<*, *>,
                thirdCapture as OperationCallback,
                continuation
            )
        }
    }

    /**
     * On resumption, result starts as the value passed in, which is either a failure that
     * throwOnFailure rethrows or the return of the awaited call.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val variant = this.variant
        val thirdCapture = this.thirdCapture
        val firstCapture = this.firstCapture
        val secondCapture = this.secondCapture
        var result = o
        when (variant) {
            0 -> {
                var versionHolder = thirdCapture as Ref.IntRef
                val dataHolder = secondCapture as Ref.ObjectRef<Any?>
                val store = firstCapture as DataStoreCore
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                // The nested run blocks act as jump targets. Returning to versionRead stores a
                // version, to recovery does the write-back, to versionWritten stores the version
                // the write returned, and to finished ends with Unit.
                run finished@{
                    run versionWritten@{
                        run recovery@{
                            lateinit var versionTarget: Ref.IntRef
                            run versionRead@{
                                lateinit var readTarget: Ref.ObjectRef<Any?>
                                if (label != 0) {
                                    if (label != 1) {
                                        if (label != 2) {
                                            if (label == 3) {
                                                // Label 3 resumes after the write-back, and its
                                                // returned version goes into the ref kept in
                                                // spilled.
                                                versionHolder = spilled as Ref.IntRef
                                                Failures.throwOnFailure(result)
                                                return@versionWritten
                                            }
                                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                            return null
                                        }
                                        // Label 2 resumes after currentVersion; a corruption
                                        // failure carried in result still routes to the
                                        // write-back.
                                        versionTarget = spilled as Ref.IntRef
                                        try {
                                            Failures.throwOnFailure(result)
                                            return@versionRead
                                        } catch (e: DataCorruptionException) {
                                            return@recovery
                                        }
                                    }
                                    readTarget = spilled as Ref.ObjectRef<Any?>
                                    try {
                                        Failures.throwOnFailure(result)
                                    } catch (e: DataCorruptionException) {
                                        return@recovery
                                    }
                                } else {
                                    Failures.throwOnFailure(result)
                                    try {
                                        // The data ref is spilled before suspending, so label 1
                                        // can recover where to store the read value.
                                        spilled = dataHolder
                                        this.label = 1
                                        result = store.readDataOrDefault(this)
                                        if (result === suspended) {
                                            return suspended
                                        }
                                        readTarget = dataHolder
                                    } catch (e: DataCorruptionException) {
                                        return@recovery
                                    }
                                }
                                try {
                                    // Example: if the read returns data D and the coordinator
                                    // reports version 4, the data ref ends at D and the version
                                    // ref at 4, with no write.
                                    readTarget.element = result
                                    val coordinator = store.versionCoordinator()
                                    spilled = versionHolder
                                    this.label = 2
                                    result = coordinator.currentVersion(this)
                                    if (result === suspended) {
                                        return suspended
                                    }
                                    versionTarget = versionHolder
                                } catch (e: DataCorruptionException) {
                                    return@recovery
                                }
                            }
                            try {
                                // A corruption failure caught here falls off the end of the
                                // recovery block's body, which leads into the write-back.
                                versionTarget.element = (result as Number).toInt()
                                return@finished
                            } catch (e: DataCorruptionException) {
                            }
                        }
                        // Reading failed as corrupted: write the held data back and take its version.
                        val data = dataHolder.element
                        // The write-back uses whatever the data ref holds. That is the read data
                        // if the version lookup failed, or the ref's prior content if the read
                        // itself failed.
                        spilled = versionHolder
                        this.label = 3
                        result = store.writeData(data, true, this)
                        if (result === suspended) {
                            return suspended
                        }
                    }
                    versionHolder.element = (result as Number).toInt()
                }
                return Unit
            }
            1 -> {
                // Label 1 resumes after readState, label 2 after the transform and label 3 after
                // the write. The snapshot is spilled across the transform, and the new value
                // across the write.
                val store = firstCapture as DataStoreCore
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                lateinit var snapshot: DataSnapshot
                run transformed@{
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label == 3) {
                                    val saved = spilled
                                    Failures.throwOnFailure(result)
                                    // After a resumed write, the new value is returned and
                                    // whatever writeData produced is discarded.
                                    return saved
                                }
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            snapshot = spilled as DataSnapshot
                            Failures.throwOnFailure(result)
                            return@transformed
                        }
                        Failures.throwOnFailure(result)
                    } else {
                        Failures.throwOnFailure(result)
                        this.label = 1
                        result = DataStoreCore.readState(store, true, this)
                        if (result === suspended) {
                            return suspended
                        }
                    }
                    snapshot = result as DataSnapshot
                    val context = secondCapture as CoroutineContext
                    // The transform runs over the snapshot inside the given context via
                    // withContext, and its outcome becomes the candidate new value.
                    val block = SuspendBlock(thirdCapture as Function2<Any?, Any?, Any?>, snapshot, null, 7)
                    spilled = snapshot
                    this.label = 2
                    val updated = CoroutineBuilders.withContext(context, block, this)
                    if (updated === suspended) {
                        return suspended
                    }
                    result = updated
                }
                val current = snapshot.value
                // The snapshot keeps the hash its value had when read, with null counting as 0. A
                // different hash now means the value was changed in place, which is rejected.
                if ((current?.hashCode() ?: 0) != snapshot.valueHash) {
                    Failures.illegalState("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
                    return null
                }
                // An unchanged value skips the write, so a transform that returns an equal value
                // causes no write.
                if (Intrinsics.areEqual(snapshot.value, result)) {
                    return result
                }
                spilled = result
                this.label = 3
                // Whether the write completes now or after suspension, the caller receives the new
                // value, not the write's result.
                if (store.writeData(result, true, this) !== suspended) {
                    return result
                }
                return suspended
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        Failures.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    // Variant 2 has one suspension point: label 1 resumes with the operation's
                    // result, which is returned as is.
                    Failures.throwOnFailure(result)
                    val operation = spilled as Operation
                    val target = secondCapture as OperationTarget
                    val values = firstCapture as Map<*, *>
                    val callback = thirdCapture as OperationCallback
                    this.label = 1
                    result = Operation.execute(operation, target, values, callback, this)
                    if (result === suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }

    constructor(
        dataHolder: Ref.ObjectRef<Any?>,
        store: DataStoreCore,
        versionHolder: Ref.IntRef,
        continuation: Continuation<Any?>
    ) : super(1, continuation) {
        // Variant 0 shares the two refs with its creator, so the values written into them are what
        // the caller sees.
        variant = 0
        secondCapture = dataHolder
        firstCapture = store
        thirdCapture = versionHolder
    }

    constructor(
        store: DataStoreCore,
        context: CoroutineContext,
        transform: Function2<Any?, Any?, Any?>,
        continuation: Continuation<Any?>
    ) : super(1, continuation) {
        // Variant 1 keeps the transform in thirdCapture, and create hands it unchanged to each
        // fresh instance.
        variant = 1
        firstCapture = store
        secondCapture = context
        thirdCapture = transform
    }
}
