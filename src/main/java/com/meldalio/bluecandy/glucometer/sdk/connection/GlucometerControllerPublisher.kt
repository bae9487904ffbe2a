/*
 * Fans controllers out through a shared flow that the SDK collects internally.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.bluecandy.api.gatt.safeTryEmit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// Singleton to pass GlucometerController instances from the BlueCandy lib to the glucometer SDK
@Singleton
class GlucometerControllerPublisher @Inject constructor() {
    /**
     * The huge buffer keeps tryEmit from failing while collectors are slow; because there is no
     * replay, controllers published while nothing is collecting are not kept.
     */
    private val _controllers = MutableSharedFlow<GlucometerController>(extraBufferCapacity = Int.MAX_VALUE)
    internal val controllers: Flow<GlucometerController> = _controllers
    operator fun invoke(glucometerController: GlucometerController) {
        _controllers.safeTryEmit(glucometerController)
    }
}
