package com.example.apputente.common.devices

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.session.FakeAndroidKeyStore
import com.example.apputente.data.models.local.devicesDb.Devices
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A device read through its class in the app, as the program joins it: the prescribed device
 * stored in the database, DevicesManager mapping it to its class, Bluetooth on and granted.
 *
 * The device SDKs and DevicesManager are process-wide singletons holding the Application and the
 * Bluetooth adapter they were started with; Robolectric gives each test a new Application and
 * adapter but keeps statics within a sandbox. So each device test class asks for a sandbox of its
 * own (a distinct `instrumentedPackages` name that matches no class), as a new app process.
 */
@RunWith(RobolectricTestRunner::class)
abstract class DeviceTest {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so it is reached only after the test's Application exists.
     */
    val manager: DevicesManager by lazy { DevicesManager.getInstance(app) }

    /** The device of this type as DevicesManager holds it now (a status change puts a new object there). */
    fun device(type: WearableTypeEnum): IWearable = manager.getDeviceByType(type)!!

    /** The patient's device of this type, stored as the programme sync stores it, then loaded by DevicesManager. */
    fun prescribe(type: WearableTypeEnum): IWearable {
        // Permissions and an enabled adapter come before the reload, which may start the device
        // SDKs.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        runBlocking {
            // Only the one row below is prescribed, whatever an earlier test stored.
            DatabaseManager.getInstance().clearAllDataTables()
            DatabaseManager.getInstance().devicesRepository.insert(
                Devices(name = type.name, type = type.name, address = "", status = ConnectionStatusEnum.NotScannedNotConnected.name)
            )
            // DevicesManager reads the table again and builds the class for the row.
            manager.reloadDevices()
        }
        return device(type)
    }

    /**
     * Waits for [condition] while the main looper's clock follows the wall clock, so the app's own
     * delays and timeouts last as long as on a phone, whatever the speed of the machine.
     */
    fun await(what: String, timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val start = System.currentTimeMillis()
        var last = start
        while (!condition()) {
            // Checked before each pause, so a timeout fails with the name of what was awaited.
            check(System.currentTimeMillis() - start < timeoutMs) { "$what: not within ${timeoutMs / 1000} s" }
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            // The looper moves by the real time passed since the last step: a 20 ms sleep plus the
            // time the condition took.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        }
    }

    /** Runs [block] off the main thread, as the app's view models do, and returns what it threw. */
    fun offMain(what: String, block: () -> Unit): Throwable? {
        var error: Throwable? = null
        // Everything thrown, assertion errors included, is returned rather than lost with the
        // worker thread.
        val worker = thread { try { block() } catch (e: Throwable) { error = e } }
        // The main looper keeps running while the worker blocks, so whatever it posts to the main
        // thread is run. Null means the block returned.
        await(what) { !worker.isAlive }
        return error
    }

    companion object {
        /**
         * Before any test of the class, since the app's session reads the Android keystore.
         */
        @BeforeClass @JvmStatic fun keyStore() = FakeAndroidKeyStore.install()
    }
}
