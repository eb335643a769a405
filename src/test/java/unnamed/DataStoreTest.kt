/*
 * Checks the file store through readState, updateData, fetch and PUT, each test on a fresh file in
 * a temporary folder. The helper reads with cache off, so each call decodes the file again unless
 * a snapshot is already kept.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class DataStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy, because the folder's root exists only once the rule has run, which is after this
     * instance is built.
     */
    private val file: File by lazy { File(folder.root, "store.bin") }
    private val noContinuation = Continuation<Any?>(EmptyCoroutineContext) {}

    /**
     * readState always returns a snapshot, never a suspension, so the cast holds with a
     * continuation that ignores its result.
     */
    private fun readState(store: DataStoreCore) = DataStoreCore.readState(store, false, noContinuation) as DataSnapshot

    @Test
    fun firstReadGivesTheStoredValueOrTheDefault() = runBlocking {
        assertEquals("default", readState(DataStoreCore(file, "default")).value)
        DataStoreCore(file, "default").updateData { "stored" }
        val state = readState(DataStoreCore(file, "default"))
        assertEquals("stored", state.value)
        // Version 0, because this instance never wrote and only writes raise its counter.
        assertEquals(0, state.version)
    }

    @Test
    fun corruptedFileIsReplacedByTheDefault() {
        file.writeBytes(byteArrayOf(1, 2, 3, 4))
        val state = readState(DataStoreCore(file, "default"))
        // The undecodable file is replaced by the default, which counts as one write (version 1);
        // a store with a different default then reads that written value.
        assertEquals("default", state.value)
        assertEquals(1, state.version)
        assertEquals("default", readState(DataStoreCore(file, "other")).value)
    }

    @Test
    fun updateWritesTheTransformedValueEvenAfterSuspending() = runBlocking {
        val store = DataStoreCore(file, 1)
        // 1 + 1 gives 2, then 2 + 3 gives 5 after the transform suspends in delay; a fresh store
        // reads 5 back from the file.
        assertEquals(2, store.updateData { (it as Int) + 1 })
        assertEquals(5, store.updateData { delay(10); (it as Int) + 3 })
        assertEquals(5, readState(DataStoreCore(file, 1)).value)
    }

    @Test
    fun equalValueIsReturnedWithoutWrite() = runBlocking {
        assertEquals("same", DataStoreCore(file, "same").updateData { "same" })
        // The transform returns a value equal to the default, so no file is ever created.
        assertFalse(file.exists())
    }

    @Test
    fun valueMutatedInPlaceFailsTheUpdate() {
        val list = arrayListOf("a")
        val store = DataStoreCore(file, list)
        runBlocking { store.updateData { it } }
        // Changes the hash of the list the store already holds; the next update is expected to
        // fail with this message.
        list.add("b")
        val failure = assertThrows(IllegalStateException::class.java) { runBlocking { store.updateData { it } } }
        assertEquals("Data in DataStore was mutated but DataStore is only compatible with Immutable types.", failure.message)
    }

    @Test
    fun fetchGivesTheCurrentValueOfTheEntryAtIndex() = runBlocking {
        val second = DataStoreCore(File(folder.root, "second.bin"), "b")
        second.updateData { "b2" }
        val source = DataStoreDataSource(DataEntries(listOf(DataEntryImpl(DataStoreCore(file, "a")), DataEntryImpl(second))))
        assertEquals("a", source.fetch(0))
        assertEquals("b2", source.fetch(1))
    }

    @Test
    fun putMergesTheValuesAndReportsTheNewMap() = runBlocking {
        val store = DataStoreCore(file, mapOf("a" to 1))
        var reported: Any? = null
        val result = Operation.PUT.run(store, mapOf("b" to 2), OperationCallback { reported = it })
        // {a=1} merged with {b=2}; the callback sees the same map, and a store with a different
        // default reads it from the file.
        assertEquals(mapOf("a" to 1, "b" to 2), result)
        assertEquals(result, reported)
        assertEquals(result, readState(DataStoreCore(file, emptyMap<String, Int>())).value)
    }
}
