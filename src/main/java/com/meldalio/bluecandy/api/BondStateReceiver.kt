/*
 * Source of bond state changes, each wrapped in a Result that may carry a failure.
 */
package com.meldalio.bluecandy.api

import kotlin.Result
import kotlinx.coroutines.flow.Flow

interface BondStateReceiver {
  val state: Flow<Result<BondStateAction>>
}
