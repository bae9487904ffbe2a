package com.meldalio.bluecandy.api.gatt.dataconverters

import kotlin.reflect.KClass

/**
 * Represents a factory which can receive new dataConverters of certain types
 */
interface DataConverterReceiver : DataConverterFactory {

	/**
	 * The key type must be the converter's own value type.
	 */
	fun <TValue : Any> add(
		type: KClass<TValue>,
		dataConverter: DataConverter<TValue>
	)
}
