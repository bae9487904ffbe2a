/*
 * Marker type for a coroutine scope; it adds no members to CoroutineScope.
 */
package com.meldalio.async.coroutine

import kotlinx.coroutines.CoroutineScope

interface UiCoroutineScope : CoroutineScope
