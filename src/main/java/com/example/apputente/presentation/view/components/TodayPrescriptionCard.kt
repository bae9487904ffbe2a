/*
 * Builds a card for the today screen inside CardTemplate from ready-made texts, a picture and a
 * periodicity list. The active flag controls both ways in, the card tap and the button, and both
 * call onClickNavigation. cardCompleted swaps the measuring text for the completed text and adds a
 * check icon. Periodicity labels are looked up from resource ids at draw time through the current
 * context.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardPeriodicity
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_white

import pt.jalderel.spms.telemonitsns.R

/**
 * Today card of one prescription kind: its plan, what to measure and when, today's time slots, and
 * the button that starts it. The card is tagged with cardType and opens only while active.
 */
@Composable
fun TodayPrescriptionCard(
    image: Painter,
    title: String,
    subtitle: String?,
    onClickNavigation: () -> Unit,
    cardType: String,
    titleMeasurement: String,
    measuringSubtitle: String,
    measurementTimeInterval: String,
    cardCompletedDescription: String?,
    periodicities: List<TodayCardPeriodicity>,
    cardCompleted: Boolean,
    textButton: String,
    showButton: Boolean,
    active: Boolean
) {
    // The border and CardTemplate share one shape, so the outline follows the same rounded
    // corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4))
    // Taken here because the joinToString lambda below is not composable and so cannot call
    // stringResource.
    val context = LocalContext.current
    // The modifier chain starts from customShadow. clickable with enabled = active ignores taps on
    // an inactive card, and testTag(cardType) lets tests find each kind of card.
    CardTemplate(
        containerColor = theme_light_background_primary,
        modifier = customShadow(R.dimen.radius_4)
            .border(BorderStroke(dimensionResource(R.dimen.stroke_s), theme_light_background_grey), shape)
            .clickable(enabled = active, onClick = onClickNavigation)
            .testTag(cardType),
        shape = shape
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)), verticalAlignment = Alignment.CenterVertically) {
                Image(painter = image, contentDescription = null, modifier = Modifier.size(dimensionResource(R.dimen.size_xxl)))
                // weight(1f) leaves room for the check icon at the end of the header row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = title, style = listTitle, color = theme_light_text_dark)
                    // A null subtitle leaves the line out entirely instead of showing an empty
                    // one.
                    subtitle?.let { Text(text = it, style = listSubTitle, color = theme_light_text_primary) }
                }
                // The check icon appears only on a completed card.
                if (cardCompleted) Icon(
                    painter = painterResource(R.drawable.ic_check_circle),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
                    tint = theme_light_secondary
                )
            }
            HorizontalDivider(thickness = dimensionResource(R.dimen.stroke_s), color = theme_light_background_grey)
            Text(text = titleMeasurement, style = cardHeaderBoldTextStyle, color = theme_light_text_dark)
            // A completed card shows cardCompletedDescription, or an empty text when it is null.
            // Otherwise the two parts are joined by one space; for example, "Measure" and
            // "08:00-10:00" give "Measure 08:00-10:00".
            Text(
                text = if (cardCompleted) cardCompletedDescription.orEmpty() else "$measuringSubtitle $measurementTimeInterval",
                style = listSubTitle,
                color = theme_light_text_primary
            )
            // Draws one clock row per periodicity, and none for an empty list. The description is
            // split into lines and blank lines are dropped. Each remaining line becomes an Int
            // used as a resource id, and the resulting strings are joined with newlines:
            // "12\n\n34" shows the strings of ids 12 and 34 on two lines. A non-numeric line
            // throws NumberFormatException.
            periodicities.forEach { periodicity ->
                Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs)), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_clock),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
                        tint = theme_light_text_secondary
                    )
                    // The description holds the period labels' resource ids, one a line
                    Text(text = periodicity.description.lines().filter { it.isNotBlank() }.joinToString("\n") { context.getString(it.toInt()) }, style = listSubTitle, color = theme_light_text_secondary)
                }
            }
            // Drawn only when showButton is true. While the card is inactive the button is
            // disabled rather than hidden, and it runs the same navigation as a tap on the card.
            if (showButton) CustomButton(
                text = textButton,
                textColor = theme_light_text_white,
                onClick = onClickNavigation,
                backgroundColor = theme_light_text_link,
                enabled = active
            )
        }
    }
}
