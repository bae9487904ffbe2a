/*
 * Renders a lazy-list item header that shows the Exercises string as centered text on a line,
 * through the shared LineWithCenteredText component.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.components.LineWithCenteredText
import pt.jalderel.spms.telemonitsns.R

@Composable
fun LazyItemScope.SpontaneousPrescriptionsListExercisesHeader(){
    LineWithCenteredText(text = stringResource(R.string.Exercises))
}
