/*
 * Gives the current value of the entry at an index. fetch opens a coroutine scope and hands the
 * index to DataStoreFetchContinuation, while each DataEntryImpl reads its store with caching on,
 * so after its first read the store returns the kept snapshot's value. DataStoreTest shows
 * fetch(0) on a store with no file giving its default, and fetch(1) giving a value written
 * earlier.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Serves the entries of data stores by index. */
class DataStoreDataSource(private val entries: DataEntries) {

    /** The current value of the entry at index. */
    suspend fun fetch(index: Int): Any? = coroutineScope {
        suspendCoroutineUninterceptedOrReturn { c ->
            DataStoreFetchContinuation(this@DataStoreDataSource, c, index).invoke(this, c)
        }
    }

    companion object {
        @JvmStatic
        fun accessEntries(source: DataStoreDataSource): DataEntries = source.entries
    }
}

/** Data entries by index. */
class DataEntries(private val entries: List<Any>) {
    /**
     * An index outside the list throws IndexOutOfBoundsException from List.get.
     */
    fun entryAt(index: Int): Any = entries[index]
}

/** An entry backed by a data store. */
class DataEntryImpl(private val store: DataStoreCore) {
    /** The store's current value. */
    fun fetch(continuation: Continuation<Any?>): Any? =
        (DataStoreCore.readState(store, true, continuation) as DataSnapshot).value
}
