package com.meldalio.bluecandy.service.battery

import com.meldalio.bluecandy.api.gatt.dataconverters.UnspecifiedValue
import com.meldalio.bluecandy.api.gatt.specification.BondRequirement
import com.meldalio.bluecandy.api.gatt.specification.ServiceDefinition
import com.meldalio.bluecandy.api.gatt.specification.ServiceSpecification

/**
 * 0x180F and 0x2A19 are the Bluetooth SIG assigned numbers of the Battery service and its Battery
 * Level characteristic (one byte, percent).
 */
object BatteryService : ServiceSpecification("0x180F") {

    /**
     * Readable without bonding, so the level can be read from a device that is not paired.
     */
    val batteryLevel by readableCharacteristic<UnspecifiedValue>(
        "0x2A19",
        readingBondRequirement = BondRequirement.BOND_NOT_REQUIRED,
    )
}

object BatteryDefinition : ServiceDefinition(BatteryService) {

    /**
     * Declared with requires, so this characteristic is mandatory for a device to match the
     * definition.
     */
    val batteryLevel by requires(BatteryService.batteryLevel)
}
