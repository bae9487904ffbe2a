/*
 * Builds the history screen for one educational plan from a Hilt-provided
 * HistoryEducationalPlanDetailViewModel. A LaunchedEffect keyed on the plan id asks the view model
 * to load, and the collected isLoaded flag gates both the title and the body, so no getter is
 * called before loading finishes. Every text comes from a getter call on the view model rather
 * than from collected state. The getters are therefore read again only on a recomposition, such as
 * the one that isLoaded turning true triggers.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.bodySmallRegular
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.home.history.HistoryEducationalPlanDetailViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * History of one educational plan: how many of its contents were seen, then the contents seen,
 * grouped by day, newest first, with their theme and total views.
 */
@Composable
fun HistoryEducationalPlanDetailView(navController: NavController, educationalPlanDtoId: String) {
    // hiltViewModel scopes the instance to the current navigation back-stack entry, so each visit
    // to this destination gets its own view model.
    val viewModel: HistoryEducationalPlanDetailViewModel = hiltViewModel()
    val isLoaded by viewModel.isLoaded.collectAsState()

    // Because the effect is keyed on the id, the load runs on first composition and again only
    // when a different plan id is passed, not on every recomposition.
    LaunchedEffect(educationalPlanDtoId) { viewModel.loadData(educationalPlanDtoId) }

    // Back goes through the view model's navigateToBack rather than popping the stack here. With
    // isScrollable set, the template scrolls the content, so the entries sit in a plain Column.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        navigationIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                tint = theme_light_background_tertiary
            )
        },
        onBackClick = { viewModel.navigateToBack(navController) },
        title = {
            if (isLoaded) Text(text = viewModel.getEducationalPlanName(), color = theme_light_text_dark, style = headlineXS)
        },
        isScrollable = true,
        content = {
            if (isLoaded) {
                Column(
                    modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
                ) {
                    // Shows viewed over total, then the label. For example, 3 contents viewed out
                    // of 5 gives "3/5 " followed by the history label string.
                    Text(
                        text = "${viewModel.getTotalContentsViewed()}/${viewModel.getTotalContentsToView()} " +
                            stringResource(R.string.history_label_educationalPlan),
                        color = theme_light_text_dark,
                        style = listTitle
                    )
                    // The grouped result is nullable, and null skips every day section, leaving
                    // only the counter. Each entry destructures into a day label and its records,
                    // drawn in the order the view model returns them.
                    viewModel.getListOfEducationalContentsGrouped()?.forEach { (day, records) ->
                        HorizontalDivider(color = theme_light_background_grey)
                        // The divider comes before the day text, so each day block is separated
                        // from the counter or from the block above it.
                        Text(text = day, color = theme_light_text_primary, style = bodySmallRegular)
                        // Title, theme and view count are separate view-model lookups keyed by the
                        // record's webId.
                        records.forEach { record ->
                            Text(text = viewModel.getContentTitle(record.webId), color = theme_light_text_dark, style = listTitle)
                            // Theme and total views share one line, joined by a middle dot. For
                            // example, a theme "Diet" with 4 views reads "Diet · 4".
                            Text(
                                text = viewModel.getContentTheme(record.webId) + " · " +
                                    viewModel.getTotalViewsForContent(record.webId),
                                color = theme_light_text_primary,
                                style = bodySmallRegular
                            )
                        }
                    }
                }
            }
        }
    )
}
