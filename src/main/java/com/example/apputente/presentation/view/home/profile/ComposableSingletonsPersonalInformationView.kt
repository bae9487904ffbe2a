/*
 * Defines two composable lambdas. One draws a back-arrow icon tinted with the tertiary background
 * color. The other shows a title in dark text using the Roboto small body style. Each is a single
 * stored value, so callers can pass it as a content slot without building a new lambda.
 */
package com.example.apputente.presentation.view.home.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark

import pt.jalderel.spms.telemonitsns.R

/**
 * The icon has no content description, so accessibility services treat it as decorative. Its size
 * comes from the size_xl dimension resource.
 */
@kotlin.jvm.JvmField
val personalInformationBackIcon: @androidx.compose.runtime.Composable () -> kotlin.Unit = @androidx.compose.runtime.Composable {
    val painter: androidx.compose.ui.graphics.painter.Painter =
        painterResource(R.drawable.ic_arrow_back)
    val tint: androidx.compose.ui.graphics.Color = theme_light_background_tertiary
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
        tint = tint
    )
}

@kotlin.jvm.JvmField
val personalInformationTitle: @androidx.compose.runtime.Composable () -> kotlin.Unit =
    @androidx.compose.runtime.Composable {
        // The text and the tag below are resolved during composition, so they follow the current
        // locale.
        val text: kotlin.String = stringResource(R.string.card_profile_personal_information)
        val color: androidx.compose.ui.graphics.Color = theme_light_text_dark
        val style: androidx.compose.ui.text.TextStyle =
            robotoTypography.bodySmall
        // The test tag is read through LocalContext from a string resource. UI tests that resolve
        // the same resource get a matching tag.
        val modifier: androidx.compose.ui.Modifier = Modifier.testTag(
            LocalContext.current.getString(R.string.textTopBarProfileInformationViewTag)
        )
        Text(
            text = text,
            modifier = modifier,
            color = color,
            style = style
        )
    }
