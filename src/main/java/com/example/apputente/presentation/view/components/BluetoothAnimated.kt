/*
 * Draws a Bluetooth searching icon that keeps fading in and out while it is on screen. A coroutine
 * started once flips a target opacity between 1 and 0 every second, and animateFloatAsState eases
 * the drawn alpha toward each new target over 1000 ms, so the icon pulses with a two-second
 * period.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import pt.jalderel.spms.telemonitsns.R

@Composable
fun BluetoothAnimated(){

    // Starts at 1 so the first frame shows the icon fully opaque before the effect changes the
    // target.
    var targetValue by remember { mutableStateOf(1f) }

    // Keyed on Unit, so the loop is launched once when the icon enters composition and cancelled
    // when it leaves; delay suspends rather than blocks.
    LaunchedEffect(key1 = Unit) {
        targetValue=0f
        delay(1000)
        while (true){
            targetValue = 1f
            delay(1000)
            targetValue = 0f
            delay(1000)
        }
    }

    // Tween length equals each delay, so a fade ends just as the target flips: alpha goes 1 to 0
    // by 1000 ms, then back to 1 by 2000 ms.
    val alpha: Float by animateFloatAsState(
        targetValue = targetValue,
        animationSpec = tween(
            durationMillis = 1000,
        ),
    )

    Image(
        painter = painterResource(id = R.drawable.ic_bluetooth_searching),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .size(60.dp)
            .alpha(alpha),
    )
}
