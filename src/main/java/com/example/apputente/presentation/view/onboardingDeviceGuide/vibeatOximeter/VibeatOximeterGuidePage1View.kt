/*
 * Draws the oximeter guide page as a centred column: a step picture above a description text. It
 * takes no parameters and keeps no state, so every value comes from fixed resources.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.vibeatOximeter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R

/**
 * The guide page's body: the oximeter's step picture and what the guide teaches.
 */
@Composable
fun vibeatOximeterGuidePage1View() {
    // The same space_base dimension pads the column on every side and separates the picture from
    // the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_base)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_base)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The picture has no content description, so screen readers rely on the text that follows.
        Image(painter = painterResource(R.drawable.vibeat_oximeter_guide_step), contentDescription = null)
        // The colour is a fixed light-palette constant, not a MaterialTheme value, so it does not
        // change in dark mode.
        Text(
            text = stringResource(R.string.vibeatOximeter_GuideDescription),
            color = theme_light_text_primary,
            style = robotoTypography.bodyLarge
        )
    }
}
