package com.example.apputente.common.devices.manager

import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection

/**
 * Singleton object to manage the FORA Tensiometer Android Bluetooth connection.
 */
object FORATensiometerConnectionManager  {

    /**
     * This is one connection for the whole process. It stays null until updateMConnection is first
     * called, and each update replaces the previous one without closing it.
     */
    private var currentMConnection: AndroidBluetoothConnection? = null

    /**
     * Updates the current FORA Tensiometer Android Bluetooth connection.
     *
     * @param newMConnection The new connection to be stored.
     */
    fun updateMConnection(newMConnection: AndroidBluetoothConnection) {
        currentMConnection = newMConnection
    }

    /**
     * Retrieves the current FORA Tensiometer Android Bluetooth connection.
     *
     * @return The currently stored connection.
     */
    fun getCurrentMConnection(): AndroidBluetoothConnection? {
        return currentMConnection
    }

}
