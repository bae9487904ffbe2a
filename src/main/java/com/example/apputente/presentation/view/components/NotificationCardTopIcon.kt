/*
 * Keeps an icon painter and its tint, and draws them as an Icon when the instance is invoked like
 * a composable; contentDescription is null, so the icon is decorative.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

class NotificationCardTopIcon  (  private val topIcon : Painter,
                               private val topIconColor: Color,) {
    @Composable
    operator fun invoke() {
        Icon(painter = topIcon, contentDescription = null, tint = topIconColor)

    }
}
