package com.example.apputente.presentation.view.authentication

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler that clears focus when the user taps the surface.
 *
 * Only single taps are handled; double-tap, long-press and press callbacks
 * are left at their defaults.
 */
internal class TapToClearFocusHandler(
    private val focusManager: FocusManager
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps listening until the pointer input is cancelled, so every tap
        // clears focus. Drags and long presses do not.
        detectTapGestures(
            onTap = { focusManager.clearFocus() }
        )
    }
}
