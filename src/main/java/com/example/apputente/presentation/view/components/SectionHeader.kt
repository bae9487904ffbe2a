/*
 * Draws a section title, read from a string resource, between two grey horizontal rules. Both
 * rules take weight 1f, so they split the row width left after the text and spacers equally, which
 * keeps the title centered. Each spacer puts one base-size gap between a rule and the text.
 */
package com.example.apputente.presentation.view.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.cardHeaderTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_text_title

import pt.jalderel.spms.telemonitsns.R

@Composable
fun SectionHeader(
    @StringRes titleRes: Int
) {
    // Vertical centering puts each rule level with the middle of the title text.
    Row(verticalAlignment = Alignment.CenterVertically) {
        HorizontalDivider(
            Modifier
                .weight(1f),
            color = theme_light_background_grey
        )

        Spacer(Modifier.width(dimensionResource(R.dimen.space_base)))

        Text(
            text = stringResource(titleRes),
            color = theme_light_text_title,
            style = cardHeaderTextStyle
        )

        Spacer(Modifier.width(dimensionResource(R.dimen.space_base)))

        HorizontalDivider(
            Modifier
                .weight(1f),
            color = theme_light_background_grey
        )
    }
}
