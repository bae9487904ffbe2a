package com.example.apputente.presentation.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import pt.jalderel.spms.telemonitsns.R

/**
 * Detail content of an exercise card: the date and hour with a forward arrow,
 * a divider, then the status icon and status text. The whole card is clickable.
 */
@Composable
fun CardExerciseDetailContent(
    date: String, hour: String, icon: Painter, status: String, onClick: () -> Unit,
    testTag: String
) {
    // Padding sits on the inner Column, so the clickable area and ripple cover the whole card
    // including its padding, and the test tag targets that same clickable node.
    Box(
        modifier = Modifier
            .background(color = Color.Transparent)
            .clickable(onClick = onClick)
            .testTag(testTag)
    ) {
        Column(
            modifier = Modifier
                .padding(all = dimensionResource(id = R.dimen.space_base))
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the date and hour all width left over after the arrow, so the
                // arrow stays at the end of the row and long text shrinks instead of pushing it
                // out.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = date, color = theme_light_text_dark,
                        style = robotoTypography.bodyLarge,
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_s)))
                    Text(
                        text = hour, color = theme_light_text_primary,
                        style = robotoTypography.headlineSmall,
                    )
                }
                // The arrow has no content description, so screen readers skip it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_forward),
                    contentDescription = null,
                    tint = theme_light_text_secondary
                )
            }
            // Equal spacers above and below keep the divider centred between the two sections.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            HorizontalDivider(
                thickness = dimensionResource(id = R.dimen.stroke_s),
                color = theme_light_background_grey
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            // The start padding indents the status row relative to the date line.
            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.space_s)),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no content description; the status text next to it carries the
                    // meaning.
                    Image(
                        painter = icon,
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_s)))
                    Text(
                        text = status,
                        color = theme_light_text_dark,
                        style = listSubTitle
                    )
                }
            }
        }
    }
}
