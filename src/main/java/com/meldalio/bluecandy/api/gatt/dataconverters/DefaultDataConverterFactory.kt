/*
 * Keeps one converter per exact value class. Sets fill it through include, and callers look
 * converters up with get by that same class.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.bluecandy.api.BluetoothException
import kotlin.reflect.KClass

/**
 * Represents a standard [DataConverterFactory] which is able to receive [DataConverterSet]s
 * to inject the needed dataConverterObjects.
 */
class DefaultDataConverterFactory : DataConverterFactory, DataConverterReceiver {

	/**
	 * Keys are exact classes, so a converter registered for a supertype is not returned for a
	 * subclass.
	 */
	private val dataConverters = HashMap<KClass<out Any>, DataConverter<out Any>>()

	/**
	 * Runs the set's onCreate with this factory as receiver.
	 */
	fun include(dataConverterSet: DataConverterSet) {
		dataConverterSet.create(this)
	}

	fun <TValue : Any>contains(valueType: KClass<TValue>) : Boolean {
		return dataConverters.containsKey(valueType)
	}

	override fun <TValue : Any> add(type: KClass<TValue>, dataConverter: DataConverter<TValue>) {
		// A second converter for the same class is rejected rather than replacing the first.
		if (dataConverters.containsKey(type))
			throw java.lang.IllegalArgumentException(
			"DataConverter for type $type was already added."
		)
		dataConverters[type] = dataConverter
	}

	@Suppress("UNCHECKED_CAST")
	override fun <TValue : Any> get(valueType: KClass<TValue>) : DataConverter<TValue> {
		// The unchecked cast holds because add only stores a converter under its own value type. A
		// missing key gives null and ends in BluetoothException.
		return dataConverters[valueType] as DataConverter<TValue>?
			   ?: throw BluetoothException("No dataConverter found for type $valueType")
	}
}
