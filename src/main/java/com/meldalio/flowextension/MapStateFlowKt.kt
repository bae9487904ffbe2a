package com.meldalio.flowextension

import kotlinx.coroutines.flow.StateFlow

/**
 * Maps a [StateFlow] to another [StateFlow] using the given [mapper] function.
 */
fun <InputState, OutputState> StateFlow<InputState>.mapStateFlow(mapper: (InputState) -> OutputState): StateFlow<OutputState> {
    // The mapper reruns on every value read and collection, so keep it pure.
    return MappedStateFlow(this, mapper)
}
