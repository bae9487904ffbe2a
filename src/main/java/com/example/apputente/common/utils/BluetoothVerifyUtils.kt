package com.example.apputente.common.utils

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Classe utilitária para verificar o estado do Bluetooth do telemóvel e a sua permissão.
 *
 * @property context contexto utilizado para aceder aos serviços do sistema.
 */
class BluetoothVerifyUtils(private val context: Context) {

    /**
     * @return `true` se o telemóvel tiver um adaptador Bluetooth ligado, caso contrário `false`.
     */
    fun isBluetoothEnabled(): Boolean =
        context.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true

    /**
     * @return `true` se a permissão de Bluetooth (Android 12 ou superior: `BLUETOOTH_CONNECT` e
     * `BLUETOOTH_SCAN`) estiver concedida, caso contrário `false`.
     */
    fun isBluetoothPermissionGranted(): Boolean {
        // Build.VERSION_CODES.S is Android 12 (API 31), where the runtime Bluetooth permissions
        // take the place of BLUETOOTH.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        } else {
            // Below Android 12, BLUETOOTH is an install-time permission, granted whenever the
            // manifest declares it.
            listOf(Manifest.permission.BLUETOOTH)
        }
        // Every listed permission must be granted; one missing gives false.
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
