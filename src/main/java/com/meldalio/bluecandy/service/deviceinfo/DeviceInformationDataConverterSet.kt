/*
 * Builds the Device Information converter set, whose creation hook registers the SystemId
 * converter so characteristic reads can decode into SystemId.
 */
package com.meldalio.bluecandy.service.deviceinfo

import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverter
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterSet
import com.meldalio.bluecandy.service.deviceinfo.systemid.SystemId
import com.meldalio.bluecandy.service.deviceinfo.systemid.SystemIdDataConverter

class DeviceInformationDataConverterSet : DataConverterSet() {

    override fun onCreate() {
        // This is the only converter registered, so every SystemId-typed read goes through
        // SystemIdDataConverter.
        add(SystemId::class, SystemIdDataConverter() as DataConverter<SystemId>)
    }
}
