/*
 * Builds a dialog body with vertically stacked actions, plus the header it shares with the
 * horizontal-button variant. CustomDialogContent places the header, title, optional description
 * and up to two CustomButtons in that order. Each null colour falls back to a theme colour and
 * each null text to an empty label. CustomDialogHeader puts the image in a weighted box with the
 * close button at the end. It draws that image directly only when a ColorFilter is passed;
 * otherwise it uses CustomDialogIcon. CustomDialogIcon and CustomDialogBackIcon return composable
 * lambdas that are invoked immediately.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white

import pt.jalderel.spms.telemonitsns.R

/**
 * Dialog body: close icon, image, title, description and up to two stacked buttons. The first
 * button is filled and the second outlined unless their colours are given.
 */
@Composable
fun CustomDialogContent(
    showIconButton: Boolean,
    imageResource: Int,
    onBack: () -> Unit,
    iconResource: Int,
    textTile: String,
    textDescription: String?,
    showSecondButton: Boolean,
    secondButtonBackGroundColor: Color?,
    secondButtonTextColor: Color?,
    secondButtonBorder: Boolean,
    secondButtonText: String?,
    onSecondButtonClick: (() -> Unit)?,
    showButton: Boolean,
    onButtonBackGroundColor: Color?,
    onButtonTextColor: Color?,
    onButtonBorderColor: Color?,
    buttonText: String?,
    onButtonClick: (() -> Unit)?,
) {
    // The dialogTag string resource becomes the test tag, so UI tests can find the dialog root.
    // The horizontal variant uses the same tag.
    Column(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.space_base))
            .testTag(stringResource(R.string.dialogTag)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
    ) {
        // No filter is passed here, so any image is drawn through CustomDialogIcon.
        CustomDialogHeader(showIconButton, imageResource, onBack, iconResource)
        Text(text = textTile, style = headlineXS, color = theme_light_text_dark)
        // A null description adds no Text and no spacing slot, so the buttons move up under the
        // title.
        textDescription?.let { Text(text = it, style = robotoTypography.bodySmall, color = theme_light_text_primary) }
        // The first button always gets a 1.dp border. By default both the border and the
        // background are the tertiary colour, so it looks filled. A null buttonText shows an empty
        // label. A null onButtonClick leaves the button enabled, but tapping it does nothing.
        if (showButton) CustomButton(
            borderWidth = 1.dp,
            borderColor = onButtonBorderColor ?: theme_light_background_tertiary,
            text = buttonText.orEmpty(),
            textColor = onButtonTextColor ?: theme_light_text_white,
            onClick = { onButtonClick?.invoke() },
            backgroundColor = onButtonBackGroundColor ?: theme_light_background_tertiary
        )
        // The border appears only when secondButtonBorder is true, and its colour is always the
        // link colour. The transparent default background with link-coloured text makes it look
        // outlined, or plain text when there is no border.
        if (showSecondButton) CustomButton(
            borderWidth = if (secondButtonBorder) 1.dp else 0.dp,
            borderColor = theme_light_text_link,
            text = secondButtonText.orEmpty(),
            textColor = secondButtonTextColor ?: theme_light_text_link,
            onClick = { onSecondButtonClick?.invoke() },
            backgroundColor = secondButtonBackGroundColor ?: Color.Transparent
        )
    }
}

/**
 * Close icon at the end, when shown, and the dialog's image, when imageResource is not 0; a filter
 * replaces the image's default tint.
 */
@Composable
internal fun CustomDialogHeader(
    showIconButton: Boolean,
    imageResource: Int,
    onBack: () -> Unit,
    iconResource: Int,
    filter: ColorFilter? = null
) {
    // Alignment.Top keeps the close button level with the top of the image.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // The weighted box takes the width the close button leaves, so the button stays at the end
        // even when there is no image.
        Box(modifier = Modifier.weight(1f)) {
            // An imageResource of 0 means no image at all. A non-zero id with a filter is drawn
            // here at size_xl with that filter; without a filter, CustomDialogIcon draws it.
            if (imageResource != 0 && filter != null) {
                Image(painterResource(imageResource), null, Modifier.size(dimensionResource(R.dimen.size_xl)), colorFilter = filter)
            } else if (imageResource != 0) CustomDialogIcon(imageResource)()
        }
        // iconResource chooses the close icon drawn by CustomDialogBackIcon. Tapping it calls
        // onBack.
        if (showIconButton) IconButton(onClick = onBack) { CustomDialogBackIcon(iconResource)() }
    }
}
