/*
 * Shows this guide page's step-counter heading by joining four localized strings with single
 * spaces and passing the result to SecondTitleText.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.SecondTitleText

import pt.jalderel.spms.telemonitsns.R

internal object ChoicemmedThermometerGuidePage3StepTitle {
    /**
     * Word order is fixed by the format string rather than by the locale, so only the individual
     * words and numerals are translated.
     */
    @Composable
    operator fun invoke() {
 // Step counter title, e.g. "Step 3 of 4"
 SecondTitleText(text = String.format(
                "%s %s %s %s",
                stringResource(id = R.string.step),
                stringResource(id = R.string.threeNumeric),
                stringResource(id = R.string.of),
                stringResource(id = R.string.fourNumeric)
            ))}

}
