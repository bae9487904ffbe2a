/*
 * Gives screens one entry point: it reads the theme view model from LocalThemeViewModel, wraps
 * everything in AppUtenteTheme with it, and forwards every slot and window option to
 * CustomScreenTemplateContent. Every slot except content is nullable and defaults to null, the bar
 * colors default to transparent, and decorFitsSystemWindows defaults to true.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview

import com.example.apputente.common.utils.LocalThemeViewModel
import com.example.apputente.presentation.view.ui.AppUtenteTheme
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_primary

import pt.jalderel.spms.telemonitsns.R

@Composable
fun CustomScreenTemplate(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    onBackClick: () -> Unit = {},
    navigationIcon: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
    topBar: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    floatingButton: (@Composable () -> Unit)? = null,
    isScrollable: Boolean = false,
    statusBarColor: Color = Color.Transparent,
    navigationBarColor: Color = Color.Transparent,
    enableEdgeToEdge: Boolean = false,
    decorFitsSystemWindows: Boolean = true,
    themeOverride: Boolean? = null,
    isLightTheme: Boolean = false
) {
    // Needs an ancestor to provide LocalThemeViewModel; the same instance then drives both the
    // theme wrapper and the content below it.
    val themeViewModel = LocalThemeViewModel.current
    AppUtenteTheme(themeViewModel) {
        CustomScreenTemplateContent(
            themeViewModel = themeViewModel,
            themeOverride = isLightTheme,
            enableEdgeToEdge = enableEdgeToEdge,
            statusBarColor = statusBarColor,
            navigationBarColor = navigationBarColor,
            boxModifier = modifier,
            decorFitsSystemWindows = decorFitsSystemWindows,
            title = title,
            themeViewModelOverride = themeOverride,
            navigationIcon = navigationIcon,
            onBackClick = onBackClick,
            isScrollable = isScrollable,
            floatingButton = floatingButton,
            bottomBar = bottomBar,
            content = content,
            topBar = topBar
        )
    }
}

/**
 * A design-time preview only: the back click just prints to standard output, and the empty lambdas
 * make the topBar and bottomBar slots present but blank, unlike leaving them null.
 */
@Preview
@Composable
fun CustomScreenTemplatePreview() {
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        theme_light_background_tertiary,
                        theme_light_primary
                    )
                )
            )
            .padding(dimensionResource(id = R.dimen.space_base)),
        navigationIcon = { },
        onBackClick = {
            println("Test")
        },
        content = {
        },
        topBar = {

        },
        bottomBar = {

        }
    )
}
