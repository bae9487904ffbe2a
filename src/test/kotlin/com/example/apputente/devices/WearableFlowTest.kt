package com.example.apputente.devices

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.AppTest
import com.example.apputente.common.devices.data.Starmax.StarmaxS5StandIn
import com.example.apputente.common.devices.data.Vibeat.Pf10awStandIn
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.LoaderHelper
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.jalderel.spms.telemonitsns.R

/**
 * The Vibeat PF-10AW oximeter and the Starmax S5 band, prescribed to the seed's patient 246813579,
 * paired and synced from Today's cards through the app's screens, with stand-ins reached through
 * Robolectric's Bluetooth shadows. The device SDKs are process-wide singletons started on the
 * first Application they see: the class runs in a sandbox of its own, as a new app process.
 */
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["sandbox.wearable.flow"])
class WearableFlowTest : AppTest() {
    /**
     * Read on each use, so it is always the Application of the test that is running.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val devices get() = DevicesManager.getInstance(context)

    @Before fun phone() {
        // Granted before each test so the scan and connect paths run without a permission request:
        // the first two for newer Android releases, the location ones for scans on older releases.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Switched on so a device card goes to the search, not to the Bluetooth error dialog that
        // HomeTest reaches with the adapter off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /**
     * Waits while the phone and the device talk on their own threads: app time moves on in small
     * steps as the wall clock does (the screens' clock stands still between, the search's
     * animation never ending), so the app's connect timeouts last as on a phone.
     */
    private fun awaitRadio(what: String, condition: () -> Boolean) {
        // Capped at 60 s of wall time; on timeout the failure names what was awaited and lists the
        // screen's texts.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "$what: ${screenTexts()}" }
            // Sleeping and advancing by the same 20 ms keeps app time level with the device
            // threads: a 10 s app timeout expires after about 500 rounds, roughly 10 s of real
            // waiting.
            Thread.sleep(20)
            advance(20)
        }
    }

    /** Home's "pair" card, the device's search, the device found and its link, registered with the server. */
    private fun pair(type: WearableTypeEnum, name: Int, address: String) {
        click(text(R.string.pair))
        awaitScreen { shown(text(R.string.prescribedDeviceViewTag)) }
        // Held from the search on: its animation never ends, so a running clock would never let
        // the screens settle.
        app.mainClock.autoAdvance = false
        app.onNodeWithTag(text(name)).performClick()
        // Up to 30 s for the scan to find the device and show its address.
        awaitScreen(30_000) { shown(text(R.string.deviceFoundViewTag)) && shownText(address) }
        // Tag and address together pick this device's row, not another of the same model.
        app.onNode(hasTestTag(text(name)) and hasText(address, substring = true)).performClick()
        // The link is made on the device threads, and the held clock moves only through
        // awaitRadio's steps.
        awaitRadio("the link") { devices.getConnectionStatusFlow(type).value == ConnectionStatusEnum.PairedConnected }
        awaitScreen { shown(text(R.string.learn_use_device), byText = true) }
        // Released once the search is gone, so the rest runs on the screens' usual clock.
        app.mainClock.autoAdvance = true
        // Paired only once the server's state lists this address among the patient's paired
        // devices.
        awaitScreen { address in server.state(SNS).getAsJsonArray("pairedDevices").map { it.asJsonObject.get("macAddress").asString } }
        awaitScreen {
            // Back is pressed until Home shows, however many screens the pairing left on top.
            if (!shown(text(R.string.homeViewTag))) app.activity.onBackPressedDispatcher.onBackPressed()
            shown(text(R.string.homeViewTag)) && !LoaderHelper.isLoading.value
        }
    }

    /**
     * The device's Today card: sync (the device measuring once the phone waits for it), send, and
     * on to the history; returns what the event hub got from the device, by measurement code
     * (each value under its own prescription).
     */
    private fun syncAndSend(type: WearableTypeEnum, shortName: Int, address: String, measure: () -> Unit = {}): Map<String, String> {
        // Several AUTOMATIC cards can be on Today, so the card is picked by its tag and its "use"
        // text with the short name.
        val card = hasTestTag("AUTOMATIC") and hasAnyDescendant(hasText(context.getString(R.string.to_use, text(shortName))))
        // Looked up in the unmerged tree, where the button's text is a node of its own inside the
        // card.
        app.onNode(hasText(text(R.string.todayView_textButton_wearable)) and hasAnyAncestor(card), useUnmergedTree = true)
            .performScrollTo().performClick()
        awaitScreen { shown(text(R.string.start_sync), byText = true) }
        click(text(R.string.start_sync))
        // The app reads what came after a fixed wait: app time goes no faster than the device's
        app.mainClock.autoAdvance = false
        // The device measures only after the sync started and with the clock held, so its reading
        // falls inside the app's fixed wait.
        measure()
        awaitRadio("the readings") { shown(text(R.string.sendMeasurementTag)) }
        app.mainClock.autoAdvance = true
        click(text(R.string.send_measurement))
        // The card is done once every prescription was sent, and leads to the readings in the history
        val history = hasText(text(R.string.todayView_textButton_history)) and hasAnyAncestor(card)
        awaitScreen(30_000) { app.onAllNodes(history, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // Only this device's events, matched by its address in deviceId, so the oximeter's earlier
        // posts are left out for the band.
        val pushed = server.received("postEventHub").flatMap { it.asJsonArray }.map { it.asJsonObject }.filter { it.get("deviceId").asString == address }
        check(pushed.all { it.has("prescriptionId") }) { "sent outside the prescriptions: $pushed" }
        // Keyed by code: a code posted twice would keep only its last value.
        val values = pushed.associate { it.get("measurementCode").asString to it.get("measurementValue").asString }
        // ... and the measurement records, each under the prescription its value was sent for
        fun JsonObject.row(code: String, value: String) = listOf(get("prescriptionId")?.asString, get(code).asString, get(value).asString).toString()
        // Done only when this device type's records match the posted events one for one.
        awaitScreen {
            server.received("syncMeasurementRecords").flatMap { it.asJsonArray }.map { it.asJsonObject }
                .filter { it.get("deviceType")?.asString == type.name }.map { it.row("clinicalDataType", "value") }
                .sorted() == pushed.map { it.row("measurementCode", "measurementValue") }.sorted()
        }
        app.onNode(history, useUnmergedTree = true).performScrollTo().performClick()
        awaitScreen(30_000) { shown(text(R.string.historyViewTag)) }
        return values
    }

    @Test fun theOximeterAndTheBandArePairedSyncedAndTheirReadingsSentAndShownInHistory() {
        val oximeter = Pf10awStandIn("D4:36:39:A1:B2:C3", "PF-10AW")
        signIn(SNS, "21071950", "965432187")

        pair(WearableTypeEnum.OXIMETER_VIBEAT_PF10AW, R.string.VIBEATOXIMETER, oximeter.address)
        assertEquals(mapOf("PEROXYSAT" to "97", "HEARTRATE" to "72"), syncAndSend(WearableTypeEnum.OXIMETER_VIBEAT_PF10AW, R.string.VIBEATOXIMETER_SHORT, oximeter.address) {
            oximeter.measure(97, 72, 2.5f)
        })
        awaitScreen { shownText("97") && shownText("72") }
        app.onNodeWithTag(text(R.string.navBarItemTodayTag)).performClick()
        awaitScreen { shown(text(R.string.todayViewScrollTag)) && !LoaderHelper.isLoading.value }
        // The band, switched on later
        val band = StarmaxS5StandIn("E1:5A:33:12:34:56", "S5", 68, 96, 5432, 3890)
        pair(WearableTypeEnum.PODOMETER_STARMAX_S5, R.string.STARMAXPODOMETERS5, band.address)
        // The band passes no measure step: its readings come from its constructor, and its 3890
        // arrives as DPD "3.89", a thousandth of it.
        assertEquals(mapOf("HEARTRATE" to "68", "PEROXYSAT" to "96", "NSD" to "5432", "DPD" to "3.89"),
            syncAndSend(WearableTypeEnum.PODOMETER_STARMAX_S5, R.string.STARMAXPODOMETERS5_SHORT, band.address))
        awaitScreen { shownText("68") && shownText("96") && shownText("5432") && shownText("3.89") }
    }

    companion object {
        const val SNS = "246813579"
    }
}
