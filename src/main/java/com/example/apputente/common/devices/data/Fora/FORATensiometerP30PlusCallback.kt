/*
 * Turns events from a BLE scanner and a Bluetooth connection handler into updates of a shared scan
 * list and meter state for FORA tensiometer devices. bleUtilsCallBack returns a listener that
 * filters scanned or lost devices by name, then adds or removes FORATensiometerP30Plus entries in
 * DevicesManager's scanDevicesList. mBTConnectionCallBack returns a main-looper Handler that sends
 * state-change messages to handleStateChange. That method logs each state and, for some states,
 * starts listening, connects over LE, or detects the connected meter. Those steps read the
 * connection from FORATensiometerConnectionManager, so it must be set before such messages arrive.
 */
package com.example.apputente.common.devices.data.Fora

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.FORATensiometerConnectionManager
import com.example.apputente.common.devices.manager.FORATensiometerMeterManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.velveria.pclinklibrary.android.bluetooth.util.BluetoothUtil
import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection
import com.velveria.pclinklibrary.exceptions.NotSupportMeterException
import com.velveria.pclinklibrary.interfaces.BleUtilsListener
import com.velveria.pclinklibrary.meter.util.MeterManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Context is passed to every FORATensiometerP30Plus built here and to LeConnect when a scanned
 * device is connected.
 */
class FORATensiometerP30PlusCallback(private val context: Context) {

    /**
     * Both arguments are handed unchanged to each FORATensiometerP30Plus this listener creates.
     */
    fun bleUtilsCallBack(
        callback: FORATensiometerP30PlusCallback,
        registerCallbacks: RegisterCallbacks,
    ) = object : BleUtilsListener {
        override fun onScanned(device: BluetoothDevice, rssi: Int) {
            // Devices whose name does not contain FORA are dropped here; isForaDevice has already
            // logged them.
            if(!isForaDevice(device))
                return

            val tensiometerWearable =
                FORATensiometerP30Plus(callback, registerCallbacks, context).apply {
                    macAddress = device.address
                }

            // Keep a single entry per MAC address
            val devices = DevicesManager.getInstance(Application()).scanDevicesList.value
                .toMutableList()
                .apply {
                    // distinctBy keeps the first item for each MAC, so an entry already in the
                    // list wins over the new one: [A(mac X)] plus new B(mac X) gives [A].
                    add(tensiometerWearable)
                }
                .distinctBy { wearableItem ->
                    wearableItem.macAddress
                }

            // A new list is assigned rather than the current one being mutated, so the value's
            // reference changes on every scan of a FORA device.
            DevicesManager.getInstance(Application()).scanDevicesList.value = devices

            CoroutineScope(Dispatchers.IO).launch {
                // Logging runs in a separate IO coroutine, so it may finish after later events are
                // handled.
                LogsManager.getInstance().log(LogType.INFO, "Novo dispositivo BLE descoberto: ${device.address} com RSSI: $rssi")
            }
        }

        override fun onLost(device: BluetoothDevice) {
            if(!isForaDevice(device))
                return

            // This fresh instance only serves as the removal key. remove succeeds only if
            // FORATensiometerP30Plus equality matches a listed entry, for example by MAC address.
            val tensiometerWearable =
                FORATensiometerP30Plus(callback, registerCallbacks, context).apply {
                    macAddress = device.address
                }
            val devices = DevicesManager.getInstance(Application())
                .scanDevicesList.value.toMutableList().apply {
                    remove(tensiometerWearable)
                }
            DevicesManager.getInstance(Application()).scanDevicesList.value = devices
        }
    }

    /**
     * Does a case-insensitive substring match on the name. A null name counts as not FORA and is
     * logged as the text "null".
     */
    private fun isForaDevice(device: BluetoothDevice): Boolean {
        val name = device.name
        val contains = name?.contains("FORA", true) ?: false
        if (!contains) {
            CoroutineScope(Dispatchers.IO).launch {
                dispositivoNaoForaEncontrado(device, name.toString())
            }

        }
        return contains
    }

    /**
     * Wraps the given connection in a LeConnectedListener so LE connection events reach
     * FORATensiometerP30PlusCallbackLeConnectedListener.
     */
    fun mLeConnectedCallBack(mConnection: AndroidBluetoothConnection): AndroidBluetoothConnection.LeConnectedListener =
        FORATensiometerP30PlusCallbackLeConnectedListener(mConnection)

    fun mBTConnectionCallBack(): Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                try {
                    // For what 1 the new state is read from arg1. What 5 only logs, and any other
                    // value logs and then falls back to the default Handler behaviour.
                    when (msg.what) {
                        1 -> {
                            CoroutineScope(Dispatchers.IO).launch {
                                mudancaEstadoConexaoBluetooth(msg)
                            }
                            handleStateChange(msg.arg1)
                        }
                        5 -> Log.i("INFO", "Show Message")
                        else -> {
                            Log.i("INFO", "Show Message")
                            super.handleMessage(msg)
                        }
                    }
                } catch (e: NotSupportMeterException) {
                    // Only NotSupportMeterException is caught here; any other exception thrown
                    // while handling the message propagates out of handleMessage.
                    CoroutineScope(Dispatchers.IO).launch {
                        medidorNaoSuportado(e)
                    }

                }
            }
        }

    /**
     * States without a branch are ignored. States 1, 4 and 6 dereference the current connection
     * with !!, so they require FORATensiometerConnectionManager to hold one.
     */
    private fun handleStateChange(state: Int) {
        when (state) {
            0 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    estadoNoneFora()
                }
            }
            1 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    entrandoEstadoEscutaFora()
                }
                FORATensiometerConnectionManager.getCurrentMConnection()!!.listen()
            }
            2 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    conectandoFora()
                }
            }
            4 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "Conexão estabelecida no modo de escuta FORA.")
                }
                handleMeterConnection(FORATensiometerConnectionManager.getCurrentMConnection()!!)
            }
            5 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    estadoNullExceptionFora()
                }
            }
            6 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    dispositivoForaEncontrado()
                }
                handleDeviceScanned(FORATensiometerConnectionManager.getCurrentMConnection()!!)
            }
            10000 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    estadoTimeoutFora()
                }
            }
        }
    }

    private fun handleDeviceScanned(mConnection: AndroidBluetoothConnection) {
        // The LE connect is attempted only when the connection reports an address. The log below
        // runs either way and may show null.
        mConnection.connectedDeviceAddress?.let {
            val mSelectedDevice = BluetoothUtil.getPairedDevice(it)
            mConnection.LeConnect(context, mSelectedDevice)
        }
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.getInstance().log(LogType.INFO, "Gerenciando conexão com dispositivo BLE: ${mConnection.connectedDeviceAddress} FORA")
        }
        Log.d("INFOOS", "Conexão")
    }

    private fun handleMeterConnection(mConnection: AndroidBluetoothConnection) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.getInstance().log(LogType.INFO, "Atualizando o medidor detectado FORA.")
            }
            Log.d("INFOOS", "METER")
            // If no meter is detected, the !! on the next line throws. The generic catch turns
            // that into an error log instead of a crash.
            val meter = MeterManager.detectConnectedMeter(mConnection)
            FORATensiometerMeterManager.updateMeter(meter!!)
        } catch (e: Exception) {
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.getInstance().log(LogType.ERROR, "Erro ao detectar medidor: ${e.message} FORA")
            }
        }
    }
}
