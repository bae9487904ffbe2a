/*
 * Wraps the Material3 Button for full-width actions with radius_4 corners, a text, and an optional
 * icon after it. While enabled, the colours come from the parameters. When disabled, the
 * background, text and border all switch to the theme's disable and placeholder colours. A
 * non-null contentDescription is set in the button's semantics; with null, nothing is set.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_disable
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder

import pt.jalderel.spms.telemonitsns.R

/**
 * Full-width button with a text followed by an optional icon. The border is drawn only when
 * borderWidth is above zero; a disabled button turns grey.
 */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    borderWidth: Dp = 0.dp,
    borderColor: Color = Color.Transparent,
    text: String,
    textColor: Color,
    icon: @Composable () -> Unit = {},
    onClick: () -> Unit,
    backgroundColor: Color = Color.Transparent,
    enabled: Boolean = true,
    contentDescription: String? = null,
    elevation: Dp = 0.dp,
    textStyle: TextStyle = baseTextStyle,
) {
    // fillMaxWidth comes after the caller's modifier, so the button fills whatever width that
    // chain allows. A border exists only when borderWidth is above zero. For example, 1.dp on a
    // disabled button draws the border in the disable colour, while 0.dp draws none whatever
    // borderColor is.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .semantics { contentDescription?.let { this.contentDescription = it } },
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4)),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
            disabledContainerColor = theme_light_background_disable,
            disabledContentColor = theme_light_text_placeholder
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = elevation),
        border = if (borderWidth > 0.dp) BorderStroke(borderWidth, if (enabled) borderColor else theme_light_background_disable) else null
    ) {
        // The text comes first, then the icon, with space_s between them. With the default empty
        // icon, only the text shows.
        Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)), verticalAlignment = Alignment.CenterVertically) {
            // The text sets its own colour, which overrides the button's contentColor. That is why
            // the enabled check is repeated here for the disabled placeholder colour.
            Text(text = text, style = textStyle, color = if (enabled) textColor else theme_light_text_placeholder)
            icon()
        }
    }
}
