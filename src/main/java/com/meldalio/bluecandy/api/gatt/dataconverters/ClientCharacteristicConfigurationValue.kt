package com.meldalio.bluecandy.api.gatt.dataconverters

/**
 * Holds the two subscription flags, both off by default.
 */
data class ClientCharacteristicConfigurationValue(
	val notificationsEnabled: Boolean = false,
	val indicationsEnabled: Boolean = false
)
