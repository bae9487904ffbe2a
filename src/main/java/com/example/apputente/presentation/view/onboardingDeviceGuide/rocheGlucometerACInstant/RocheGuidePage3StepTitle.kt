/*
 * Shows the heading for step three of six. The step, numeral and "of" strings are joined by single
 * spaces in a fixed order, whatever the locale, and passed to SecondTitleText.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.SecondTitleText

import pt.jalderel.spms.telemonitsns.R

@Composable
fun RocheGuidePage3StepTitle() {
    SecondTitleText(
        text = "${stringResource(id = R.string.step)} ${stringResource(id = R.string.threeNumeric)} ${
            stringResource(
                id = R.string.of
            )
        } ${stringResource(id = R.string.sixNumeric)}"
    )
}
