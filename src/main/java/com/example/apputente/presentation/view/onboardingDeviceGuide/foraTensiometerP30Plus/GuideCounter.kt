/*
 * Draws two pieces of the device guide header. The first is a step line made from two localized
 * strings and two numbers, with an optional background. The second is a tinted back arrow that has
 * no click handling of its own.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.foraTensiometerP30Plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.SecondTitleText
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * The guide's step heading, "Passo 3 de 4", on the page background when asked.
 */
@Composable
fun GuideCounter(currentIndex: Int, totalIndex: Int, hasBackground: Boolean) {
    // With no background the Box gets a bare Modifier, so it paints nothing and the text sits on
    // whatever lies behind it.
    Box(modifier = if (hasBackground) Modifier.background(theme_light_background_primary) else Modifier) {
        // The numbers are inserted as given: with currentIndex 3 and totalIndex 4 the line reads
        // step, 3, of, 4. Nothing checks that currentIndex lies within 1..totalIndex.
        SecondTitleText(
            text = "${stringResource(R.string.step)} $currentIndex ${stringResource(R.string.of)} $totalIndex"
        )
    }
}

/**
 * The guide's back arrow; the screen template handles the tap.
 */
@Composable
fun BackArrowTopBar() {
    // The null description hides the icon from screen readers. The test tag is read from a string
    // resource, so tests must look it up through that same resource.
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_xl))
            .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
        tint = theme_light_background_tertiary
    )
}
