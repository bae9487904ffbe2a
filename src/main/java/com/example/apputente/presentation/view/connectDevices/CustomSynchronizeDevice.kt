/*
 * Draws two Compose pieces for the device screens: a full device synchronisation screen and a
 * single labelled reading row. CustomSynchronizeDevice switches between a plain connect view and a
 * syncing view through isProgressBar, and that flag picks the background, text tint, back arrow
 * and progress bar together. It fills CustomScreenTemplate's content and bottom-bar slots and
 * passes all clicks back to the caller through callbacks. PressureIndicator lays out an icon, a
 * label and an optional info icon on the left, with a value and unit on the right.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.apputente.data.models.local.measurementModel.HealthMeasurement
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.heading4
import pt.jalderel.spms.telemonitsns.R

@Composable
fun CustomSynchronizeDevice(
    title: String,
    subTitle: String,
    @DrawableRes iconRes: Int,
    height: Dp = 120.dp,
    deviceName: String,
    batteryPercentage: String,
    progress: Int = 0,
    backgroundColor: Color,
    isProgressBar: Boolean = false,
    firstButtonText: String,
    onFirstButtonClick: () -> Unit = {},
    secondButtonText: String,
    onSecondButtonClick: () -> Unit = {},
    isConnected: Boolean = false,
    index: Int,
    contentScale: ContentScale = ContentScale.Fit,
    measurements: List<HealthMeasurement>? = null,
    onInfoClick: (title: String, subTitle: String) -> Unit,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {}
) {
    // In progress mode the colours swap: the caller's backgroundColor becomes the tint for text
    // and icons, so text stays readable against the gradient.
    val tintColor =
        if (isProgressBar) backgroundColor else theme_light_background_tertiary
    val containerColor =
        if (isProgressBar) theme_light_background_tertiary else backgroundColor
    // The screen background comes from the same flag: a solid backgroundColor when idle and the
    // theme gradient while syncing. It is chained after the caller's modifier, so it draws on top
    // of any background the caller set.
    val backgroundModifier = when {
        !isProgressBar -> Modifier.background(backgroundColor)
        else -> Modifier.background(theme_light_background_gradient)
    }
    // The back arrow is hidden while syncing. The bottom bar is always shown.
    CustomScreenTemplate(
        modifier = modifier
            .fillMaxSize()
            .then(backgroundModifier),
        navigationIcon = if (isProgressBar) null else ({
            // The composition's Context is needed to resolve the test tag from a string resource,
            // so tests can find the back icon by that same resource.
            val context = LocalContext.current
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_xl))
                    .testTag(context.getString(R.string.navigatonIcon)),
                tint = tintColor
            )
        }),
        onBackClick = onBackClick,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = title, color = tintColor)
                Text(text = subTitle, color = tintColor)
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.height(height),
                    contentScale = contentScale
                )
                // Device name and battery text are shown exactly as passed in. Any formatting,
                // such as a percent sign, has to be done by the caller.
                Text(text = deviceName, color = tintColor)
                Text(text = batteryPercentage, color = tintColor)
                // The progress Int is read as a percentage and scaled to the 0..1 range the
                // indicator expects. For example, 45 becomes 0.45. The bar uses the raw
                // backgroundColor rather than tintColor, so both give the same colour here.
                if (isProgressBar) {
                    LinearProgressIndicator(
                        progress = { progress / 100f },
                        modifier = Modifier.fillMaxWidth(),
                        color = backgroundColor
                    )
                }
                // Readings are listed only when isConnected is true and measurements is non-null.
                // A null or empty list adds nothing. Each entry is shown through its toString
                // form.
                if (isConnected) {
                    measurements?.forEach { measurement ->
                        Text(text = measurement.toString(), color = tintColor)
                    }
                }
                // The info icon sends this screen's own title and subTitle to onInfoClick, so one
                // shared handler can tell which screen was tapped.
                Icon(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.size_m))
                        .clickable { onInfoClick(title, subTitle) },
                    tint = tintColor
                )
            }
        },
        bottomBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The filled button's container uses tintColor. When idle it is the tertiary theme
                // colour; while syncing it is the caller's backgroundColor. Either way it
                // contrasts with the background behind it.
                Button(
                    onClick = onFirstButtonClick,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = tintColor)
                ) {
                    Text(text = firstButtonText)
                }
                // The outlined button keeps its default container and border. Only its label is
                // tinted to match the rest of the screen.
                OutlinedButton(
                    onClick = onSecondButtonClick,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = secondButtonText, color = tintColor)
                }
            }
        })
}

/**
 * Draws one row for a single reading. The left group holds the icon, label and optional info icon,
 * and the right side holds the value and unit.
 */
@Composable
fun PressureIndicator(
    value: String,
    unit: String,
    label: String,
    style: TextStyle = heading4,
    @DrawableRes iconRes: Int,
    backgroundColor: Color = theme_light_background_tertiary,
    textColor: Color = theme_light_text_primary,
    onInfoClick: () -> Unit = {},
    showInfo: Boolean = true
) {
    // SpaceBetween pushes the label group to the start and the value box to the end of the
    // full-width row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.space_s)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's tint comes from the backgroundColor parameter, so that parameter colours
            // this icon rather than filling any area.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
                tint = backgroundColor
            )
            Text(
                text = label,
                color = textColor,
                style = style
            )
            // The info icon is left out when showInfo is false. Its tint is always the tertiary
            // theme colour, whatever backgroundColor was passed.
            if (showInfo) Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_m))
                    .clickable { onInfoClick() },
                tint = theme_light_background_tertiary
            )
        }
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The text colour is fixed to the dark theme colour here, so the textColor parameter
            // affects only the label.
            Text(
                text = buildAnnotatedString {
                    // Value and unit are built as one annotated string, so they share a baseline
                    // in a single Text. For example, value "120" and unit "mmHg" render as a bold
                    // 20sp "120", a space, then a medium 12sp "mmHg".
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.W700,
                            fontSize = 20.sp,
                            fontFamily = robotoFontFamily
                        )
                    ) {
                        append(value)
                    }
                    // The space is appended outside both styled spans, so it takes the Text's
                    // default style instead of either span's size.
                    append(" ")
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.W500,
                            fontSize = 12.sp,
                            fontFamily = robotoFontFamily
                        )
                    ) {
                        append(unit)
                    }
                },
                color = theme_light_text_dark
            )

        }
    }
}
