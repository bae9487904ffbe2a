package com.example.apputente.presentation.view.home.history.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import pt.jalderel.spms.telemonitsns.R

/**
 * A flexible title component that displays an icon alongside text with customizable styling.
 *
 * Features:
 * - Consistent spacing between icon and text elements
 * - Customizable colors and sizes for both icon and text
 * - Vertically centered for visual consistency
 *
 * @param iconRes The resource ID of the icon to display
 * @param iconTint The color to apply to the icon
 * @param iconSize The size of the icon
 * @param spacing The horizontal space applied between each of the row's children
 * @param text The text content to display
 * @param textStyle The typography style to apply to the text
 * @param textColor The color to apply to the text
 */
@Composable
fun TitleWithIcon(
    iconRes: Int,
    iconTint: Color,
    iconSize: androidx.compose.ui.unit.Dp,
    spacing: androidx.compose.ui.unit.Dp,
    text: String,
    textStyle: TextStyle,
    textColor: Color
) {
    // spacedBy adds spacing between every pair of children, the Spacer included. The icon-to-text
    // gap is therefore spacing twice plus space_xs: with spacing 8dp, 16dp plus space_xs.
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description makes screen readers skip the icon, so the text alone carries the
        // meaning.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = iconTint
        )

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_xs)))

        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}
