/*
 * Keeps one value whole in a file. readState returns the kept snapshot if there is one and
 * otherwise runs a first read that falls back to the default. readDataOrDefault decodes the file,
 * and writeData replaces it and raises a counter that starts at 0 in each instance, so a second
 * store on the same file counts from 0 again. updateData relies on a one-argument suspend lambda
 * also being a Function2 that takes the continuation last.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

/**
 * A value kept whole in one file with Java serialization. Each write raises the version; the
 * snapshot of the last read or write is kept for the next update.
 */
class DataStoreCore(private val file: File, private val defaultValue: Any?) : OperationTarget {
    private val coordinator = VersionCoordinator()
    private var cached: DataSnapshot? = null

    /** The stored value, or the default when there is no file yet. */
    fun readDataOrDefault(continuation: Continuation<Any?>): Any? {
        // A missing file is not an error and nothing is written; the default object itself is
        // returned.
        if (!file.exists()) {
            return defaultValue
        }
        try {
            // Bytes that are no Java serialization stream make ObjectInputStream throw an
            // IOException, which is rethrown as DataCorruptionException naming the file; use
            // closes the stream either way.
            return file.inputStream().use { ObjectInputStream(it).readObject() }
        } catch (e: IOException) {
            throw DataCorruptionException("Unable to decode ${file.name}", e)
        }
    }

    fun versionCoordinator(): VersionCoordinator = coordinator

    /** Writes data, raises the version and returns it; keeps the new snapshot when cache. */
    fun writeData(data: Any?, cache: Boolean, continuation: Continuation<Any?>): Any? {
        // The whole file is replaced; the version is raised only after writeObject returns, so a
        // write that throws leaves the version unchanged.
        ObjectOutputStream(file.outputStream()).use { it.writeObject(data) }
        val version = coordinator.raise()
        if (cache) {
            // The hash is that of the value as written; a null value gets 0.
            cached = DataSnapshot(data, data?.hashCode() ?: 0, version)
        }
        return version
    }

    /** Runs transform on the current value in the caller's context and stores what it returns. */
    override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c ->
            @Suppress("UNCHECKED_CAST")
            DataStoreUpdateContinuation(this, c.context, transform as Function2<Any?, Any?, Any?>, c).invoke(c)
        }

    companion object {
        /**
         * The kept snapshot, else the first read. The data holder starts at the default, so that a
         * file that does not decode is replaced by the default.
         */
        @JvmStatic
        fun readState(store: DataStoreCore, cache: Boolean, continuation: Continuation<Any?>): Any? {
            // A kept snapshot wins even when cache is false, so once one is set this path does not
            // read the file again.
            store.cached?.let { return it }
            val data = Ref.ObjectRef<Any?>()
            data.element = store.defaultValue
            // IntRef starts at 0, so a version the continuation leaves alone is 0; DataStoreTest
            // sees 0 for a fresh store reading another store's file, and 1 after a corrupted file
            // was replaced.
            val version = Ref.IntRef()
            DataStoreUpdateContinuation(data, store, version, continuation).invoke(continuation)
            // The snapshot is built and returned even when cache is false; it is only not kept.
            val snapshot = DataSnapshot(data.element, data.element?.hashCode() ?: 0, version.element)
            if (cache) {
                store.cached = snapshot
            }
            return snapshot
        }
    }
}

/** A value as it was read or written, with its hash at that time and its version. */
class DataSnapshot(@JvmField val value: Any?, @JvmField val valueHash: Int, @JvmField val version: Int)

/** The version of a store's data. */
class VersionCoordinator {
    /**
     * Starts at 0, so the first write in an instance returns 1 and the next returns 2.
     */
    private val version = AtomicInteger()

    fun currentVersion(continuation: Continuation<Any?>): Any? = version.get()

    fun raise(): Int = version.incrementAndGet()
}

/** The stored file could not be decoded. */
class DataCorruptionException(message: String, cause: Throwable) : IOException(message, cause)
