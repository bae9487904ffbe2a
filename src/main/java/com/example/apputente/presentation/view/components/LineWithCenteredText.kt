/*
 * Draws a horizontal divider with a label in its middle: a full-width Row places a Text between
 * two canvases that each draw a thin grey line. Both canvases carry equal weight, so they share
 * whatever width the text leaves and the label stays centred. Two previews render the component
 * with a sample label in night and day UI modes.
 */
package com.example.apputente.presentation.view.components

import android.content.res.Configuration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_manual_measurements_title
import com.example.apputente.presentation.view.ui.theme_light_warning
import pt.jalderel.spms.telemonitsns.R

@Composable
fun LineWithCenteredText(text: String) {
    // Vertical padding of space_base sets the gap above and below the divider. Because weighted
    // children absorb all free width, SpaceBetween has no leftover space to distribute.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.space_null),
                vertical = dimensionResource(id = R.dimen.space_base)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Canvas(
            modifier = Modifier
                .weight(1f)
                .height(1.dp),
            onDraw = {
                drawLine(
                    color = theme_light_background_grey,
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = 2f
                )
            })

        // Compose uses the explicit color argument in preference to style.color. The label
        // therefore draws in theme_light_manual_measurements_title, and theme_light_warning in the
        // copied style has no visible effect.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.space_base),
                vertical = dimensionResource(id = R.dimen.space_null)

            ), color = theme_light_manual_measurements_title,
            style = robotoTypography.bodyLarge.copy(
                color = theme_light_warning,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 18.sp
            )
        )

        // This must stay identical to the left canvas in weight and drawing, or the label shifts
        // off centre.
        Canvas(
            modifier = Modifier
                .weight(1f)
                .height(1.dp),
            onDraw = {
                drawLine(
                    color = theme_light_background_grey,
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = 2f
                )
            })
    }
}

/**
 * Both Preview annotations apply to the same function, so the tooling renders it once in each UI
 * mode.
 */
@Preview(
    name = "Dark mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
    showBackground = true
)
@Composable
@Preview(
    name = "Light mode", uiMode = Configuration.UI_MODE_NIGHT_NO
)
fun LineWithCenteredTextPreview() {
    LineWithCenteredText(text = "Medições")
}
