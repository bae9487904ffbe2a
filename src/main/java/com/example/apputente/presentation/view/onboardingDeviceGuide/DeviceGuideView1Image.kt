package com.example.apputente.presentation.view.onboardingDeviceGuide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * A guide picture across the page width, with the given space above and below it.
 */
@Composable
fun deviceGuideView1Image(imageId: Int, top: Dp, bottom: Dp) {
    // A null description marks the picture as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(imageId),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = top, bottom = bottom)
    )
}
