/*
 * Separate scope type from IoCoroutineScope that adds no members.
 */
package com.meldalio.async.coroutine

import kotlinx.coroutines.CoroutineScope

interface DefaultCoroutineScope : CoroutineScope
