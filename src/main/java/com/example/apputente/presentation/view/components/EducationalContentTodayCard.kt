/*
 * Renders an educational-plan card for the today screen from a TodayCardEduPlanVisualModel and
 * reports taps on its footer button through a callback. EducationalContentTodayCard builds the
 * bordered card shell and stacks two parts in one column: ContentSection, which draws the texts on
 * a lighter background with an illustration over them, and FooterSection, which draws a divider
 * and a full-width text button. The model's completedAt drives both parts: it switches the body
 * between a completion line and the pending details, and it picks the button label. No state is
 * kept here, so every value is read from the model on each recomposition.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image

import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardEduPlanVisualModel
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_lighter
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R

/**
 * onClick goes straight to the footer button, so the caller decides what a tap does.
 */
@Composable
fun EducationalContentTodayCard(
    card: TodayCardEduPlanVisualModel,
    onClick: () -> Unit
) {
    // The same radius_4 dimension feeds the shadow, the border shape and the card shape, so their
    // corners match; changing only one would make the border corners and the card corners differ.
    CardTemplate(
        containerColor = theme_light_background_primary,
        modifier = customShadow(R.dimen.radius_4)
            .border(
                BorderStroke(dimensionResource(R.dimen.stroke_s), theme_light_background_grey),
                RoundedCornerShape(dimensionResource(R.dimen.radius_4))
            ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4)),
        content = {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Box takes its size from its largest child, which is the full-width
                // ContentSection, so the lighter background covers the whole text area.
                Box(
                    modifier = Modifier.background(theme_light_background_lighter),
                    contentAlignment = Alignment.TopStart
                ) {
                    ContentSection(card)

                    // Because it is drawn after ContentSection in the same Box, the illustration
                    // is painted on top of the text area at the bottom-end corner, and long text
                    // can run underneath it.
                    Image(
                        painter = painterResource(R.drawable.ic_educational_plan_todaycard),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.BottomEnd),
                        alignment = Alignment.BottomEnd
                    )
                }
                // isButtonEnabled is fixed to true here, so the footer text always takes the link
                // colour and this card never reaches the placeholder branch in FooterSection.
                FooterSection(
                    cardCompletedAt = card.completedAt,
                    isButtonEnabled = true,
                    onClick = onClick,
                )
            }
        }
    )
}

@Composable
private fun ContentSection(model: TodayCardEduPlanVisualModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_base),
                top = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_s)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = model.titleMeasureCard,
            color = theme_light_text_dark,
            style = robotoTypography.bodyLarge,
        )

        Text(
            text = model.title,
            color = theme_light_text_dark,
            style = listSubTitle
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))

        // completedAt selects one of two bodies. When it is non-null, only the check row with the
        // completion text is shown, and contentString, periodsToMonitor and hasOverdueContent are
        // ignored. When it is null, each of those three appears only if it is present or true. For
        // example, with completedAt null, contentString null, periodsToMonitor null and
        // hasOverdueContent true, the titles are followed only by the overdue warning row.
        if(model.completedAt != null) {
            // This adds to the space_base spacer above, so the completion row sits space_base plus
            // space_xs below the titles.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_check_fill),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.space_base))
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
                // completedAt is passed as the format argument of the string resource, so that
                // resource must contain a matching placeholder.
                Text(
                    text = stringResource(
                        R.string.todayView_educationalContentTodayCard_text_cardCompletedAt,
                        model.completedAt
                    ),
                    color = theme_light_text_dark,
                    style = listSubTitle
                )
            }

            // This trailing gap mirrors the one above and keeps the completion row centred between
            // the titles and the footer divider.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
        } else {
            // No spacer comes before this line, so it sits directly under the space_base gap.
            model.contentString?.let {
                Text(
                    text = it,
                    color = theme_light_text_dark,
                    style = listSubTitle
                )
            }

            // The space_xs spacer sits inside the let, so a missing value leaves no empty gap.
            model.periodsToMonitor?.let {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
                Text(
                    text = it,
                    color = theme_light_text_primary,
                    style = listSubTitle
                )
            }

            // The warning row brings its own space_xs spacer in the same way, so it takes no room
            // when there is nothing overdue.
            if (model.hasOverdueContent) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_warning_educational_plan),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.space_base))
                    )

                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_xs)))
                    Text(
                        text = stringResource(R.string.todayView_educationalContentTodayCard_text_hasOverdueContent),
                        color = theme_light_text_dark,
                        style = listSubTitle
                    )
                }
            }
        }
    }
}

/**
 * The divider and the button are emitted without a wrapping layout, so both land in the caller's
 * Column, one below the other.
 */
@Composable
private fun FooterSection(
    cardCompletedAt: String?,
    isButtonEnabled: Boolean,
    onClick: () -> Unit
) {
    HorizontalDivider(color = theme_light_background_grey)

    // All four colours are transparent, so the button paints no background in either state, and
    // the Text below sets its own colour instead of taking contentColor.
    TextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = isButtonEnabled,
        shape = RectangleShape,
        colors = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        ),
        contentPadding = PaddingValues(dimensionResource(R.dimen.space_base)),
        content = {
            val buttonText = if (cardCompletedAt != null) {
                // The label depends only on whether completedAt is null; its actual value is shown
                // only in ContentSection.
                stringResource(R.string.todayView_educationalContentTodayCard_TextButton_cardCompletedAt)
            } else {
                stringResource(R.string.todayView_educationalContentTodayCard_TextButton_cardNotCompletedAt)
            }

            val textColor = if (isButtonEnabled) theme_light_text_link else theme_light_text_placeholder

            Text(
                text = buttonText,
                color = textColor,
                style = baseTextStyle,
                textAlign = TextAlign.Center
            )
        }
    )
}
