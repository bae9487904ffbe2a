/*
 * Supplies three coroutine dispatchers, named ui, io and default.
 */
package com.meldalio.async.coroutine

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {

    val ui: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
