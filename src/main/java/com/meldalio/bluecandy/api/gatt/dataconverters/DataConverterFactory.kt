package com.meldalio.bluecandy.api.gatt.dataconverters

import kotlin.reflect.KClass

/**
 * Represents a factory which will return dataConverters of certain types on request.
 */
interface DataConverterFactory {

	/**
	 * Lookup is by the exact class given.
	 */
	fun <TValue : Any> get(
		valueType: KClass<TValue>
	) : DataConverter<TValue>
}
