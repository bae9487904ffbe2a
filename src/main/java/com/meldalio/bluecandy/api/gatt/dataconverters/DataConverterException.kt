package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.api.BluetoothException

open class DataConverterException(
	message: String,
	cause: Throwable? = null
) : BluetoothException(message, cause)

/**
 * Runs [block] on this reader; any failure inside it is rethrown as a [DataConverterException].
 */
fun <TReader : DataReader, TResult> TReader.runOrThrowDataConverterException(block: TReader.() -> TResult): TResult =
	try {
		block()
	} catch (e: DataConverterException) {
		// Rethrown as is, so a converter's own exception is not wrapped a second time.
		throw e
	} catch (e: Exception) {
		// Only Exception is caught, so Errors pass through unwrapped.
		throw DataConverterException("Could not convert data: ${e.message}", e)
	}
