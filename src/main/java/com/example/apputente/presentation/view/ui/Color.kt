/*
 * Declares the app's colour constants as 32-bit ARGB values, all fully opaque. Screens import them
 * directly, and Theme.kt maps some of them into the Material light and dark schemes. The one
 * gradient brush is built from two of these constants.
 */
package com.example.apputente.presentation.view.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Light theme: fixed colours the screens use directly
val theme_light_primary = Color(0xFF00696D)
val theme_light_secondary = Color(0xFF4A9D9A)
val theme_light_tertiary = Color(0xFFD3EEEC)
val theme_light_error = Color(0xFFBA1A1A)
val theme_light_warning = Color(0xFFC4361C)
val theme_light_aler_light = Color(0xFFFDEBD3)
val theme_light_negrita = Color(0xFF0E2F30)

/**
 * Pure white, used as the card and header background on the onboarding screens.
 */
val theme_light_background_primary = Color(0xFFFFFFFF)
val theme_light_background_secondary = Color(0xFFEFF5F5)
val theme_light_background_tertiary = Color(0xFF00676B)
val theme_light_background_grey = Color(0xFFD9E0E0)
val theme_light_background_lighter = Color(0xFFF6FAFA)
val theme_light_background_disable = Color(0xFFB8C2C2)
val theme_light_background_placeholder = Color(0xFF8C9898)
val theme_light_background_dark = Color(0xFF2B3A3A)
val theme_light_background_progressbar = Color(0xFFCFE3E2)
val theme_light_background_green_3 = Color(0xFF3FA46A)
val theme_light_background_primary_gradient = Color(0xFF007A7C)
val theme_light_background_secondary_gradient = Color(0xFF00405A)
/**
 * The first colour is at the top of the drawn area and the second at the bottom, blended evenly
 * between them.
 */
val theme_light_background_gradient = Brush.verticalGradient(
    listOf(theme_light_background_primary_gradient, theme_light_background_secondary_gradient)
)
val theme_light_border_green_light = Color(0xFFA6D9C0)

val theme_light_text_dark = Color(0xFF1A2323)
val theme_light_text_primary = Color(0xFF2D3B3B)
val theme_light_text_secondary = Color(0xFF566565)
val theme_light_text_tertiary = Color(0xFF7A8787)
val theme_light_text_placeholder = Color(0xFF8A9696)
/**
 * This has the same value as theme_floatButton_background but is a separate constant, so changing
 * one leaves the other unchanged.
 */
val theme_light_text_link = Color(0xFF005FA8)
val theme_light_text_white = Color(0xFFFFFFFF)
val theme_light_text_darkgreen = Color(0xFF1E7B4F)
val theme_light_text_title = Color(0xFF0F3A3C)
/**
 * Same value as theme_light_text_title, kept as an independent constant.
 */
val theme_light_text_titles = Color(0xFF0F3A3C)
val theme_light_text_metadata = Color(0xFF6B7878)
/**
 * Same value as theme_light_manual_measurements_title. Editing one does not update the other.
 */
val theme_light_text_bars = Color(0xFF3E4C4C)
val theme_light_manual_measurements_title = Color(0xFF3E4C4C)

val theme_primary_60 = Color(0xFF4FB3B6)
val theme_second_background_element = Color(0xFF5FA9B4)
val theme_blueCard_background = Color(0xFFE6F0FA)
val theme_blueCard_border = Color(0xFF9CC0E6)
val theme_bluetooth_searching = Color(0xFF2D7DD2)
val theme_floatButton_background = Color(0xFF005FA8)
/**
 * Same value as theme_light_background_disable.
 */
val theme_floatButton_background_disabled = Color(0xFFB8C2C2)
val borg_background_default = Color(0xFFC9D3D3)
/**
 * Same value as theme_light_background_primary and theme_light_text_white, each editable on its
 * own.
 */
val white = Color(0xFFFFFFFF)

// Darker shades the light screens use for text and borders
val theme_dark_text_primary = Color(0xFF0B2E30)
val theme_dark_text_secondary = Color(0xFF3A4848)
val theme_dark_background_grey = Color(0xFF9AA6A6)
val theme_dark_tertiary = Color(0xFF2E6E6A)

// Dark theme scheme
val theme_dark_primary = Color(0xFF005356)
val theme_dark_on_primary = Color(0xFFD5E2E1)
val theme_dark_secondary = Color(0xFF324A49)
val theme_dark_on_secondary = Color(0xFFE0E6E5)
val theme_dark_background = Color(0xFF111717)
val theme_dark_surface = Color(0xFF1B2424)
/**
 * The dark scheme uses this for its error colour. It sets no onError, so that slot keeps
 * darkColorScheme's default.
 */
val theme_dark_error = Color(0xFFFFB4AB)
