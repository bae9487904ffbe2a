package com.meldalio.flowextension

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile

/**
 * Returns a flow containing values of the original flow up to and including the first value that matches the given [predicate].
 */
fun <T> Flow<T>.takeWhileIncluding(predicate: suspend (value: T) -> Boolean): Flow<T> {
    return transformWhile {
        // Emit first, so the value failing predicate is still passed on.
        emit(it)
        predicate(it)
    }
}
