/*
 * Declares one service specification, identified by the UUID string "0x180A", whose
 * characteristics are delegated properties built by readableCharacteristic from a value type and a
 * UUID string. Most entries are typed as String, systemId and reversedSystemId as SystemId, and
 * the regulatory list as UnspecifiedValue. Both System ID properties take their UUID from the
 * shared SYSTEM_ID_UUID constant.
 */
package com.meldalio.bluecandy.service.deviceinfo

import com.meldalio.bluecandy.api.gatt.dataconverters.UnspecifiedValue
import com.meldalio.bluecandy.api.gatt.specification.ServiceSpecification
import com.meldalio.bluecandy.service.deviceinfo.systemid.SystemId

@Suppress("unused")
object DeviceInformationService : ServiceSpecification(
    "0x180A"
) {

    val manufacturerName by readableCharacteristic<String>(
        toBeConvertedIntoUuid = "0x2A29",
    )

    val modelNumber by readableCharacteristic<String>(
        toBeConvertedIntoUuid = "0x2A24",
    )

    val serialNumber by readableCharacteristic<String>(
        toBeConvertedIntoUuid = "0x2A25",
    )

    val hardwareRevision by readableCharacteristic<String>(
        toBeConvertedIntoUuid = "0x2A27",
    )

    val firmwareRevision by readableCharacteristic<String>(
        toBeConvertedIntoUuid = "0x2A26",
    )

    val softwareRevision by readableCharacteristic<String>(
        toBeConvertedIntoUuid = "0x2A28",
    )

    val systemId by readableCharacteristic<SystemId>(toBeConvertedIntoUuid = SYSTEM_ID_UUID)

    /**
     * Same UUID and type as systemId, so this declaration alone does not set the two properties
     * apart.
     */
    val reversedSystemId by readableCharacteristic<SystemId>(
        toBeConvertedIntoUuid = SYSTEM_ID_UUID
    )

    val regulatoryCertificationDataList by readableCharacteristic<UnspecifiedValue>(
        toBeConvertedIntoUuid = "0x2A2A"
    )

    val pnpId by readableCharacteristic<String>(
        toBeConvertedIntoUuid = "0x2A50"
    )
}
