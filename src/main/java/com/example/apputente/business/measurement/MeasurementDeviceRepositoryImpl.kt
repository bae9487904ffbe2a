/*
 * Serves a fixed device list supplied at construction, returning that same list reference on every
 * call without copying it.
 */
package com.example.apputente.business.measurement

import com.example.apputente.data.models.dto.measurement.MeasurementDeviceDTO

class MeasurementDeviceRepositoryImpl(
    private val measurementDevices: List<MeasurementDeviceDTO>
): MeasurementDeviceRepository {

    override fun getMeasurementDevices(): List<MeasurementDeviceDTO> {
        return measurementDevices
    }

}
