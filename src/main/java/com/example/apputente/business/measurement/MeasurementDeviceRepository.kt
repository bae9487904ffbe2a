/*
 * Contract for supplying the list of measurement devices as DTOs.
 */
package com.example.apputente.business.measurement

import com.example.apputente.data.models.dto.measurement.MeasurementDeviceDTO

interface MeasurementDeviceRepository {

    fun getMeasurementDevices(): List<MeasurementDeviceDTO>

}
