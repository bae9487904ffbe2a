/*
 * Records whether a wearable's measurement is done for one period code.
 */
package com.example.apputente.data.models.local.exercises

import com.example.apputente.common.devices.interfaces.IWearable

data class DeviceMeasurementState(
    val device: IWearable,
    val isMeasurementDone: Boolean,
    val periodCode: String
)
