/*
 * Scope using exactly the coroutine context passed to its constructor.
 */
package com.meldalio.async.coroutine

import kotlin.coroutines.CoroutineContext

class IoCoroutineScopeImpl(override val coroutineContext: CoroutineContext) : IoCoroutineScope
