/*
 * Holds a forward-arrow composable, tinted white, that sets no size modifier, so Icon's default
 * size applies.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.apputente.presentation.view.ui.theme_light_text_white

internal object ComposableSingletonsScanDeviceViewForwardArrow {
    /**
     * As a var, this can be replaced; each composition uses whatever lambda is assigned at that
     * time.
     */
    var forwardArrowIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null, tint = theme_light_text_white)
    }
}
