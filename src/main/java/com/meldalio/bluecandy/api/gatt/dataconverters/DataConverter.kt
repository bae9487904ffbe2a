/*
 * Converts one value type between its GATT byte layout and a Kotlin object, in both directions.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter

interface DataConverter<TValue> {
	fun toValue(dataReader: DataReader) : TValue
	fun toGattData(dataWriter: DataWriter, value: TValue)
}
