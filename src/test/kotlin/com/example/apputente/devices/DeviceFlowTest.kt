package com.example.apputente.devices

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.AppTest
import com.example.apputente.common.devices.data.Roche.AccuChekStandIn
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.GlucometerControllerManager
import com.example.apputente.common.helpers.LoaderHelper
import com.meldalio.bluecandy.glucometer.sdk.InitializationManager
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerController
import com.meldalio.bluecandy.glucometer.sdk.objectgraph.DaggerInjector
import java.time.Duration
import java.time.LocalDateTime
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedLooper
import pt.jalderel.spms.telemonitsns.R

/**
 * Pairing, guides, my devices, catch-up registration and measuring with a paired device, through
 * the app's screens, with an Accu-Chek Instant glucometer stand-in (prescribed to
 * the seed's patient 987654321) reached through Robolectric's Bluetooth shadows.
 */
@Config(qualifiers = "w411dp-h891dp")
class DeviceFlowTest : AppTest() {
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val devices get() = DevicesManager.getInstance(context)

    @Before fun phone() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The Roche SDK builds its object graph once per process, on the first Application it is
        // given: here each test has an Application of its own, so the graph is built on this one.
        DaggerInjector.blueCandyComponent = null
        InitializationManager(context)
    }

    /** What a test paired stays in the process-wide device registry: leave it as a fresh install finds it. */
    @After fun forgetDevices() {
        devices.resetDevices()
        devices.scanDevicesList.value = emptyList()
        WearableTypeEnum.entries.forEach { devices.updateWearableConnectionStatus(it, ConnectionStatusEnum.NotScannedNotConnected) }
    }

    private fun signInAsPatient() = signIn(SNS, "30111965", "936789012")

    /** The first run, choosing to pair the prescribed devices at its end: ends on the device list. */
    private fun signInToPairing() {
        registerPin(SNS, "30111965", "936789012")
        finishFirstRun(pairDevices = true)
    }

    /**
     * From a list of devices to pair: the glucometer, the search (its animation never ends, so the
     * screens' clock only moves as the test moves it), the meter found, and its link.
     */
    private fun pair(meter: AccuChekStandIn) {
        app.mainClock.autoAdvance = false
        app.onNodeWithTag(text(R.string.ROCHEGLUCOMETER)).performClick()
        awaitScreen(30_000) { shown(text(R.string.deviceFoundViewTag)) }
        val earlierLink = GlucometerControllerManager.getCurrentGlucometerController()
        app.onNode(hasTestTag(text(R.string.ROCHEGLUCOMETER)) and hasText(meter.address, substring = true)).performClick()
        awaitScreen { meter.isBonded }
        awaitLink(earlierLink)
        awaitScreen { shown(text(R.string.learn_use_device), byText = true) }
        app.mainClock.autoAdvance = true
    }

    /**
     * Once bonded, waits for the meter's link while the phone and the meter talk on their own
     * threads: the main thread takes each message as it comes, as a phone's does, and the clock
     * moves on in small steps between (the screens' clock catches up at the end).
     *
     * The Roche SDK posts a new link's controller to the main thread and, on its own thread, at
     * once reports the link ready to whatever listener the controller has then. A phone's idle
     * main thread takes the controller first; here the main thread only runs when the test runs
     * it, so when it took the controller after the report, the report is given again, as the SDK
     * gives it.
     */
    private fun awaitLink(earlierLink: GlucometerController?) {
        val main = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        val status = devices.getConnectionStatusFlow(WearableTypeEnum.ROCHEGLUCOMETER)
        val end = System.currentTimeMillis() + 60_000
        var waited = 0L
        var linkedAt: Long? = null
        while (status.value != ConnectionStatusEnum.PairedConnected) {
            check(System.currentTimeMillis() < end) { "The meter did not link: ${screenTexts()}" }
            main.idleFor(Duration.ofMillis(20))
            waited += 20
            repeat(25) { main.poll(2); main.idle() }
            val link = GlucometerControllerManager.getCurrentGlucometerController()
            if (link != null && link !== earlierLink) {
                if (linkedAt == null) linkedAt = waited
                if (waited - linkedAt == 500L) link.onGlucometerReady()
            }
        }
        app.mainClock.advanceTimeBy(waited)
    }

    /** Home's "pair" card leads to the prescribed devices, where the glucometer is paired. */
    private fun pairFromHome(meter: AccuChekStandIn) {
        click(text(R.string.pair))
        awaitScreen { shown(text(R.string.prescribedDeviceViewTag)) }
        pair(meter)
    }

    private val glucoseCard = hasTestTag("AUTOMATIC") and hasAnyDescendant(hasText("Usar Glucómetro"))

    private fun pairedOnServer() = server.state(SNS).getAsJsonArray("pairedDevices").map { it.asJsonObject.get("macAddress").asString }

    /** The meter is switched off: the link drops and nothing answers the phone any more. */
    private fun switchOff(meter: AccuChekStandIn) {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(meter.address)
        shadowOf(device).setGattConnectionInterceptor { }
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
    }

    private fun backToHome() {
        awaitScreen {
            if (!shown(text(R.string.homeViewTag))) app.activity.onBackPressedDispatcher.onBackPressed()
            shown(text(R.string.homeViewTag)) && !LoaderHelper.isLoading.value
        }
    }

    @Test fun aPrescribedMeterPairedAtTheFirstRunIsRegisteredWithTheServer() {
        val meter = AccuChekStandIn("E8:D0:3C:00:01:01", "92500000101")
        signInToPairing()
        awaitTexts(text(R.string.ROCHEGLUCOMETER), text(R.string.FORATENSIOMETER), text(R.string.STARMAXPODOMETERS5))
        pair(meter)
        awaitScreen { shownText(meter.address) && shown(text(R.string.learn_late)) && meter.address in pairedOnServer() }
        check(meter.isBonded)

        // Later: back to the list, which no longer offers the paired meter
        app.onNodeWithTag(text(R.string.learn_late)).performClick()
        awaitScreen { shown(text(R.string.selectDeviceTag)) && shown(text(R.string.FORATENSIOMETER)) }
        check(!shown(text(R.string.ROCHEGLUCOMETER)))
    }

    @Test fun aSearchThatFindsNothingOffersTheChecklistAndSearchingAgain() {
        signInToPairing()
        click(text(R.string.search_new_device))
        awaitTexts(text(R.string.CheckBeforeDeviceSearch_title), text(R.string.Permissions_active_title), text(R.string.Device_charged_title),
            text(R.string.Device_near_phone_title), text(R.string.Bluetooth_enabled_title))
        click(text(R.string.close))
        awaitScreen { shown(text(R.string.selectDeviceTag)) }

        // No iHealth scale is found: its SDK's licence refuses
        app.mainClock.autoAdvance = false
        app.onNodeWithTag(text(R.string.IHEALTHSCALE)).performClick()
        awaitScreen { shown(text(R.string.noDeviceFoundViewTag)) }
        click(text(R.string.search_again))
        awaitScreen { shown(text(R.string.scanDeviceViewTag)) }
        awaitScreen { shown(text(R.string.noDeviceFoundViewTag)) }
        click(text(R.string.CheckBeforeDeviceSearch_title))
        awaitScreen { shown(text(R.string.verificationBeforeDeviceTag)) }
        click(text(R.string.close))
        awaitScreen { shown(text(R.string.selectDeviceTag)) }
    }

    @Test fun aMeterThatDoesNotAnswerShowsTheErrorAndBackReturnsToTheMeterFound() {
        val meter = AccuChekStandIn("E8:D0:3C:00:01:03", "92500000103")
        signInAsPatient()
        click(text(R.string.pair))
        awaitScreen { shown(text(R.string.prescribedDeviceViewTag)) }
        app.mainClock.autoAdvance = false
        app.onNodeWithTag(text(R.string.ROCHEGLUCOMETER)).performClick()
        awaitScreen(30_000) { shown(text(R.string.deviceFoundViewTag)) }
        switchOff(meter)
        app.onNode(hasText(meter.address, substring = true)).performClick()
        awaitScreen(30_000) { shown(text(R.string.Connect_DeviceScreen_ErrorTitle), byText = true) }
        app.activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen { shown(text(R.string.deviceFoundViewTag)) && shownText(meter.address) }
        check(meter.address !in pairedOnServer())
    }

    @Test fun theUsageGuideGoesThroughItsPagesBackToWhereItWasOpened() {
        val meter = AccuChekStandIn("E8:D0:3C:00:01:04", "92500000104")
        signInAsPatient()
        pairFromHome(meter)
        click(text(R.string.learn_use_device))
        awaitScreen { shown(text(R.string.onBoardingGlobalDeviceTag)) }
        click(text(R.string.SeeGuide))
        // Back from the guide's first page stays on the screen that opened it, which opens the guide again
        awaitScreen { shown(text(R.string.rocheGuidePage1)) }
        app.activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen { shown(text(R.string.onBoardingGlobalDeviceTag)) }
        advance(1_000)
        check(shown(text(R.string.onBoardingGlobalDeviceTag)) && !shown(text(R.string.rocheGuidePage1))) { screenTexts() }
        click(text(R.string.SeeGuide))
        for (page in listOf(R.string.rocheGuidePage1, R.string.rocheGuidePage2, R.string.rocheGuidePage3, R.string.rocheGuidePage4, R.string.rocheGuidePage5)) {
            awaitScreen { shown(text(page)) }
            click(text(R.string.next))
        }
        click(text(R.string.understood))
        awaitScreen { shown(text(R.string.prescribedDeviceViewTag)) }
    }

    @Test fun myDevicesShowThePairedMeterWhichCanBeForgotten() {
        val meter = AccuChekStandIn("E8:D0:3C:00:01:05", "92500000105")
        signInAsPatient()
        pairFromHome(meter)
        awaitScreen { meter.address in pairedOnServer() }
        backToHome()
        app.onNodeWithTag(text(R.string.navBarItemMyPlanTag)).performClick()
        awaitScreen { shown(text(R.string.view_all), byText = true) }
        click(text(R.string.view_all))
        awaitTexts(text(R.string.paired_devices), text(R.string.to_pair_devices))
        app.onNodeWithTag(text(R.string.ROCHEGLUCOMETER)).performClick()
        awaitScreen { shown(text(R.string.detailsDeviceViewTag)) && shownText(meter.address) }
        click(text(R.string.forget_device))
        click(text(R.string.forget_dialog))
        awaitScreen { meter.address !in pairedOnServer() && !LoaderHelper.isLoading.value }
        check(server.received("unpairDevice").any { it.asJsonObject.get("macAddress").asString == meter.address })
        // Back on the list, which tells the meter is forgotten
        awaitScreen { shown(text(R.string.prescribedDeviceViewTag)) && shown(text(R.string.modal_sucess_forget_device_title), byText = true) }
    }

    @Test fun aMeterPairedOfflineIsRegisteredWhenTodaysPlanIsPulled() {
        val meter = AccuChekStandIn("E8:D0:3C:00:01:06", "92500000106")
        signInAsPatient()
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val network = context.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        pairFromHome(meter)
        advance(5_000)
        check(meter.address !in pairedOnServer())

        // The meter goes to sleep and the phone is back online
        switchOff(meter)
        awaitScreen { devices.getListDevices().any { it.connectionStatus == ConnectionStatusEnum.PairedNotConnected } }
        connectivity.setActiveNetworkInfo(network)
        backToHome()
        app.onNodeWithTag(text(R.string.todayViewScrollTag)).performTouchInput { swipeDown(startY = centerY, endY = bottom) }
        awaitScreen { meter.address in pairedOnServer() }
    }

    @Test fun thePlusButtonMeasuresWithAPairedMeter() {
        val meter = AccuChekStandIn("E8:D0:3C:00:01:07", "92500000107")
        meter.store(123, LocalDateTime.now().minusMinutes(5))
        signInAsPatient()
        pairFromHome(meter)
        backToHome()
        app.onNodeWithTag(text(R.string.navBarAddButtonTag)).performClick()
        awaitScreen { shown(text(R.string.modalDeviceTag)) }
        app.onNodeWithTag(text(R.string.modalDeviceTag)).performClick()
        awaitScreen { shown(text(R.string.ROCHEGLUCOMETER)) }
        app.onNodeWithTag(text(R.string.ROCHEGLUCOMETER)).performClick()
        awaitScreen { shown(text(R.string.start_sync), byText = true) }
        click(text(R.string.start_sync))
        awaitScreen(30_000) { shown(text(R.string.sendMeasurementTag)) }
        click(text(R.string.send_measurement))
        awaitScreen { server.received("syncMeasurementRecords").flatMap { it.asJsonArray }.any { it.asJsonObject.get("value").asString == "123.0" } }
        val reading = server.received("postEventHub").flatMap { it.asJsonArray }.map { it.asJsonObject }.single { it.get("deviceId").asString == meter.address }
        assertEquals("CAPGLY", reading.get("measurementCode").asString)
        assertEquals("123.0", reading.get("measurementValue").asString)
        // Measured on the patient's own initiative: outside any prescription
        assertFalse(reading.has("prescriptionId"))
    }

    @Test fun aTodayCardSyncsThePairedMeterAndSendsTheReading() {
        val meter = AccuChekStandIn("E8:D0:3C:00:01:08", "92500000108")
        meter.store(105, LocalDateTime.now().minusMinutes(10))
        signInAsPatient()
        pairFromHome(meter)
        backToHome()
        app.onNode(hasText(text(R.string.todayView_textButton_wearable)) and hasAnyAncestor(glucoseCard), useUnmergedTree = true)
            .performScrollTo().performClick()
        awaitScreen { shown(text(R.string.start_sync), byText = true) }
        click(text(R.string.start_sync))
        awaitScreen(30_000) { shown(text(R.string.sendMeasurementTag)) }
        click(text(R.string.send_measurement))
        awaitScreen { server.received("syncMeasurementRecords").flatMap { it.asJsonArray }.any { it.asJsonObject.get("value").asString == "105.0" } }
        val record = server.received("syncMeasurementRecords").flatMap { it.asJsonArray }.map { it.asJsonObject }.first { it.get("value").asString == "105.0" }
        assertEquals("2001", record.get("prescriptionId").asString)
        val pushed = server.received("postEventHub").flatMap { it.asJsonArray }.map { it.asJsonObject }.filter { it.get("deviceId").asString == meter.address }
        check(pushed.isNotEmpty() && pushed.all { it.get("prescriptionId").asString == "2001" && it.get("measurementValue").asString == "105.0" })

        // The card is done and leads to the reading in the history
        val history = hasText(text(R.string.todayView_textButton_history)) and hasAnyAncestor(glucoseCard)
        awaitScreen(30_000) { app.onAllNodes(history, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        app.onNode(history, useUnmergedTree = true).performScrollTo().performClick()
        awaitScreen(30_000) { shown(text(R.string.historyViewTag)) && shownText("105") }
    }

    companion object {
        const val SNS = "987654321"

        /** The next Application to start builds the Roche SDK's object graph on itself. */
        @AfterClass @JvmStatic fun releaseRocheSdk() {
            DaggerInjector.blueCandyComponent = null
        }
    }
}
