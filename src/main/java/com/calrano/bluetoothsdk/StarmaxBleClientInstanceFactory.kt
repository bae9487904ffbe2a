/*
 * Builds a new StarmaxBleClient on each invoke call, so no two calls return the same instance.
 */
package com.calrano.bluetoothsdk

internal object StarmaxBleClientInstanceFactory : () -> StarmaxBleClient {
  override fun invoke(): StarmaxBleClient {
    return StarmaxBleClient()
  }
}
