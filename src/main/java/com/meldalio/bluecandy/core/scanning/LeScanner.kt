/*
 * Keeps a deprecated scanner type in the core module. It inherits everything from the api module's
 * LeScanner and adds only an RxJava entry point, so older callers can still receive scan results
 * as an Observable.
 */
package com.meldalio.bluecandy.core.scanning

import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.scanning.LeScanResult
import rx.Observable

/**
 * Scanner for Bluetooth LE devices nearby.
 */
@Deprecated(
    message = "Directly extend the interface from the api module instead",
    replaceWith = ReplaceWith(
        "LeScanner",
        "com.meldalio.bluecandy.api.scanning.LeScanner"
    )
)
interface LeScanner : com.meldalio.bluecandy.api.scanning.LeScanner {

    /**
     * Start scan for Bluetooth LE devices.
     */
    @Deprecated(
        message = "Use the Coroutine APIs whereever possible",
        replaceWith = ReplaceWith("scan()")
    )
    @Throws(BluetoothException::class)
    fun scanRx(): Observable<LeScanResult>
}
