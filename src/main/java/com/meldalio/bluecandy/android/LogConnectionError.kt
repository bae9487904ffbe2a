/*
 * Writes one error-level log entry for a GATT connection error with its tag names and throwable.
 */
package com.meldalio.bluecandy.android

import com.meldalio.bluecandy.api.errors.ErrorInfo
import com.meldalio.monitoring.log.Log

internal fun logConnectionError(info: ErrorInfo) {
    // Each property becomes a "key: value" line, so {a=1, b=2} gives "a: 1" and "b: 2" on separate
    // lines.
    val propertiesString = info.properties.entries.joinToString("\n") { "${it.key}: ${it.value}" }
    Log.e("AndroidBluetoothDevice", "Gatt Connection Error: ${info.tagNames}\n$propertiesString", info.throwable)
}
