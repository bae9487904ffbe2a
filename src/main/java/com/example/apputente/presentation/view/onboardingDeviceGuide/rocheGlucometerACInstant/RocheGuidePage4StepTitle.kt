/*
 * Shows the heading for step four of six. The step, numeral and "of" strings are joined with
 * single spaces in that fixed order and passed to SecondTitleText.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.SecondTitleText

import pt.jalderel.spms.telemonitsns.R

@Composable
fun RocheGuidePage4StepTitle() {
    SecondTitleText(
        text = "${stringResource(id = R.string.step)} ${stringResource(id = R.string.fourNumeric)} ${stringResource(id = R.string.of)} ${stringResource(id = R.string.sixNumeric)}"
    )
}
