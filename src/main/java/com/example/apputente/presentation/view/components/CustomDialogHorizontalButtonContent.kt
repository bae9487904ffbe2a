/*
 * Builds a dialog body whose two actions sit side by side at equal width. Unlike
 * CustomDialogContent, it draws its own primary-colour card with shapes.small corners. Both texts
 * are required here, and both buttons are always shown. The header comes from CustomDialogHeader
 * with the filter passed through. A null click callback leaves its button tappable but without
 * effect.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.shapes
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white

import pt.jalderel.spms.telemonitsns.R

/**
 * Dialog body with the two buttons side by side: the first outlined, the second filled. The image
 * is drawn with filter when one is given.
 */
@Composable
fun CustomDialogHorizontalButtonContent(
    imageResource: Int,
    filter: ColorFilter?,
    textTile: String,
    textDescription: String,
    onBack: () -> Unit,
    iconResource: Int,
    showIconButton: Boolean,
    secondButtonText: String,
    onSecondButtonClick: (() -> Unit)?,
    firstButtonText: String,
    onFirstButtonClick: (() -> Unit)?,
) {
    // The modifiers apply in order: outer padding, then background, then padding again. The first
    // padding acts as a margin outside the card, and the second as the card's inner padding.
    // Moving background before the first padding would paint the margin as well.
    Column(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.space_base))
            .background(theme_light_background_primary, shapes.small)
            .padding(dimensionResource(R.dimen.space_base))
            .testTag(stringResource(R.string.dialogTag)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
    ) {
        // When filter is non-null and imageResource is non-zero, the header draws the image itself
        // with that filter.
        CustomDialogHeader(showIconButton, imageResource, onBack, iconResource, filter)
        Text(text = textTile, style = headlineXS, color = theme_light_text_dark)
        Text(text = textDescription, style = robotoTypography.bodySmall, color = theme_light_text_primary)
        // Each button sits in a weight(1f) Box, so the two take equal halves of the width minus
        // the space_s gap. CustomButton's fillMaxWidth then fills its half.
        Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))) {
            Box(modifier = Modifier.weight(1f)) {
                // The first button is on the left: a link-coloured border and text on
                // CustomButton's default transparent background.
                CustomButton(
                    borderWidth = 1.dp,
                    borderColor = theme_light_text_link,
                    text = firstButtonText,
                    textColor = theme_light_text_link,
                    onClick = { onFirstButtonClick?.invoke() }
                )
            }
            Box(modifier = Modifier.weight(1f)) {
                // The second button is on the right. It has no border because borderWidth keeps
                // its 0.dp default, and it is filled with the tertiary colour.
                CustomButton(
                    text = secondButtonText,
                    textColor = theme_light_text_white,
                    onClick = { onSecondButtonClick?.invoke() },
                    backgroundColor = theme_light_background_tertiary
                )
            }
        }
    }
}
