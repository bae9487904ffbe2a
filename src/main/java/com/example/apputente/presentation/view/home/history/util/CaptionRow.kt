package com.example.apputente.presentation.view.home.history.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * A row component that displays a caption with a colored circle and count.
 *
 * Features:
 * - Displays a colored circle indicator
 * - Shows category label and count value
 * - Maintains consistent spacing and alignment
 *
 * @param label The category name to display
 * @param count The numerical value associated with this category
 * @param backgroundColor The color of the circle indicator
 */
@Composable
fun CaptionRow(
    label: String,
    count: Int,
    backgroundColor: Color
) {
    // Fixed height from space_m keeps every caption row the same height. fillMaxWidth gives the
    // inner Row a bounded width to share out.
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.space_m))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The colour is painted in a CircleShape, so the indicator is a dot of size_ss with no
        // border or content.
        Box(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_ss))
                .background(backgroundColor, CircleShape)
        )

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_ss)))

        // Both texts use the same style, so Top alignment keeps their baselines level.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the label all width the count does not use, which pushes the count
            // to the right edge.
            Text(
                modifier = Modifier
                    .weight(1f),
                color = theme_light_text_primary,
                style = listSubTitle,
                text = label
            )

            // The count is shown raw, with no grouping or padding; a negative value keeps its
            // minus sign.
            Text(
                color = theme_light_text_primary,
                style = listSubTitle,
                text = count.toString()
            )
        }
    }
}
