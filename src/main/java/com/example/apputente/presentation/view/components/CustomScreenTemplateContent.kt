/*
 * Lays out a screen frame and keeps the window's system bars in step with it. It collects the
 * theme mode and decides whether the bars use the light look. After each composition it applies
 * the edge-to-edge settings to the hosting activity's window. A Column stacks an optional header
 * row and topBar, then the content weighted to fill the height, then bottomBar. floatingButton is
 * laid over them in the outer Box.
 */
package com.example.apputente.presentation.view.components

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.common.configuration.enums.ThemeModeEnum
import com.example.apputente.presentation.viewmodel.home.profile.configurations.ThemeViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * Body of CustomScreenTemplate: a top row with the navigation icon (tapping it calls onBackClick),
 * the title and the top bar, then the content, which takes the remaining height, then the bottom
 * bar. The floating button sits at the bottom end, over the content. themeViewModelOverride, when
 * set, decides the status bar icons; otherwise they follow themeOverride, or the light theme mode.
 */
@Composable
fun CustomScreenTemplateContent(
    themeViewModel: ThemeViewModel,
    themeOverride: Boolean,
    enableEdgeToEdge: Boolean,
    statusBarColor: Color,
    navigationBarColor: Color,
    boxModifier: Modifier,
    decorFitsSystemWindows: Boolean,
    title: (@Composable () -> Unit)?,
    themeViewModelOverride: Boolean?,
    navigationIcon: (@Composable () -> Unit)?,
    onBackClick: () -> Unit,
    isScrollable: Boolean,
    floatingButton: (@Composable () -> Unit)?,
    bottomBar: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
    topBar: (@Composable () -> Unit)?,
) {
    // collectAsState recomposes when the theme mode changes, so the SideEffect re-runs with the
    // new isLightTheme.
    val themeMode by themeViewModel.themeMode.collectAsState()
    // How the value is chosen: themeViewModelOverride false gives false even when the mode is
    // LIGHT. With it null and themeOverride true, the result is true. With it null, themeOverride
    // false and any mode but LIGHT, the result is false.
    val isLightTheme = themeViewModelOverride ?: (themeOverride || themeMode == ThemeModeEnum.LIGHT)
    val view = LocalView.current
    // SideEffect runs after every successful recomposition, so the window settings are applied
    // again each time, not once. If the view's context is not itself an Activity, the safe cast
    // yields null and nothing is applied.
    SideEffect {
        (view.context as? Activity)?.window?.let {
            applyEdgeToEdge(it, enableEdgeToEdge, decorFitsSystemWindows, statusBarColor, navigationBarColor, isLightTheme)
        }
    }

    Box(modifier = boxModifier) {
        Column {
            // The header row and topBar appear only when at least one of the three is set. topBar
            // goes below the row, not inside it.
            if (navigationIcon != null || title != null || topBar != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.space_s)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The IconButton makes the whole icon area call onBackClick.
                    // CustomScreenTemplateNavigationIcon(it) returns a composable that is invoked
                    // immediately.
                    navigationIcon?.let { IconButton(onClick = onBackClick) { CustomScreenTemplateNavigationIcon(it)() } }
                    // The weighted box gives the title all the width the icon leaves, even when
                    // title is null.
                    Box(modifier = Modifier.weight(1f)) { title?.invoke() }
                }
                topBar?.invoke()
            }
            // rememberScrollState is called only on the scrollable branch, so the scroll position
            // is lost if isScrollable changes between compositions.
            val scroll = if (isScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier
            // weight(1f) gives the content the height left after the header and bottomBar, which
            // keeps bottomBar at the bottom. verticalScroll comes after the weight, so the content
            // scrolls inside that fixed height.
            Box(modifier = Modifier.weight(1f).fillMaxWidth().then(scroll)) { content() }
            bottomBar?.invoke()
        }
        floatingButton?.let {
            // Aligned to the outer Box's bottom end with space_base padding. It is drawn over the
            // content and over bottomBar when one is present.
            Box(modifier = Modifier.align(Alignment.BottomEnd).padding(dimensionResource(R.dimen.space_base))) { it() }
        }
    }
}
