/*
 * Gives out baseTag plus a counter that starts at 1, such as A1 and A2. It is synchronized, so
 * callers on different threads get different numbers.
 */
package com.meldalio.bluecandy.core.errors

class TagFactory(private val baseTag: String) {
    private var sequenceNumber = 0

    @Synchronized
    fun create(): String {
        ++sequenceNumber
        return "$baseTag$sequenceNumber"
    }
}
