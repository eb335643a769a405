/*
 * Checks each of the sixteen inspector channels through a real MapController on its own messenger,
 * with test services, options and overlays. Cases 0 to 3, 5, 6, 14 and 15 read the ui service; 7
 * and 8 read the map service; 4 and 11 read the options; 9, 10 and 12 look up overlays by id; and
 * 13 reads the camera.
 */
package unnamed

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapInspectorTest {
    private val mapService = MapService()
    private val uiService = MapService()
    private val messenger = MessageRouter()
    private val options = MapOptions().apply { trafficEnabled = true }
    private val map = MapClient(MapDelegate(mapService), UiSettingsDelegate(uiService),
        CameraPosition(LatLng(1.5, -2.5), 12f, 30f, 90f))
    private val controller = MapController(messenger, map, options)

    private fun send(caseId: Int, args: Any? = null): List<*> {
        var reply: Any? = null
        // The reply is read as soon as send returns, so the messenger must call back before then;
        // otherwise the cast fails on null.
        messenger.send("unnamed.MapInspector/$caseId", args) { reply = it }
        return reply as List<*>
    }

    /** Each case reads its own code on its own service: set alone it reads true, every other code set reads false. */
    private fun assertReadsCode(service: MapService, caseId: Int, code: Int) {
        // Clearing before and after each phase keeps one phase's codes out of the next.
        service.flags.clear()
        service.flags[code] = -1
        assertEquals("case $caseId", listOf(true), send(caseId))
        service.flags.clear()
        (0..50).filter { it != code }.forEach { service.flags[it] = 1 }
        assertEquals("case $caseId", listOf(false), send(caseId))
    }

    @Test
    fun uiSettingsFlagsComeFromTheirTransactionCodes() {
        mapOf(0 to 12, 1 to 14, 2 to 13, 3 to 10, 5 to 19, 6 to 11, 14 to 15, 15 to 9)
            .forEach { (caseId, code) -> assertReadsCode(uiService, caseId, code) }
    }

    @Test
    fun mapFlagsComeFromTheMapService() {
        (0..50).forEach { uiService.flags[it] = 1 }
        // Every ui code is set just above, so cases 7 and 8 are checked against a ui service that
        // is not empty.
        assertReadsCode(mapService, 7, 40)
        assertReadsCode(mapService, 8, 17)
    }

    @Test
    fun trafficAndFlatBuildingsComeFromTheOptions() {
        assertEquals(listOf(true), send(4))
        assertEquals(listOf(false), send(11))
        // The options change after the controller exists, and the replies follow, so they are read
        // at each call.
        options.trafficEnabled = false
        options.flatBuildings = true
        assertEquals(listOf(false), send(4))
        assertEquals(listOf(true), send(11))
    }

    @Test
    fun overlaysAreInspectedById() {
        controller.polygons["p1"] = "polygon"
        controller.polylines["l1"] = "polyline"
        controller.tileOverlays["t1"] = "tiles"
        assertEquals(listOf("polygon"), send(9, listOf("p1")))
        assertEquals(listOf("polyline"), send(10, listOf("l1")))
        assertEquals(listOf("tiles"), send(12, listOf("t1")))
        // An id from another overlay kind gives [null], because each case looks only in its own
        // map.
        assertNull(send(9, listOf("l1"))[0])
        assertNull(send(10, listOf("t1"))[0])
        assertNull(send(12, listOf("p1"))[0])
    }

    @Test
    fun cameraIsReportedFieldByField() {
        // In CameraPosition's argument order, the camera was built with target (1.5, -2.5), zoom
        // 12, tilt 30 and bearing 90.
        val camera = send(13)[0] as CameraSnapshot
        assertEquals(90.0, camera.bearing, 0.0)
        assertEquals(listOf(1.5, -2.5), camera.target)
        assertEquals(30.0, camera.tilt, 0.0)
        assertEquals(12.0, camera.zoom, 0.0)
    }

    @Test
    fun aTargetThatIsNoMapControllerGetsFailureReplies() {
        // The second setUp replaces the handlers on the same messenger; the empty target is
        // expected to fail every case with a three-entry error whose code is ClassCastException.
        MapInspector.setUp(messenger, object : MapInspector {})
        for (caseId in 0..15) {
            val reply = send(caseId, listOf("p1"))
            assertEquals(3, reply.size)
            assertEquals("ClassCastException", reply[0])
        }
    }
}
