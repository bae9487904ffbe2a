package com.meldalio.bluecandy.api

import kotlinx.coroutines.flow.Flow

/**
 * Base for on/off sources; the Boolean values carry the state.
 */
interface StateChangedPublisher {
  val state: Flow<Boolean> // true if enabled, false if disabled
}
