package com.meldalio.bluecandy.service.battery

import com.meldalio.bluecandy.api.gatt.dataconverters.UnspecifiedValue
import com.meldalio.bluecandy.api.gatt.specification.ReadableCharacteristicSpecification
import com.meldalio.bluecandy.core.gatt.protocol.Protocol
import rx.Single

/**
 * The level byte is read unsigned (and 0xFF), so 0x64 gives 100. An empty value makes first()
 * throw, and the Single fails.
 */
class BatteryProtocol : Protocol<BatteryDefinition>(BatteryDefinition) {

    /**
     * Read the battery level from the device.
     *
     * @return a single, which will emit the level in percent (0..100) if successful
     */
    fun readBatteryLevel(): Single<Int> =
        BatteryDefinition.batteryLevel
            .readRx<UnspecifiedValue, ReadableCharacteristicSpecification<UnspecifiedValue>>()
            .map { it.data.first().toInt() and 0xFF }
}
