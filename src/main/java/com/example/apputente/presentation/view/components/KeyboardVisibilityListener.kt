/*
 * Tells the caller whether the soft keyboard is shown, judged by a non-zero bottom IME inset.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalDensity

@Composable
fun KeyboardVisibilityListener(onKeyboardVisibilityChanged: (Boolean) -> Unit) {
    val ime = WindowInsets.ime
    val density = LocalDensity.current
    val isKeyboardVisible = ime.getBottom(density) > 0

    // Keyed on the Boolean, so the callback fires on first composition and on each flip, not on
    // every inset change.
    LaunchedEffect(isKeyboardVisible) {
        onKeyboardVisibilityChanged(isKeyboardVisible)
    }
}
