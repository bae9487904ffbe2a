/*
 * Renders one verification step as a column. An icon and the step title sit side by side in a row,
 * and below them is the step description with one passage set in medium weight. The column ends
 * with a large gap.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import com.example.apputente.common.configuration.extensions.extractSubstring
import com.example.apputente.data.models.dto.measurement.VerificationStepDTO
import com.example.apputente.presentation.view.components.CustomText
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.robotoTypography

import pt.jalderel.spms.telemonitsns.R

@Composable
fun VerificationStep(verficationStep: VerificationStepDTO) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so screen readers skip it and announce only the
            // title next to it.
            Image(
                painterResource(verficationStep.icon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.size_xl))
            )

            CustomText(
                verficationStep.title,
                theme_light_text_link,
                listTitle,
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

        // The description is cut around the first occurrence of emphasisText. For example, "Press
        // the button twice" with emphasisText "button" gives "Press the ", then the emphasised
        // span, then " twice".
        val description = verficationStep.description
        val emphasisText = verficationStep.emphasisText
        // Only the middle span of the text comes from extractSubstring. The text before and after
        // it is cut directly from the description.
        val parsedEmphasisText = extractSubstring(description, emphasisText)

        val descriptionWithEmphasis = buildAnnotatedString {
            // If emphasisText does not occur, substringBefore returns the whole description.
            append(description.substringBefore(emphasisText))

            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.W500
                )
            ) {
                append(parsedEmphasisText)
            }

            // If emphasisText does not occur, substringAfter also returns the whole description.
            append(description.substringAfter(emphasisText))
        }

        Text(
            text = descriptionWithEmphasis,
            color = theme_light_text_primary,
            textAlign = TextAlign.Start,
            style = robotoTypography.headlineSmall,
        )


        // This larger bottom gap separates this step from whatever follows it.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_l)))
    }
}
