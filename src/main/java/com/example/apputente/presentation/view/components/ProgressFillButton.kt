/*
 * Draws a custom clickable row instead of a standard button, so the background, border and press
 * colours can be chosen freely. A remembered Animatable drives the progress circle, and a
 * LaunchedEffect keyed on appearSnackbar either starts its fill or skips it. A remembered
 * interaction source reports presses, and those presses pick the colours.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

import com.example.apputente.presentation.view.ui.baseTextStyle

import pt.jalderel.spms.telemonitsns.R

/**
 * Button of the educational content. Until the content counts as viewed (appearSnackbar), a small
 * circle fills over progressDuration milliseconds beside the label. A filled button takes
 * containerColorOutlineBox, an outlined one containerColor; while pressed, the focused colours
 * apply. isForward puts a forward arrow after the label, false a back arrow before it, null none.
 */
@Composable
fun ProgressFillButton(
    modifier: Modifier = Modifier,
    label: String,
    containerColor: Color,
    progressCircularColor: Color,
    isForward: Boolean? = null,
    strokeWidthDefault: Dp = dimensionResource(R.dimen.stroke_s),
    outlineBoxBorderFocusedColor: Color,
    outlineDefaultBorderColor: Color,
    enabled: Boolean,
    borderFocusedBoxColor: Color,
    containerColorOutlineBox: Color,
    isFilled: Boolean,
    onClick: () -> Unit,
    appearSnackbar: Boolean,
    progressDuration: Int
) {
    // remember has no key, so this start value is read only on the first composition. Later
    // changes of appearSnackbar reach the animation only through the effect below.
    val progress = remember { Animatable(if (appearSnackbar) 1f else 0f) }
    LaunchedEffect(appearSnackbar) {
        // The fill is linear: with a progressDuration of 3000 the circle is half full at 1500 ms.
        // Once progress reaches 1 it stays there, because a later false only animates from 1 to 1.
        if (appearSnackbar) progress.snapTo(1f) else progress.animateTo(1f, tween(progressDuration, easing = LinearEasing))
    }
    val interactionSource = remember { MutableInteractionSource() }
    // The same source is passed to clickable below; without it, pressed would never turn true.
    val pressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4))
    // The order of the modifiers matters. Background and border are drawn on the outer shape, and
    // padding comes after clickable, so the padded area can also be tapped. indication = null
    // removes the ripple, and the pressed colours take its place.
    Row(
        modifier = modifier
            .background(if (pressed) borderFocusedBoxColor else if (isFilled) containerColorOutlineBox else containerColor, shape)
            .border(strokeWidthDefault, if (pressed) outlineBoxBorderFocusedColor else outlineDefaultBorderColor, shape)
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
            .padding(dimensionResource(R.dimen.space_m)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s), Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isForward == false) Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = progressCircularColor)
        Text(text = label, style = baseTextStyle, color = progressCircularColor)
        // The circle shows only while progress is below 1. It goes away as soon as the fill ends,
        // or straight away when appearSnackbar is true.
        if (progress.value < 1f) CircularProgressIndicator(
            progress = { progress.value },
            modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
            color = progressCircularColor,
            strokeWidth = strokeWidthDefault
        )
        if (isForward == true) Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null, tint = progressCircularColor)
    }
}
