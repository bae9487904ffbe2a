/*
 * Builds two Material 3 colour schemes from the palette constants and chooses one at composition
 * time. The choice follows the theme mode that ThemeViewModel exposes as a state flow. Typography
 * and shapes are the same for both schemes.
 */
package com.example.apputente.presentation.view.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.example.apputente.common.configuration.enums.ThemeModeEnum
import com.example.apputente.presentation.viewmodel.home.profile.configurations.ThemeViewModel

/**
 * Any slot not named here keeps lightColorScheme's default value.
 */
private val LightColors = lightColorScheme(
    primary = theme_light_primary,
    onPrimary = theme_light_text_white,
    secondary = theme_light_background_secondary,
    onSecondary = theme_light_text_dark,
    tertiary = theme_light_tertiary,
    onTertiary = theme_light_text_dark,
    background = theme_light_background_primary,
    onBackground = theme_light_text_dark,
    surface = theme_light_background_primary,
    onSurface = theme_light_text_dark,
    error = theme_light_error,
    onError = theme_light_text_white
)

/**
 * Slots not listed, onError among them, take darkColorScheme's defaults.
 */
private val DarkColors = darkColorScheme(
    primary = theme_dark_primary,
    onPrimary = theme_dark_on_primary,
    secondary = theme_dark_secondary,
    // The theme screen's background is the mode the app started in, light or dark: a grey readable on both
    onSecondary = theme_light_text_metadata,
    tertiary = theme_dark_tertiary,
    onTertiary = theme_dark_on_secondary,
    background = theme_dark_background,
    onBackground = theme_dark_on_secondary,
    surface = theme_dark_surface,
    onSurface = theme_dark_on_secondary,
    error = theme_dark_error
)

/**
 * App theme. The mode comes from the theme view model; SYSTEM follows the device's night mode.
 */
@Composable
fun AppUtenteTheme(themeViewModel: ThemeViewModel, content: @Composable () -> Unit) {
    // collectAsState subscribes to the state flow. Each new mode it emits recomposes this
    // function, which then chooses the scheme again.
    val themeMode by themeViewModel.themeMode.collectAsState()
    // This when is an expression and must be exhaustive, so a new ThemeModeEnum value will not
    // compile until it is handled here.
    val darkTheme = when (themeMode) {
        ThemeModeEnum.DARK -> true
        ThemeModeEnum.LIGHT -> false
        // With SYSTEM, the device's night-mode setting is read each time this recomposes.
        ThemeModeEnum.SYSTEM -> isSystemInDarkTheme()
    }
    // Only the colours differ between modes; robotoTypography and shapes are passed unchanged.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = robotoTypography,
        shapes = shapes,
        content = content
    )
}
