/*
 * Renders the Questionnaires header as a lazy-list item, using LineWithCenteredText for the
 * centered text with an extra-large gap above it.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.components.LineWithCenteredText
import pt.jalderel.spms.telemonitsns.R

@Composable
fun LazyItemScope.ManualMeasurementsListQuestionnairesHeader(){
    // It comes before the text, so the size_xl gap separates this header from whatever precedes it
    // in the list.
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_xl)))
    LineWithCenteredText(text = stringResource(id = R.string.Questionnaires))
}
