package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R
import unnamed.shapes

/**
 * Componente de diálogo personalizado para a aplicação.
 */
@Composable
fun CustomDialog(
    onBack: () -> Unit,
    iconResource: Int,
    imageResource: Int = 0,
    textTile: String,
    textDescription: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    showButton: Boolean = buttonText != null && onButtonClick != null,
    onButtonBackGroundColor: Color? = null,
    onButtonTextColor: Color? = null,
    onButtonBorderColor: Color? = null,
    secondButtonText: String? = null,
    secondButtonBorder: Boolean = true,
    secondButtonBackGroundColor: Color? = null,
    secondButtonTextColor: Color? = null,
    onSecondButtonClick: (() -> Unit)? = null,
    showSecondButton: Boolean = secondButtonText != null && onSecondButtonClick != null,
    showIconButton: Boolean = true,
) {
    // remember keyed on onBack keeps one dismiss lambda across recompositions and replaces it only
    // when the caller passes a different onBack.
    val dismissAction = remember(onBack) { { onBack() } }

    // Tapping outside never dismisses; a back press still calls onDismissRequest. The platform
    // default width is off, so the content decides its own width.
    Dialog(
        onDismissRequest = dismissAction,
        properties =
            DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            ),
    ) {
        // With the platform width off, this padding is the only gap between the surface and the
        // screen edges.
        Surface(
            modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
            shape = shapes.small,
            color = theme_light_background_primary,
        ) {
            // Each button shows only when its show flag is true. By default that needs both the
            // text and the click handler to be non-null, so a text with no handler hides the
            // button.
            CustomDialogContent(
                showIconButton = showIconButton,
                imageResource = imageResource,
                onBack = onBack,
                iconResource = iconResource,
                textTile = textTile,
                textDescription = textDescription,
                showSecondButton = showSecondButton,
                secondButtonBackGroundColor = secondButtonBackGroundColor,
                secondButtonTextColor = secondButtonTextColor,
                secondButtonBorder = secondButtonBorder,
                secondButtonText = secondButtonText,
                onSecondButtonClick = onSecondButtonClick,
                showButton = showButton,
                onButtonBackGroundColor = onButtonBackGroundColor,
                onButtonTextColor = onButtonTextColor,
                onButtonBorderColor = onButtonBorderColor,
                buttonText = buttonText,
                onButtonClick = onButtonClick,
            )
        }
    }
}

/**
 * Same dismiss rules as CustomDialog, but the two button texts are required, the icon button is
 * hidden by default, and no Surface or padding is added.
 */
@Composable
fun CustomDialogHorizontalButton(
    onBack: () -> Unit,
    iconResource: Int,
    imageResource: Int,
    textTile: String,
    textDescription: String,
    firstButtonText: String,
    onFirstButtonClick: (() -> Unit)? = null,
    secondButtonText: String,
    onSecondButtonClick: (() -> Unit)? = null,
    showIconButton: Boolean = false,
    filter: ColorFilter? = null,
) {
    val dismissAction = remember(onBack) { { onBack() } }

    androidx.compose.ui.window.Dialog(
        onDismissRequest = dismissAction,
        properties =
            androidx.compose.ui.window.DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            ),
    ) {
        CustomDialogHorizontalButtonContent(
            imageResource = imageResource,
            filter = filter,
            textTile = textTile,
            textDescription = textDescription,
            onBack = onBack,
            iconResource = iconResource,
            showIconButton = showIconButton,
            secondButtonText = secondButtonText,
            onSecondButtonClick = onSecondButtonClick,
            firstButtonText = firstButtonText,
            onFirstButtonClick = onFirstButtonClick,
        )
    }
}
