/*
 * Module-internal scope that simply exposes the coroutine context it is given.
 */
package com.meldalio.async.coroutine

import kotlin.coroutines.CoroutineContext

internal class UiCoroutineScopeImpl(
    override val coroutineContext: CoroutineContext
) : UiCoroutineScope
