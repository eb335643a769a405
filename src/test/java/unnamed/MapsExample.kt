/*
 * Plays the host from end to end. It builds test services, a map and a messenger and starts a
 * MapController. It then prints each inspector reply, two cluster renders, and a data store run
 * that ends with recovery from a corrupted file.
 */
package unnamed

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** Does the host's part and starts the program, printing what comes back. Run by name; asserts nothing. */
@RunWith(RobolectricTestRunner::class)
class MapsExample {
    @Test
    fun run() {
        // The host: the remote map service's flags, the map, the messenger.
        val mapService = MapService().apply { flags[40] = 1 }
        val uiService = MapService().apply { flags[12] = 1; flags[13] = 1; flags[9] = 1 }
        val map = MapClient(MapDelegate(mapService), UiSettingsDelegate(uiService),
            CameraPosition(LatLng(48.85, 2.35), 11f, 20f, 45f))
        val messenger = MessageRouter()
        val options = MapOptions().apply { trafficEnabled = true; minClusterSize = 3 }
        val controller = MapController(messenger, map, options)

        println("== inspector")
        controller.polygons["polygon_1"] = "polygon over the park"
        controller.polylines["polyline_1"] = "route to the station"
        controller.tileOverlays["tiles_1"] = "heat map tiles"
        val ids = mapOf(9 to "polygon_1", 10 to "polyline_1", 12 to "tiles_1")
        for (caseId in 0..15) {
            // Only cases 9, 10 and 12 take an id; the other cases get null arguments.
            val args = ids[caseId]?.let { listOf(it) }
            messenger.send("unnamed.MapInspector/$caseId", args) { reply ->
                val value = (reply as List<*>)[0]
                println("case $caseId: " + if (value is CameraSnapshot)
                    "bearing ${value.bearing}, target ${value.target}, tilt ${value.tilt}, zoom ${value.zoom}" else reply)
            }
            if (args != null) {
                // An id that no map holds, so the reply shows [null].
                messenger.send("unnamed.MapInspector/$caseId", listOf("unknown")) { println("case $caseId unknown id: $it") }
            }
        }

        println("== clusters")
        // Four items one hundredth of a degree of latitude apart, with icons 11 to 14, each
        // registered so that its marker is tracked.
        val items = (1..4).map { n ->
            ClusterItemState("item_$n", MarkerSpec().apply {
                position = LatLng(48.8 + n / 100.0, 2.3); title = "Stop $n"; snippet = "line $n"; icon = Presets.of(10 + n)
            }, true).also { controller.itemRegistry.itemsById[it.id] = it }
        }
        // Three items meet minClusterSize 3 and become one cluster marker with icon 3; the single
        // item in the second cluster gets its own marker.
        val clusters = listOf(ItemCluster(LatLng(48.82, 2.3), items.subList(0, 3)), ItemCluster(LatLng(48.84, 2.3), items.subList(3, 4)))
        val center = LatLng(48.85, 2.35)
        printMarkers(controller.renderer.render(clusters, center))
        // The second render reuses the cached item marker and shows the new title and position.
        items[3].data.apply { title = "Stop 4 (moved)"; position = LatLng(48.9, 2.4) }
        printMarkers(controller.renderer.render(clusters, center))

        println("== data store")
        // Deleted at once, so the store starts with no file and reads its default; deleteOnExit
        // removes whatever the store writes.
        val file = File.createTempFile("maps-example", ".bin").apply { delete(); deleteOnExit() }
        val store = DataStoreCore(file, emptyMap<String, String>())
        runBlocking {
            // PUT copies the empty map and adds style; the callback prints the same map that run
            // returns.
            println("put: " + Operation.PUT.run(store, mapOf("style" to "night"), OperationCallback { println("callback: $it") }))
            // Map plus a pair builds a new map, so the held value is not changed in place, which
            // the store rejects.
            println("update: " + store.updateData { (it as Map<*, *>) + ("zoom" to "11") })
            println("fetch: " + DataStoreDataSource(DataEntries(listOf(DataEntryImpl(store)))).fetch(0))
        }
        // Text is no serialization stream, so the next read replaces the file with the default and
        // reports version 1.
        file.writeBytes("not a serialized value".toByteArray())
        val reread = DataStoreCore.readState(DataStoreCore(file, emptyMap<String, String>()), true,
            Continuation<Any?>(EmptyCoroutineContext) {}) as DataSnapshot
        println("after corruption: ${reread.value}, version ${reread.version}")
    }

    private fun printMarkers(markers: Set<MarkerRef>) {
        markers.forEach { println("marker ${it.marker.id}: ${it.marker.title}, ${it.marker.position}, icon ${it.marker.icon.number}") }
    }
}
