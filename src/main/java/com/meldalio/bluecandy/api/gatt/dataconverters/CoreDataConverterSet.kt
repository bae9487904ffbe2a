/*
 * Registers the built-in converters into whichever receiver create was given. Each is keyed by the
 * type argument of its DataConverter, so including this set twice in one
 * DefaultDataConverterFactory throws.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

class CoreDataConverterSet : DataConverterSet() {

	override fun onCreate() {
		add(StringDataConverter())
		add(ByteArrayDataConverter())
		add(UnspecifiedDataConverter())
		add(DateTimeDataConverter())
		add(TimeZoneDataConverter())
		add(DstOffsetDataConverter())
		add(ClientCharacteristicConfigurationDataConverter())
	}
}
