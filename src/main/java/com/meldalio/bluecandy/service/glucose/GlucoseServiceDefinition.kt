package com.meldalio.bluecandy.service.glucose

import com.meldalio.bluecandy.api.gatt.specification.ServiceDefinition

object GlucoseServiceDefinition : ServiceDefinition(GlucoseService) {

    val glucoseMeasurement by requires(GlucoseService.glucoseMeasurement)
    /**
     * Optional here to match its OPTIONAL requirement in GlucoseService. Measurements then come
     * without context.
     */
    val glucoseMeasurementContext by optional(GlucoseService.glucoseMeasurementContext)
    val recordAccessControlPoint by requires(GlucoseService.recordAccessControlPoint)
}
