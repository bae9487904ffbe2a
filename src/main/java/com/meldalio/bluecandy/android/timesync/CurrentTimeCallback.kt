/*
 * Reports replies sent to GATT read requests and lets the server reference be dropped.
 */
package com.meldalio.bluecandy.android.timesync

import rx.Observable

interface CurrentTimeCallback {

    val responseSentObservable: Observable<Unit>

    fun resetGattServer()
}
