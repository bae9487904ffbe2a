package com.example.apputente.presentation.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import pt.jalderel.spms.telemonitsns.R

// Questionnaire detail card: a clickable column with a title row and an arrow icon,
// followed by the questions line and the "hour | date" line.
@Composable
fun CardQuestionnaireDetailContent(
    title: String,
    size: String,
    hour: String,
    date: String,
    onClick: () -> Unit,
    testTag: String,
) {
    // clickable comes before padding, so the padded area is part of the touch target and the
    // ripple covers the whole card.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .padding(
                start = dimensionResource(R.dimen.space_base),
                top = dimensionResource(R.dimen.space_s),
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_base),
            )
            .testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title the width the icon box leaves over, so a long title wraps
            // instead of pushing the arrow out.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = dimensionResource(R.dimen.space_s)),
                color = theme_light_text_dark,
                style = robotoTypography.headlineSmall
            )

            // The box is fixed at click_zone size and centres the icon; taps are handled by the
            // outer column, not here.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.click_zone))
            ) {
                // With a null description, accessibility services skip the arrow as decorative.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_forward),
                    contentDescription = null,
                    tint = theme_light_text_secondary
                )
            }
        }

        // padding on an empty Spacer applies to all four sides, so the gap is twice space_s in
        // both directions (for example, 8dp gives 16dp).
        Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.space_s)))

        // fillMaxWidth with SpaceBetween keeps the questions column at the start and pushes the
        // date column to the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.questionnaire_questions),
                    color = theme_light_text_dark,
                    style = robotoTypography.bodySmall,
                )
                // As above, the gap is twice space_xs.
                Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.space_xs)))

                Text(
                    text = size,
                    color = theme_light_text_primary,
                    style = robotoTypography.bodySmall,
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.questionnaire_date),
                    color = theme_light_text_dark,
                    style = robotoTypography.bodySmall,
                )
                // As above, the gap is twice space_xs.
                Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.space_xs)))

                // The separator is always added, so an empty hour or date still shows " | ".
                Text(
                    text = buildAnnotatedString {
                        append(hour)
                        append(" | ")
                        append(date)
                    },
                    color = theme_light_text_primary,
                    style = robotoTypography.bodySmall,
                )
            }
        }
    }
}
