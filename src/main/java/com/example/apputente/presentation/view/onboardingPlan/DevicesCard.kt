/*
 * Builds the card for one onboarding plan program. The header texts come from the model, and the
 * date line is formatted by the view model. Below them sits a lazy list of prescription rows.
 * Those rows are drawn by one DevicesCardItemContent object, created once per item and view model
 * and asked for each row by index.
 */
package com.example.apputente.presentation.view.onboardingPlan

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.data.models.local.onboardingPlan.OnBoardingPlan
import com.example.apputente.presentation.view.ui.bodySmallRegular
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * One program of the onboarding plan: its name, professional and dates, then a row per
 * prescription.
 */
@Composable
fun DevicesCard(
    item: OnBoardingPlan.OnboardingPlanModel,
    onboardingPlanViewModel: OnboardingPlanViewModel
) {
    // The context is read here because remember's calculation block cannot make composable calls,
    // so it cannot read LocalContext itself.
    val context = LocalContext.current
    // Keyed on the item and the view model, so the row content is rebuilt only when one of them
    // changes, not on every recomposition. The Application comes from casting the application
    // context.
    val rows = remember(item, onboardingPlanViewModel) {
        DevicesCardItemContent(
            item.prescription,
            item,
            context.applicationContext as Application,
            context,
            onboardingPlanViewModel
        )
    }
    // One horizontal padding modifier is shared by the three header texts so they line up.
    val padding = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base))

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.radius_8)),
        colors = CardDefaults.cardColors(containerColor = theme_light_background_primary)
    ) {
        Column(modifier = Modifier.padding(top = dimensionResource(R.dimen.space_base))) {
            Text(text = item.programName, color = theme_light_text_dark, style = headlineXS, modifier = padding)
            Text(text = item.professionalName, color = theme_light_text_primary, style = bodySmallRegular, modifier = padding)
            // The view model turns the program's start and end dates into the single line shown
            // here.
            Text(
                text = onboardingPlanViewModel.formatDateRange(item.programStartDate, item.programEndDate),
                color = theme_light_text_primary,
                style = bodySmallRegular,
                modifier = padding
            )
            // This LazyColumn gets no height bound from the Column, so the card must not be placed
            // inside a vertically scrolling parent that offers unbounded height.
            LazyColumn {
                // The row count is the prescription list size, and each index goes to rows.Content
                // together with the item scope. For example, with 3 prescriptions Content is
                // called with 0, 1 and 2. This stays in range because rows was built from the same
                // item.prescription.
                items(item.prescription.size) { index -> rows.Content(this, index) }
            }
        }
    }
}
