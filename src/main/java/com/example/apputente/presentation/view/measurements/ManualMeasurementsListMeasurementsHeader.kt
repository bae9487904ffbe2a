/*
 * Renders a lazy-list item header: the Measurements string shown as centered text on a line by the
 * shared LineWithCenteredText component.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.components.LineWithCenteredText
import pt.jalderel.spms.telemonitsns.R

@Composable
fun LazyItemScope.ManualMeasurementsListMeasurementsHeader(){
    LineWithCenteredText(text = stringResource(id = R.string.Measurements))
}
