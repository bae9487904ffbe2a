/*
 * Builds full-width modal dialogs for the app in Compose. Each public composable opens a Dialog
 * and hands its arguments to a content composable that draws the icon, texts and buttons.
 * CustomDialog wraps that content in a padded, rounded Surface. CustomDialogHorizontalButton
 * passes its arguments straight to its own content composable, with no Surface. Both block
 * dismissal by tapping outside and route the Dialog's dismiss request through a remembered wrapper
 * of the caller's callback.
 */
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
import com.example.apputente.presentation.view.ui.shapes
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * Componente de diálogo personalizado para a aplicação.
 */
@Composable
fun CustomDialog(
    onDismiss: () -> Unit,
    iconClose: Int,
    icon: Int = 0,
    title: String,
    description: String? = null,
    confirmText: String? = null,
    onConfirm: (() -> Unit)? = null,
    isCancelable: Boolean = confirmText != null && onConfirm != null,
    titleColor: Color? = null,
    descriptionColor: Color? = null,
    confirmColor: Color? = null,
    cancelText: String? = null,
    reverseButtons: Boolean = true,
    cancelColor: Color? = null,
    cancelTextColor: Color? = null,
    onCancel: (() -> Unit)? = null,
    dismissOnBack: Boolean = cancelText != null && onCancel != null,
    dismissOnBackPress: Boolean = true,
) {
    // remember keyed on onDismiss keeps one dismiss lambda across recompositions and replaces it
    // only when the caller passes a different onDismiss.
    val dismissAction = remember(onDismiss) { { onDismiss() } }

    // Because dismissOnClickOutside is false, taps outside the dialog never call onDismissRequest.
    // Turning off usePlatformDefaultWidth removes the platform width limit, so the Surface padding
    // alone sets the gap to the screen edges.
    Dialog(
        onDismissRequest = dismissAction,
        properties =
            DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            ),
    ) {
        // The space_base padding sits outside the Surface, so it shows as a margin around the
        // rounded, light-background card.
        Surface(
            modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
            shape = shapes.small,
            color = theme_light_background_primary,
        ) {
            // By default isCancelable is true only when both confirmText and onConfirm are
            // non-null, and dismissOnBack only when both cancelText and onCancel are non-null;
            // these values reach showButton and showSecondButton. The close icon's onBack gets the
            // raw onDismiss, not the remembered wrapper.
            CustomDialogContent(
                showIconButton = dismissOnBackPress,
                imageResource = icon,
                onBack = onDismiss,
                iconResource = iconClose,
                textTile = title,
                textDescription = description,
                showSecondButton = dismissOnBack,
                secondButtonBackGroundColor = cancelColor,
                secondButtonTextColor = cancelTextColor,
                secondButtonBorder = reverseButtons,
                secondButtonText = cancelText,
                onSecondButtonClick = onCancel,
                showButton = isCancelable,
                onButtonBackGroundColor = titleColor,
                onButtonTextColor = descriptionColor,
                onButtonBorderColor = confirmColor,
                buttonText = confirmText,
                onButtonClick = onConfirm,
            )
        }
    }
}

/**
 * Opens the same kind of dialog with two labelled buttons; every text is required, while both
 * button callbacks default to null.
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
    // Keyed on onBack, the same way dismissAction is built in CustomDialog.
    val dismissAction = remember(onBack) { { onBack() } }

    // These are the same Dialog and DialogProperties imported above; here no Surface is added, so
    // the content composable must supply its own background and shape.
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
