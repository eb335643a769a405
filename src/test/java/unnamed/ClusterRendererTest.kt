/*
 * Checks how a render turns one cluster into markers for a controller whose minimum cluster size
 * is 3. Large clusters become one reusable cluster marker, and small ones become tracked item
 * markers, either placed or animated. It also covers stale items and a missing controller. JUnit
 * makes a new instance for each test, so every test starts with an empty registry and empty
 * caches.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ClusterRendererTest {
    private val controller = MapController(MessageRouter(), MapClient(MapDelegate(null), UiSettingsDelegate(null), null),
        MapOptions().apply { minClusterSize = 3 })
    private val center = LatLng(0.0, 0.0)

    /**
     * The id gives the latitude, icon number and z-index, and the item is registered as "i" plus
     * id; calling this again with the same id replaces the registered instance.
     */
    private fun item(id: Int) = ClusterItemState("i$id",
        MarkerSpec().apply { position = LatLng(id.toDouble(), 1.0); title = "t$id"; snippet = "s$id"; icon = Presets.of(id); zIndex = id.toFloat() },
        true).also { controller.itemRegistry.itemsById[it.id] = it }

    private fun render(cluster: ItemCluster, from: LatLng?) =
        controller.renderer.render(listOf(cluster), from).map { it.marker }

    @Test
    fun largeClusterIsOneMarkerReusedWithItsNewIcon() {
        val items = mutableListOf(item(1), item(2), item(3))
        val cluster = ItemCluster(LatLng(5.0, 5.0), items)
        // Three items meet the minimum of 3, so they become one marker at the cluster's own
        // position with icon 3.
        val marker = render(cluster, center).single()
        assertEquals(LatLng(5.0, 5.0), marker.position)
        assertEquals(3, marker.icon.number)
        assertTrue(controller.renderer.clusterManager.clusterCollection.markers.contains(marker))
        // The cluster holds this very list, so the new item raises its size to 4, and the cached
        // marker is reused with icon 4.
        items.add(item(4))
        assertSame(marker, render(cluster, center).single())
        assertEquals(4, marker.icon.number)
        assertTrue(controller.itemRegistry.markersById.isEmpty())
    }

    @Test
    fun smallClusterHasAMarkerPerItemPlacedOrAnimated() {
        // Two items are below the minimum, so each gets its own marker; with no center, each is
        // placed at once with all its data.
        val placed = render(ItemCluster(LatLng(5.0, 5.0), listOf(item(1), item(2))), null)
        assertEquals(listOf("t1", "t2"), placed.map { it.title })
        assertEquals(listOf("s1", "s2"), placed.map { it.snippet })
        assertEquals(listOf(1, 2), placed.map { it.icon.number })
        assertEquals(listOf(LatLng(1.0, 1.0), LatLng(2.0, 1.0)), placed.map { it.position })
        assertEquals(listOf(1f, 2f), placed.map { it.zIndex })
        assertSame(placed[0], controller.itemRegistry.markersById["i1"]!!.marker)
        assertEquals("i2", controller.itemRegistry.idsByMarkerId[placed[1].id])

        // With a center the marker is animated and ends at the item's position, while the test
        // expects its z-index to stay 0.
        val animated = render(ItemCluster(LatLng(5.0, 5.0), listOf(item(7))), center).single()
        assertEquals(LatLng(7.0, 1.0), animated.position)
        assertEquals(0f, animated.zIndex)
    }

    @Test
    fun cachedItemMarkerIsUpdated() {
        val item = item(1)
        val cluster = ItemCluster(LatLng(5.0, 5.0), listOf(item))
        val marker = render(cluster, null).single()
        // The edits go to the data the item holds; the second render reuses the cached marker and
        // shows the new title, snippet, position and z-index, even with a center.
        item.data.apply { title = "new"; snippet = "changed"; position = LatLng(8.0, 8.0); zIndex = 9f }
        assertSame(marker, render(cluster, center).single())
        assertEquals("new", marker.title)
        assertEquals("changed", marker.snippet)
        assertEquals(LatLng(8.0, 8.0), marker.position)
        assertEquals(9f, marker.zIndex)
    }

    @Test
    fun onlyTheItemTheRegistryHoldsIsTracked() {
        val stale = item(1)
        // Replaces the registry's i1 with a new instance, so stale is no longer the registered
        // one, and rendering it is expected to track nothing.
        item(1)
        val marker = render(ItemCluster(LatLng(5.0, 5.0), listOf(stale)), null).single()
        assertFalse(controller.itemRegistry.markersById.containsKey("i1"))
        assertFalse(controller.itemRegistry.idsByMarkerId.containsKey(marker.id))
    }

    @Test
    fun withoutControllerMarkersAreShownUntracked() {
        // A host with no controller: the marker still gets the item's data, but no registry sees
        // it.
        val renderer = ClusterRenderer(ClusterController(MarkerManager(controller.map)), ClusterHost(null), 3)
        val marker = renderer.render(listOf(ItemCluster(LatLng(5.0, 5.0), listOf(item(1)))), null).single().marker
        assertEquals("t1", marker.title)
        assertTrue(controller.itemRegistry.markersById.isEmpty())
    }

    @Test
    fun defaultsAreIconPresetZeroAndOptionalMode() {
        assertEquals(0, MapDefaults.defaultIcon.number)
        // The property gives one instance each time it is read, unlike Presets.of, which makes a
        // new one per call.
        assertSame(MapDefaults.defaultIcon, MapDefaults.defaultIcon)
        assertEquals(Requirement.OPTIONAL, MapDefaults.defaultMode)
    }
}
