/*
 * Loads the display details of one wearable type from DevicesManager and exposes them as read-only
 * StateFlows for an onboarding guide screen. A screen calls getDeviceInfo with a type, then
 * collects the logo, short name, guide description and type. A navigation flag is raised by
 * onNavigateToGuideClicked and must be cleared with onNavigatedToGuide after the screen navigates.
 */
package com.example.apputente.presentation.viewmodel.onboardingDeviceGuide

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OnBoardingGlobalDeviceGuideViewModel(application: Application) : AndroidViewModel(application){

    private val devicesManager = DevicesManager.getInstance(application)


    val stringResource
        get() = getApplication<Application>()


    /**
     * Null until getDeviceInfo finds a device, so collectors must handle the no-image case.
     */
    private val _deviceImgRes = MutableStateFlow<Int?>(null)
    val deviceImgRes: StateFlow<Int?> = _deviceImgRes

    private val _deviceName = MutableStateFlow("")
    val deviceName: StateFlow<String> = _deviceName

    private val _deviceGuideDescription = MutableStateFlow("")
    val deviceGuideDescription: StateFlow<String> = _deviceGuideDescription

    /**
     * Because StateFlow skips equal values, setting true while the flag is already true emits
     * nothing new.
     */
    private val _onNavigateToGuideClicked = MutableStateFlow(false)
    val onNavigateToGuideClicked: StateFlow<Boolean> = _onNavigateToGuideClicked

    private val _deviceType = MutableStateFlow<WearableTypeEnum?>(null)
    val deviceType: StateFlow<WearableTypeEnum?> = _deviceType

    fun getDeviceInfo(wearableDeviceType: WearableTypeEnum) {
        val deviceInstance = devicesManager.getDeviceByType(wearableDeviceType)
        // If no device matches the type, nothing is assigned, so every flow keeps its previous
        // value: null or an empty string on first use.
        deviceInstance?.let { device ->
            _deviceImgRes.value = device.logo
            _deviceName.value = device.shortname
            _deviceGuideDescription.value = device.guideDescription
            _deviceType.value = wearableDeviceType
        }
    }

    /**
     * Reset by onNavigatedToGuide once the screen has navigated, so each tap navigates once.
     */
    fun onNavigateToGuideClicked() {
        _onNavigateToGuideClicked.value = true
    }

    fun onNavigatedToGuide() {
        _onNavigateToGuideClicked.value = false
    }
}
