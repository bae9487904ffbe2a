/*
 * Lets a subclass register and look up converters through a receiver it does not own. The receiver
 * is supplied by create, which then runs onCreate, so add and get only work from onCreate onward.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import kotlin.reflect.KClass

/**
 * Represents a factory which receives child dataConverterObjects.
 */
abstract class DataConverterSet {

	/**
	 * Stays unset until create runs, so calling add or get earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var receiver: DataConverterReceiver
	fun create(receiver: DataConverterReceiver) {
		this.receiver = receiver
		onCreate()
	}

	protected abstract fun onCreate()

	/**
	 * The key is the reified type argument, inferred from the converter's DataConverter type.
	 */
	protected inline fun <reified TValue : Any> add(dataConverter: DataConverter<TValue>) {
		add(TValue::class, dataConverter)
	}

	protected fun <TValue : Any> add(
		type: KClass<TValue>,
		dataConverter: DataConverter<TValue>
	) {
		receiver.add(type, dataConverter)
	}

	protected inline fun <reified TValue : Any>get(): DataConverter<TValue> {
		return get(TValue::class)
	}

	protected fun <TValue : Any>get(valueType: KClass<TValue>): DataConverter<TValue> {
		return receiver.get(valueType)
	}
}
