/*
 * Answers GATT read requests for the current-time characteristic with a payload built fresh for
 * each request, then emits on responseSentObservable. The server reference starts null and must be
 * set through setGattServer before any reply goes out. While it is null, or when another
 * characteristic is read, the request gets no response and nothing is emitted. resetGattServer
 * clears the reference so later requests are ignored.
 */
package com.meldalio.bluecandy.android.timesync

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

class AndroidCurrentTimeCallback(
    private val currentDateTimePayloadFactory: CurrentDateTimePayloadFactory
) : BluetoothGattServerCallback(), CurrentTimeCallback {

    private var gattServer: BluetoothGattServer? = null
    /**
     * Serialized so that concurrent onNext calls reach subscribers one at a time.
     */
    private val responseSentSubject: SerializedSubject<Unit, Unit> = PublishSubject.create<Unit>().toSerialized()
    override val responseSentObservable: Observable<Unit> = responseSentSubject.asObservable()

    override fun onCharacteristicReadRequest(
        device: BluetoothDevice?,
        requestId: Int,
        offset: Int,
        characteristic: BluetoothGattCharacteristic?
    ) {
        if (gattServer != null && CHARACTERISTIC_CURRENT_TIME == characteristic?.uuid) {
            gattServer?.sendResponse(
                device,
                requestId,
                BluetoothGatt.GATT_SUCCESS,
                0, // offset
                currentDateTimePayloadFactory.createPayload()
            )
            responseSentSubject.onNext(Unit)
        }
    }

    override fun resetGattServer() {
        setGattServer(null)
    }

    fun setGattServer(gattServer: BluetoothGattServer?) {
        this.gattServer = gattServer
    }
}
