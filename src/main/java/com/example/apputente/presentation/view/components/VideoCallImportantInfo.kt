/*
 * Shows the video call's important-information block, a heading and a body text, tinted when
 * highlighted is true. It emits a Spacer and then a Box with no wrapping container, so both land
 * directly in the caller's layout.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_dark_text_primary
import com.example.apputente.presentation.view.ui.theme_light_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark

import pt.jalderel.spms.telemonitsns.R

//component of the important info for the videoCall component
@Composable
fun VideoCallImportantInfo(highlighted: Boolean) {
    // The gap sits outside the Box, so it is never tinted; it only adds vertical separation when
    // the caller stacks children vertically.
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_m)))

    // Transparent lets the parent's background show through when not highlighted.
    val backgroundColor = if (highlighted) theme_light_tertiary else Color.Transparent

    // With no size modifier the Box wraps its Column, so the tint covers only the text plus its
    // padding.
    Box(
        modifier = Modifier
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding is applied inside the background, so the tint extends under the padded area too.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.space_base),
                    vertical = dimensionResource(id = R.dimen.size_xl)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The explicit fontSize and fontWeight override the matching values from the
            // bodyMedium style.
            Text(
                text = stringResource(id = R.string.importantInformation),
                color = theme_light_text_dark,
                fontSize = 20.sp,
                fontWeight = FontWeight.W500,
                style = robotoTypography.bodyMedium
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            // The colors are fixed theme constants, not read from MaterialTheme.
            Text(
                text = stringResource(id = R.string.videoCallInformationText),
                color = theme_dark_text_primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                style = robotoTypography.bodyMedium
            )
        }
    }
}
