package com.example.apputente.business.application

import com.clj.fastble.data.BleDevice

/**
 * Store global para a última lista de dispositivos conectados.
 */
object BleReconnectStore {
    /**
     * Filled when the app goes to the background and read back when it returns to the foreground.
     */
    val lastConnectedMacs = mutableListOf<BleDevice>()
}
