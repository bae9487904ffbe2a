/*
 * Logs the outcome of a BLE write made through the FastBle library, at debug level on success and
 * at error level on failure.
 */
package com.example.apputente.common.devices.data.Starmax

import android.util.Log
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException

class SendMsgWriteCallback : BleWriteCallback() {

        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            Log.d(
                "StarmaxPodometerS5",
                "onWriteSuccess Command sent successfully | Current: $current, Total: $total, Written: $justWrite"
            )
        }

        /**
         * The exception is nullable; a null one is logged as the text null.
         */
        override fun onWriteFailure(exception: BleException?) {
            Log.e("StarmaxPodometerS5", "onWriteFailure Command sending failed $exception")
        }

}
