/*
 * Draws a themed Material 3 switch whose state comes only from isEnable. Taps go to
 * onCheckedChange rather than toggling the switch itself. A test tag, which defaults to a string
 * resource, lets UI tests find it. Fixed theme colors replace the defaults. The thumb shows a
 * check when on, and shows a cross when off only if showCloseIcon is set.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.theme_light_background_disable
import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary

import pt.jalderel.spms.telemonitsns.R

@Composable
fun SwitchButton(
    isEnable: Boolean,
    showCloseIcon: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
    tag: String = stringResource(id = R.string.switchTag),
) {

    // With the default argument, every SwitchButton carries the same tag, so tests must pass their
    // own tags to tell several switches apart.
    val modifier = Modifier.testTag(tag)

    // Both tracks are transparent, so only the border and thumb show the state. Every disabled
    // part shares the single disable color.
    val color = SwitchDefaults.colors(
        checkedIconColor = theme_light_background_primary,
        checkedTrackColor = Transparent,
        checkedBorderColor = theme_light_background_tertiary,
        checkedThumbColor = theme_light_background_tertiary,
        uncheckedThumbColor = theme_light_background_placeholder,
        uncheckedTrackColor = Transparent,
        uncheckedBorderColor = theme_light_background_placeholder,
        uncheckedIconColor = theme_light_background_primary,
        disabledCheckedThumbColor = theme_light_background_disable,
        disabledCheckedTrackColor = theme_light_background_disable,
        disabledCheckedBorderColor = theme_light_background_disable,
        disabledCheckedIconColor = theme_light_background_disable,
        disabledUncheckedThumbColor = theme_light_background_disable,
        disabledUncheckedTrackColor = theme_light_background_disable,
        disabledUncheckedBorderColor = theme_light_background_disable,
        disabledUncheckedIconColor = theme_light_background_disable,
    )

    Switch(
        checked = isEnable,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        thumbContent = {
            if (isEnable || showCloseIcon) {
                Icon(
                    imageVector = if (isEnable) Icons.Default.Check else Icons.Default.Clear,
                    contentDescription = null,
                    modifier = Modifier.size(SwitchDefaults.IconSize),
                )
            }
        },
        colors = color
    )

}
