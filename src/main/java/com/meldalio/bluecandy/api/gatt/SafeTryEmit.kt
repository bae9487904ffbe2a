package com.meldalio.bluecandy.api.gatt

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Triggers an exception on overflow so we can detect early
 * Consider using buffer(1) {OVERFLOW.DROP_OLDEST} if TryEmit was intended to not suspend
 */
internal fun <T> MutableSharedFlow<T>.safeTryEmit(value: T) {
    val accepted = this.tryEmit(value)
    // Throws IllegalStateException rather than silently losing the value when tryEmit rejects it.
    check(accepted) { "BufferOverflow in MutableSharedFlow" }
}
