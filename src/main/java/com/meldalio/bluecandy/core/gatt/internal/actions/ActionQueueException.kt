/*
 * Base error thrown for queue-state violations, such as a callback arriving with no current
 * action.
 */
package com.meldalio.bluecandy.core.gatt.internal.actions

import com.meldalio.bluecandy.api.BluetoothException

internal open class ActionQueueException(
    message: String
) : BluetoothException(message)
