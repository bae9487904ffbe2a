/*
 * Shows the heading for step five of six. The step, numeral and "of" strings are joined by single
 * spaces in a fixed order and handed to SecondTitleText.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.SecondTitleText

import pt.jalderel.spms.telemonitsns.R

@Composable
fun RocheGuidePage5StepTitle() {
    SecondTitleText(
        text = "${stringResource(id = R.string.step)} ${stringResource(id = R.string.fiveNumeric)} ${stringResource(id = R.string.of)} ${stringResource(id = R.string.sixNumeric)}"
    )
}
