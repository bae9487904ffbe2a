package com.calrano.bluetoothsdk

/**
 * One item of StarmaxBleClient.notifyStream: the parsed message and the payload it came from.
 */
class NotifyData(val data: Any, val originData: ByteArray)
