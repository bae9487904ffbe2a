/*
 * Draws one line of an exercise detail list: an icon, a label in the secondary text colour, an
 * optional tappable info icon, and a right-aligned value, followed by a divider. The value text
 * joins the raw value string with an optional string resource. Only the info icon handles taps.
 */
package com.example.apputente.presentation.view.exercise.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign

import com.example.apputente.presentation.view.components.HorizontalDivider
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_secondary

import pt.jalderel.spms.telemonitsns.R

@Composable
fun StartExerciseDetailRow(
    @DrawableRes iconRes: Int,
    name: String,
    value: String,
    @StringRes valueRes: Int?,
    showInfo: Boolean = false,
    onCLick: () -> Unit,
    testTag: String
) {
    // The fixed height keeps every row the same size whether or not the info box is shown.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.space_xl)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_base)))
        Text(
            text = name,
            color = theme_light_text_secondary,
            style = listSubTitle
        )
        // When showInfo is false no box is composed, so onCLick can never fire and testTag is
        // attached to nothing.
        if (showInfo) {
            // The box gives the small info icon a larger click_zone-sized touch target and centres
            // the icon inside it.
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.click_zone))
                    .clickable(onClick = onCLick)
                    .testTag(testTag),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    tint = theme_light_text_link
                )
            }
        }
        // For example, value "12" with a valueRes that resolves to "reps" gives "12 reps". A null
        // valueRes leaves just "12", with no trailing space.
        val content = buildAnnotatedString {
            append(value)
            valueRes?.let {
                append(" ")
                append(stringResource(valueRes))
            }
        }
        // weight(1f) gives this text all the width left after the icon, spacer, label and info
        // box, so TextAlign.End pushes it to the row's right edge.
        Text(
            text = content,
            modifier = Modifier.weight(1f),
            color = theme_light_text_secondary,
            style = bodyLargeMedium,
            textAlign = TextAlign.End
        )
    }
    // The divider sits outside the Row, so the caller's layout decides where it goes, for example
    // under the row in a Column.
    HorizontalDivider(thickness = dimensionResource(R.dimen.stroke_s), color = theme_light_background_grey)
}
