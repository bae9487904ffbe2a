package com.meldalio.bluecandy.service.deviceinfo

import com.meldalio.bluecandy.api.gatt.specification.ReadableCharacteristicSpecification
import com.meldalio.bluecandy.core.gatt.protocol.Protocol
import com.meldalio.bluecandy.service.deviceinfo.systemid.SystemId

import rx.Single

@Deprecated(message = "Use the device service implementation from bluecandy-service-deviceinfo instead")
class DeviceInformationProtocol : Protocol<DeviceInformationDefinition>(DeviceInformationDefinition) {

    /**
     * Read the manufacturer name from the device.
     *
     * @return a single, which will emit the read manufactory name if successful
     */
    fun readManufactorerName(): Single<String> = DeviceInformationDefinition.manufacturerName.readRx()

    /**
     * Read the model number from the device.
     *
     * @return a single, which will emit the read model number if successful
     */
    fun readModelNumber(): Single<String> = DeviceInformationDefinition.modelNumber.readRx()

    /**
     * Read the serial number from the device.
     *
     * @return a single, which will emit the read serial number if successful
     */
    fun readSerialNumber(): Single<String> = DeviceInformationDefinition.serialNumber.readRx()

    /**
     * Read the system id from the device.
     *
     * @return a single, which will emit the systemId layout descripted within a [SystemIdDataConverter] if successful
     */
    fun readSystemId(): Single<SystemId> = DeviceInformationDefinition.systemId.readRx()

    /**
     * Read the reversed system id from the device.
     *
     * @return a single, which will emit the systemId read from the device as a [SystemId]
     */
    @Deprecated(
        message = "ReversedSystemIdDataConverter is not added to the DeviceInformationDataConverterSet so it will use" +
            "the SystemIdDataConverter anyway not using the big endian notation." +
            "Also ReversedSystemId is just a typealias on SystemId so this function call is the same as readSystemId."
    )
    /**
     * The reversed system id is optional on the device, so its presence is checked with
     * ifPresentRx before reading instead of calling readRx directly.
     */
    fun readReversedSystemId(): Single<SystemId> {
        // Single.create lets the inner readRx single emit straight to this subscriber, so its
        // value or error reaches the caller as is.
        return Single.create { subscriber ->
            DeviceInformationDefinition.reversedSystemId.ifPresentRx(
                {
                    readRx<SystemId, ReadableCharacteristicSpecification<SystemId>>().subscribe(subscriber)
                },
                {
                    // Reached only when the device has no reversedSystemId characteristic; both id
                    // fields are zero here.
                    subscriber.onSuccess(SystemId(0u, 0uL))
                }
            )
        }
    }

    /**
     * Read the firmware revision from the device.
     *
     * @return a single, which will emit the read firmware revision if successful
     */
    fun readFirmwareRevision(): Single<String> = DeviceInformationDefinition.firmwareRevision.readRx()
}
