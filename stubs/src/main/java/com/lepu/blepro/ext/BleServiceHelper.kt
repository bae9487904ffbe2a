// Stand-in for the Lepu BlePro SDK's BleServiceHelper (only the members the app calls). It scans
// with the phone's BluetoothLeScanner for the oximeters it knows by name, links to them through
// BluetoothGatt (UART service), asks for real-time data once a second with the A5 frames of doac
// and posts what doac decodes from the replies to the LiveEventBus keys com.lepu.ble.*.
@file:Suppress("DEPRECATION")

package com.lepu.blepro.ext

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lepu.blepro.event.InterfaceEvent
import com.lepu.blepro.ext.pc60fw.WorkingStatus
import com.lepu.blepro.objs.Bluetooth
import com.lepu.blepro.observer.BleChangeObserver
import doac.ChecksumTable
import doac.CommandFrames2
import doac.Frame
import doac.WaveParamPacket
import doah.ByteArrayUtils
import doah.DebugLog
import java.util.UUID

@SuppressLint("MissingPermission")
class BleServiceHelper private constructor() {

    private lateinit var application: Application
    private val main = Handler(Looper.getMainLooper())
    private var scanModels = IntArray(0)
    private val found = mutableSetOf<String>()
    private val interfaces = mutableMapOf<Int, OxyInterface>()
    private val observers = mutableMapOf<BleChangeObserver, IntArray>()

    fun initService(application: Application): BleServiceHelper {
        this.application = application
        LiveEventBus.get<Boolean>("com.lepu.ble.service.interface.init").post(true)
        return this
    }

    fun initLog(enable: Boolean): BleServiceHelper {
        DebugLog.setEnabled(enable)
        return this
    }

    /** Scans for the given models; each device found is posted once per scan. */
    fun startScan(models: IntArray = MODELS.keys.toIntArray()) {
        val scanner = adapter().bluetoothLeScanner ?: return
        scanner.stopScan(scanCallback)
        scanModels = models
        found.clear()
        scanner.startScan(scanCallback)
    }

    fun stopScan() {
        adapter().bluetoothLeScanner?.stopScan(scanCallback)
    }

    /** Readies the protocol interface of a model, which connect then uses. */
    fun setInterfaces(model: Int) {
        interfaces.getOrPut(model) { OxyInterface(model) }
    }

    fun connect(context: Context, model: Int, device: BluetoothDevice) {
        interfaces[model]?.connect(context, device)
    }

    /** Closes the links; this stand-in never links again by itself, whatever autoReconnect says. */
    fun disconnect(autoReconnect: Boolean) {
        interfaces.values.forEach { it.disconnect() }
    }

    internal fun addObserver(observer: BleChangeObserver, models: IntArray) {
        observers[observer] = models
    }

    internal fun removeObserver(observer: BleChangeObserver) {
        observers.remove(observer)
    }

    private fun adapter(): BluetoothAdapter =
        (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private fun stateChanged(model: Int, state: Int) = main.post {
        observers.filterValues { model in it }.keys.forEach { it.onBleStateChanged(model, state) }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val name = result.scanRecord?.deviceName ?: return
            val model = MODELS.entries.firstOrNull { name.startsWith(it.value.first) }?.key ?: return
            if (model in scanModels && found.add(result.device.address)) {
                LiveEventBus.get<Bluetooth>("com.lepu.ble.device.found")
                    .post(Bluetooth(model, name, result.device, result.device.address))
            }
        }
    }

    /**
     * The link to one oximeter: frames A5, cmd, ~cmd, flag, seq, length (little-endian), payload,
     * CRC-8, which may arrive split over several notifications.
     */
    private inner class OxyInterface(private val model: Int) : BluetoothGattCallback() {
        private val key = "com.lepu.ble." + MODELS.getValue(model).second
        private var gatt: BluetoothGatt? = null
        private var buffer = ByteArray(0)
        private var runStatus = 0
        private val poll = object : Runnable {
            override fun run() {
                // command 0x03 with the wave rate 125: the real-time data request
                write(CommandFrames2.buildSetFlag())
                main.postDelayed(this, RT_INTERVAL_MS)
            }
        }

        fun connect(context: Context, device: BluetoothDevice) {
            buffer = ByteArray(0)
            runStatus = 0
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE)
        }

        fun disconnect() {
            main.removeCallbacks(poll)
            gatt?.disconnect()
        }

        private fun write(frame: ByteArray) {
            val rx = gatt?.getService(UART)?.getCharacteristic(UART_RX) ?: return
            rx.value = frame
            gatt?.writeCharacteristic(rx)
        }

        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                main.removeCallbacks(poll)
                g.close()
                gatt = null
                stateChanged(model, DISCONNECTED)
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            val tx = g.getService(UART)?.getCharacteristic(UART_TX) ?: return g.disconnect()
            g.setCharacteristicNotification(tx, true)
            val config = tx.getDescriptor(CLIENT_CONFIG)
            config.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            g.writeDescriptor(config)
        }

        override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            stateChanged(model, CONNECTED)
            main.post(poll)
        }

        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            buffer += characteristic.value
            while (buffer.size >= 8) {
                val start = buffer.indexOf(0xA5.toByte())
                if (start != 0) {
                    buffer = if (start < 0) ByteArray(0) else buffer.copyOfRange(start, buffer.size)
                    continue
                }
                val length = ByteArrayUtils.bytesToInt(buffer.copyOfRange(5, 7))
                if (buffer[2] != buffer[1].toInt().inv().toByte()) {
                    buffer = buffer.copyOfRange(1, buffer.size)
                    continue
                }
                if (buffer.size < 8 + length) return
                val frame = buffer.copyOfRange(0, 8 + length)
                buffer = buffer.copyOfRange(8 + length, buffer.size)
                if (ChecksumTable.tableChecksum(frame) == frame.last()) received(Frame(frame))
            }
        }

        private fun received(frame: Frame) {
            if (frame.cmd != RT_DATA) return
            val param = WaveParamPacket(frame.data).param
            LiveEventBus.get<InterfaceEvent>("$key.rt.param").post(InterfaceEvent(model, param))
            if (param.runStatus != runStatus) {
                runStatus = param.runStatus
                LiveEventBus.get<InterfaceEvent>("$key.working.status")
                    .post(InterfaceEvent(model, WorkingStatus(runStatus)))
            }
        }
    }

    companion object {
        /** Model ids, with the name their devices advertise and their event keys. */
        private val MODELS = mapOf(85 to ("PC-60FW" to "pc60fw"), 86 to ("PF-10AW" to "pf10aw1"))
        private const val DISCONNECTED = 0
        private const val CONNECTED = 1
        private const val RT_DATA = 0x03
        private const val RT_INTERVAL_MS = 1000L
        private val UART = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        private val UART_RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        private val UART_TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        private val helper = BleServiceHelper()

        @JvmStatic
        fun getBleServiceHelper(): BleServiceHelper = helper
    }
}
