/*
 * Holds what a screen's top-left icon needs: a navigation type, whether it reacts to taps, and the
 * tap callback. getIcon draws the back arrow with the tertiary tint.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.theme_light_background_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * The enum's single value, so every instance carries MENU_OPTIONS.
 */
enum class NavigationType { MENU_OPTIONS }

/**
 * The top-left icon of a screen; it handles taps itself only when clickable, calling menuInitiate.
 */
class NavigationIconProperties(
    val navigationType: NavigationType,
    val isClickable: Boolean,
    val menuInitiate: (() -> Unit)?
) {
    @Composable
    fun getIcon() {
        // A non-clickable icon adds no tap handling, leaving taps to whatever wraps it. A
        // clickable icon with a null menuInitiate does nothing when tapped.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = if (isClickable) Modifier.clickable { menuInitiate?.invoke() } else Modifier,
            tint = theme_light_background_tertiary
        )
    }
}
