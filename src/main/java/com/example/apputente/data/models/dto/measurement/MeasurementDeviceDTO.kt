package com.example.apputente.data.models.dto.measurement

/**
 * Title and subtitle hold ready text, not string resource ids.
 */
data class MeasurementDeviceDTO (
   val title: String,
   val subtitle: String,
   val img: Int,
)
