/*
 * Shows the user guide heading as a second-level title, with no buttons and no state.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthThermometerNT13B

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.SecondTitleText

import pt.jalderel.spms.telemonitsns.R

/**
 * The guide's plain top bar: its heading only.
 */
@Composable
fun UserGuideTopSimpleBar() {
    // The text comes from a string resource, so it follows the device locale.
    SecondTitleText(text = stringResource(R.string.UserGuide))
}
