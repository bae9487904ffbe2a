/*
 * Bluetooth failure for a lost connection that coroutines can copy when rethrowing it.
 */
package com.meldalio.bluecandy.api

import kotlinx.coroutines.CopyableThrowable

class UnexpectedDisconnectException(
  message: String,
  cause: Throwable? = null
) : BluetoothException(message, cause), CopyableThrowable<UnexpectedDisconnectException> {
  /**
   * The copy keeps the message and chains this exception as its cause.
   */
  override fun createCopy(): UnexpectedDisconnectException =
    UnexpectedDisconnectException(message!!, this)
}
