/*
 * Wraps the horizontal-button dialog content in a full-width rounded surface with the primary
 * light background, tagged for UI tests. The eleven constructor values are held unchanged and
 * passed on, in declaration order, to CustomDialogHorizontalButtonContent each time the instance
 * is invoked.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.shapes
import com.example.apputente.presentation.view.ui.theme_light_background_primary

import pt.jalderel.spms.telemonitsns.R

class CustomDialogHorizontalButtonSurface(
    private val infoImageResource: Int,
    private val iconColorFilter: ColorFilter,
    private val textTile: String,
    private val textDescription: String,
    private val onBack: () -> Unit,
    private val backIconResource: Int,
    private val invertOrder: Boolean,
    private val secondButtonText: String,
    private val onSecondButtonClick: () -> Unit,
    private val firstButtonText: String,
    private val onFirstButtonClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.space_base))
                .testTag(stringResource(R.string.dialogTag)),
            shape = shapes.small,
            color = theme_light_background_primary,
        ) {
            // Arguments are positional, so their order must match the content function's
            // parameters; swapping two of the same type, such as the button texts or the click
            // lambdas, would still compile but wire the wrong label or action.
            CustomDialogHorizontalButtonContent(
                infoImageResource,
                iconColorFilter,
                textTile,
                textDescription,
                onBack,
                backIconResource,
                invertOrder,
                secondButtonText,
                onSecondButtonClick,
                firstButtonText,
                onFirstButtonClick
            )
        }
    }
}
