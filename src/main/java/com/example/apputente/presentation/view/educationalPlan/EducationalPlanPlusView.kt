/*
 * Renders a searchable screen of educational themes and contents, driven by state flows of an
 * EducationalPlanPlusViewModel obtained through Hilt. The top-level composable clears the search
 * query, asks the view model to load its data and draws no content until isLoaded is true. After
 * that, the search field writes into searchQuery. From three typed characters on, the theme grid
 * and recently viewed list are replaced by search results grouped by theme. Back, theme and
 * content clicks are handed to the view model's navigation methods together with the
 * NavController, so this code never navigates by itself.
 */
package com.example.apputente.presentation.view.educationalPlan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalContentVisualModel
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.EducationalContentCard
import com.example.apputente.presentation.view.components.EducationalThemeCard
import com.example.apputente.presentation.view.components.SearchTextFieldComponent
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalPlanPlusViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * Entry composable for the screen; every child below receives the same view model instance so they
 * all read one shared set of flows.
 */
@Composable
fun EducationalPlanPlusView(navController: NavController) {

    // The cast throws if the current context is not a ViewModelStoreOwner. The view model is then
    // scoped to that owner rather than to the navigation entry, so its state, including the query,
    // can outlive this screen.
    val viewOwner = LocalContext.current as ViewModelStoreOwner
    val healtViewModel = hiltViewModel<EducationalPlanPlusViewModel>(viewOwner)

    val isLoaded by healtViewModel.isLoaded.collectAsState()
    val searchQuery by healtViewModel.searchQuery.collectAsState()

    // Keyed on Unit, so the reset runs once per entry into composition and not on recomposition;
    // nothing needs cleaning up on exit.
    DisposableEffect(Unit) {
        healtViewModel.onSearchQueryChanged("") // Limpar o searchQuery ao entrar no ecrã
        onDispose { }
    }

    // Load data when the screen is composed
    LaunchedEffect(Unit) {
        // Runs once per entry for the same Unit key; isLoaded gates the content until this work
        // reports completion.
        healtViewModel.loadData()
    }

    CustomScreenTemplate(
        modifier = Modifier.background(theme_light_background_primary),
        title = {},
        onBackClick = { healtViewModel.navigateToBack(navController) },
        content =
        {
            if (isLoaded) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            dimensionResource(R.dimen.space_base)
                        ),
                ) {

                    SearchTextField(healtViewModel)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
                    // Typing "ab" keeps the themes and recent list visible, while "abc" switches
                    // to search results; clearing back below three characters restores the lists.
                    if (searchQuery.length >= 3) {
                        SearchContent(healtViewModel, navController)
                    } else {
                        ListOfThemes(healtViewModel, navController)
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
                        ListOfLastViewedContent(navController, healtViewModel)
                    }
                }
            }
        },
        navigationIcon = { ScreenBackIcon() },
        isScrollable = false
    )
}

/**
 * Two-way bound field: it shows the current searchQuery and pushes every edit back to the view
 * model, which drives the switch in the parent.
 */
@Composable
private fun SearchTextField(model: EducationalPlanPlusViewModel) {
    val query by model.searchQuery.collectAsState()
    SearchTextFieldComponent(
        placeholderText = stringResource(id = R.string.educationalPlanPlusView_placeholderSearchText),
        value = query,
        onValueChange = {
            model.onSearchQueryChanged(
                it
            )
        }
    )
}

/**
 * Shows either an empty-state message or cards for each matching content, grouped by the theme
 * they belong to.
 */
@Composable
private fun SearchContent(model: EducationalPlanPlusViewModel, controller: NavController) {
    val results by model.searchResults.collectAsState()

    // A null result list is treated the same as an empty one, so the empty state also shows before
    // any results have been emitted.
    if (results.isNullOrEmpty()) {
        val configuration = LocalConfiguration.current
        // A minimum height of the full screen height lets the centred arrangement place the image
        // and text in the middle of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = configuration.screenHeightDp.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_emptystate_educationalplanplus),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            Text(
                text = stringResource(R.string.educationalPlanPlusView_emptyState),
                color = theme_light_text_secondary,
                style = listSubTitle,
                textAlign = TextAlign.Center
            )
        }
    } else {
        val searchResults by model.searchResults.collectAsState()
        // Holds the grouped results, keyed by theme name; it starts empty, so no cards are drawn
        // until the effect below has filled it.
        var reloadResults = remember { mutableStateOf<Map<String, List<EducationalContentVisualModel>?>>(emptyMap()) }

        // Re-runs whenever searchResults emits a new list, dropping null entries before grouping
        // and replacing the whole map each time.
        LaunchedEffect(searchResults) {
            reloadResults.value = if (searchResults.isNullOrEmpty()) emptyMap() else model.getSearchResults(searchResults?.filterNotNull())
        }

        // The theme name of each group travels with every card's click so the contents view
        // receives the theme alongside the item.
        reloadResults.value.forEach { (themeName, actionPlans) ->
            actionPlans?.forEach { educationalContentData ->
                EducationalContentCard(
                    eduContent = educationalContentData,
                    enabled = true,
                    onClick = { model.navigateToContentsView(controller, educationalContentData, themeName) }
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
            }
        }
    }
}

/**
 * Grid of theme cards; clicking a card navigates using the theme's own name as the key.
 */
@Composable
private fun ListOfThemes(viewModel: EducationalPlanPlusViewModel, navController: NavController) {
    val themes = viewModel.themes.collectAsState().value

    // With two items per row, five themes lay out as three rows, the last holding a single card.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        maxItemsInEachRow = 2
    ) {
        // A null theme list renders an empty grid rather than failing.
        themes?.forEach { theme ->
            EducationalThemeCard(
                title = theme.theme,
                icon = theme.themeAssetUrl,
                backgroundColor = theme_light_background_tertiary,
                onClick = {
                    viewModel.navigateToEducationalThemePlusView(
                        navController,
                        theme.theme
                    )
                }
            )
        }
    }
}

/**
 * Lists recently viewed contents under a heading, using the same theme-to-contents map shape as
 * the search results.
 */
@Composable
private fun ListOfLastViewedContent(
    controller: NavController,
    model: EducationalPlanPlusViewModel
) {

    // Reading the value directly recomposes this list whenever the flow emits a new map.
    val loadedData = model.recentlyViewedContents.collectAsState().value

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.educationalPlanPlusView_titleLastViewedContent),
            color = theme_light_text_secondary,
            style = listSubTitle
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
        // Themes whose content list is null produce no cards, and the heading still shows even
        // when the map is empty.
        loadedData.forEach { (themeName, actionPlans) ->
            actionPlans?.forEach { educationalContentData ->
                EducationalContentCard(
                    eduContent = educationalContentData,
                    enabled = true,
                    onClick = { model.navigateToContentsView(controller, educationalContentData, themeName) }
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
            }
        }
    }
}
