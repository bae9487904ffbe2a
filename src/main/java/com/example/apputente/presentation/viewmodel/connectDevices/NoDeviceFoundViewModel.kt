/*
 * Supplies the no-device-found screen with the searched type's name, image and not-found text, and
 * maps its three events to navigation. getDeviceInfo copies fields from the device manager's entry
 * for that type into StateFlows that the screen reads. onEvent pops the back stack, navigates
 * forward, or returns to the previous screen.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavController

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NoDeviceFoundViewModel(application: Application) : AndroidViewModel(application) {
    val stringResource = getApplication<Application>()
    private val devicesManager = DevicesManager.getInstance(application)

    private val _deviceImgRes = MutableStateFlow<Int?>(null)
    val deviceImgRes: StateFlow<Int?> = _deviceImgRes
    private val _deviceName = MutableStateFlow("")
    val deviceName: StateFlow<String> = _deviceName
    private val _scanDescription = MutableStateFlow("")
    val scanDescription: StateFlow<String> = _scanDescription

    /**
     * When the manager has no device of this type, only a log line is written, so the flows keep
     * their earlier values, which start as null and empty strings; a null notFoundText becomes an
     * empty string.
     */
    fun getDeviceInfo(wearableDeviceType: WearableTypeEnum) {
        val device = devicesManager.getDeviceByType(wearableDeviceType)
        if (device != null) {
            _scanDescription.value = device.notFoundText ?: ""
            _deviceImgRes.value = device.notFoundImg
            _deviceName.value = device.name
        } else {
            logInfo("NoDeviceFoundViewModel - Device not found in the list")
        }
    }

    fun onEvent(event: NoDeviceFoundEvent, navController: NavController, previousScreen: String) {
        when (event) {
            is NoDeviceFoundEvent.SearchAgain -> {
                // Pops one entry, returning to whatever screen sits beneath this one on the back
                // stack.
                navController.popBackStack()
                logInfo("NoDeviceFoundViewModel - Navigated back to the check before device search")
                return
            }

            is NoDeviceFoundEvent.VerificationBeforeSearch -> navController.navigate("verificationBeforeDeviceSearchView?previousScreen=$previousScreen")

            is NoDeviceFoundEvent.NavigationBack -> {
                println(previousScreen)
                previousNavigation(navController, previousScreen)
            }
        }
    }
}
