/*
 * Shows the educational content of one theme as a one-column list of cards, under a title bar with
 * a back button. The screen gets its view model from the context's ViewModelStoreOwner and asks it
 * to load data for the theme. It draws the list only after the model's loaded flag turns true. The
 * private list composable reads the grouped content from the view model and turns each item into a
 * card. Tapping a card navigates through the view model with the item and its group key.
 */
package com.example.apputente.presentation.view.educationalPlan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.EducationalContentCard
import com.example.apputente.presentation.view.ui.heading4
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalThemePlusViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

@Composable
fun EducationalThemePlusView(
    navController: NavController,
    theme: String
){
    // The model is scoped to the context's owner, not to the navigation back stack entry, so
    // screens that use the same owner get the same instance. If the context is not a
    // ViewModelStoreOwner, the cast throws ClassCastException.
    val educationalThemePlusViewModel: EducationalThemePlusViewModel =
        hiltViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner,)

    // Reading the flag as State makes this composable recompose when the flag changes.
    val isDataLoaded = educationalThemePlusViewModel.isLoaded.collectAsState()

    // Keyed on theme, so it runs on first composition and again only when theme changes. A plain
    // recomposition does not reload.
    LaunchedEffect(key1 = theme) {
        educationalThemePlusViewModel.loadData(theme)
    }


    CustomScreenTemplate(
        modifier = Modifier.background(theme_light_background_primary),
        navigationIcon = { ScreenBackIcon() },
        onBackClick = { educationalThemePlusViewModel.navigateToBack(
            navigation = navController
        ) },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.space_base)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Until the flag is true, the Column stays empty and no placeholder is shown.
                if (isDataLoaded.value){
                    ListOfEducationalContentByTheme(navController, educationalThemePlusViewModel)
                }
            }
        },
        title = {
            Text(
                text = theme,
                color = theme_light_text_dark,
                style = heading4
            )
        },
        isScrollable = false)
}

/**
 * Setting maxItemsInEachRow to 1 puts each card on its own row, so the FlowRow acts as a vertical
 * list with space_s between cards.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ListOfEducationalContentByTheme(
    navController: NavController,
    educationalThemePlusViewModel: EducationalThemePlusViewModel) {
    // This is read again on every recomposition. Each entry pairs a group key with that group's
    // items.
    val educationalContent = educationalThemePlusViewModel.getListOfEducationalContentByTheme()
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        maxItemsInEachRow = 1,
    ) {

        // Each card passes its entry key on to navigation.
        educationalContent.forEach { keyData ->
            keyData.value.forEach {
                // Cards follow the groups' iteration order, then each group's own item order. For
                // example, groups holding 2 and 1 items give three cards, and the first two carry
                // the first group's key.
                EducationalContentCard(
                    eduContent = it,
                    enabled = true
                ) { educationalThemePlusViewModel.navigateToContentsView(
                    navController,
                    it,
                    keyData.key
                ) }
            }
        }
    }
}
