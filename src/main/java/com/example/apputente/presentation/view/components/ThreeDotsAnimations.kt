/*
 * Shows three dots in a row as a looping animation. The first dot stays solid while the second and
 * third fade from opaque to clear over each 1000 ms cycle. One infinite transition drives both
 * fades. A preview renders the dots with headingMedium in black.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import com.example.apputente.presentation.view.ui.headingMedium

@Composable
fun ThreeDotsAnimations(
    textStyle: TextStyle,
    color: Color,
) {

    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Fades the third dot from 1 to 0 over 1000 ms and then jumps back to 1, since
    // infiniteRepeatable restarts by default.
    val alpha2 by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000)
        ), label = ""
    )
    // Uses the same fade for the second dot, but StartOffset(800) delays its first cycle by 800
    // ms, so the second dot lags the third and the two never fade in step.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            initialStartOffset = StartOffset(800)
        ), label = ""
    )

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
    ) {
        // The first dot uses the plain color and never animates.
        Text(
            text = ".",
            style = textStyle,
            color = color
        )
        Text(
            text = ".",
            style = textStyle,
            color = color.copy(alpha = alpha)
        )
        Text(
            text = ".",
            style = textStyle,
            color = color.copy(alpha = alpha2)

        )
    }
}

@Preview(showBackground = true)
@Composable
fun ThreePointsAnimationsPreview() {
    ThreeDotsAnimations(
        headingMedium,
        Black
    )
}
