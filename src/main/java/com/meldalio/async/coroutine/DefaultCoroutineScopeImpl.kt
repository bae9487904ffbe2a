/*
 * Scope running in whatever coroutine context its constructor receives.
 */
package com.meldalio.async.coroutine

import kotlin.coroutines.CoroutineContext

class DefaultCoroutineScopeImpl(override val coroutineContext: CoroutineContext) : DefaultCoroutineScope
