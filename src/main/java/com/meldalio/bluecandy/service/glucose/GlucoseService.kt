package com.meldalio.bluecandy.service.glucose

import com.meldalio.bluecandy.api.gatt.specification.Requirement
import com.meldalio.bluecandy.api.gatt.specification.ServiceSpecification
import com.meldalio.bluecandy.converter.racp.RacpValue
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementContext
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementValue

/**
 * 0x1808 and the codes below are the Bluetooth SIG assigned numbers of the Glucose service and its
 * characteristics (Glucose Profile).
 */
object GlucoseService : ServiceSpecification("0x1808") {

    /**
     * Notified, not read. Each value arrives only when the device sends it.
     */
    val glucoseMeasurement by notifiableCharacteristic<GlucoseMeasurementValue>("0x2A18")

    /**
     * Declared OPTIONAL, so a Glucose service without 0x2A34 still meets the specification.
     */
    val glucoseMeasurementContext by notifiableCharacteristic<GlucoseMeasurementContext>(
        "0x2A34",
        Requirement.OPTIONAL,
    )

    /**
     * Written with a request, answered through indications.
     */
    val recordAccessControlPoint by notifyWritableCharacteristic<RacpValue>("0x2A52")
}
