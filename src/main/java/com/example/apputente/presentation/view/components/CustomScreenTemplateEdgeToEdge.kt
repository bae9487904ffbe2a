/*
 * Sets an Android window's system bars: whether content draws behind them, their colors, and the
 * status bar icon appearance.
 */
package com.example.apputente.presentation.view.components

import android.view.Window

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

fun applyEdgeToEdge(
    window: Window,
    enableEdgeToEdge: Boolean,
    decorFitsSystemWindows: Boolean,
    statusBarColor: Color,
    navigationBarColor: Color,
    isLightTheme: Boolean
) {
    if (enableEdgeToEdge) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
    // Runs after the edge-to-edge step, so when both flags are true the window fits system windows
    // again, and when both are false it is left unchanged.
    if (decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }
    window.statusBarColor = statusBarColor.toArgb()
    window.navigationBarColor = navigationBarColor.toArgb()
    // True selects dark status bar icons, suited to light backgrounds.
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
        isLightTheme
}
