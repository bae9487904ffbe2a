package com.example.apputente.common.devices.interfaces

import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import java.io.Serializable

/**
 * Common contract for every wearable type. Image fields are nullable Int, so a device may leave them
 * unset.
 */
interface IWearable : Serializable {
    var id: String
    var name: String
    var shortname: String
    var model: String
    var serialNumber: String
    var firmwareVersion: String
    var macAddress: String
    var logo: Int?
    var guideDescription: String
    var connectText: String
    var scanText: String
    var connectSuccessImg: Int?
    var connectErrorImg: Int?
    var connectingImg: Int?
    var scanImg: Int?
    var notFoundImg: Int?
    var measurementType: MeasurementEnum
    var connectionStatus: ConnectionStatusEnum
    var healthGroupMeasurement: List<ManualGroupMeasurement>?
    var wearableDeviceType: WearableTypeEnum
    val notFoundText: String?
    val subtitle: String?

    // actions
    fun connectAndPairDevice()
    fun getInfoFromDevice()
    fun navigateToInstructionsView()
    fun getBattery()
    fun startScanningDevice(): String
    fun unpair()
    fun stopScanningDevices(stop: Boolean)


    fun synchronizeOfflineData()

    fun startLiveData();
    fun stopLiveData();

    /**
     * Results arrive through onComplete as a success flag together with the measurements read.
     */
    fun syncData(
        onComplete: (Boolean, healthData: List<ManualGroupMeasurement>) -> Unit
    )

    val img: Int

    /**
     * Written by each device as battery and read by the screens as battery_2. Nullable, so a battery
     * level may be absent.
     */
    var battery: Int?
    val battery_2: Int? get() = battery

}
