/*
 * Builds the home screen's bottom navigation bar: four navigation items plus a central floating
 * action button between the second and third items. Each item asks HomeViewModel whether it is
 * selected, passing the current selectedItemIndex and a fixed position from 0 to 3. Clicks are
 * sent to the view model as HomeViewEvent values along with the NavController, so the view model
 * does the actual navigation. The floating button watches PlusButtonViewModel's card list and
 * calls onFabClick only when that list is non-empty.
 */
package com.example.apputente.presentation.view.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.presentation.view.ui.theme_floatButton_background
import com.example.apputente.presentation.view.ui.theme_floatButton_background_disabled
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.home.HomeViewEvent
import com.example.apputente.presentation.viewmodel.home.HomeViewModel
import com.example.apputente.presentation.viewmodel.home.PlusButtonViewModel
import pt.jalderel.spms.telemonitsns.R

@Composable
fun NavBottomBar(navController: NavController, onFabClick: () -> Unit) {
    // Both view models come from hiltViewModel, which resolves them from the current
    // ViewModelStoreOwner, so other screens using that owner share the same instances.
    val homeViewModel: HomeViewModel = hiltViewModel()
    val plusButtonViewModel: PlusButtonViewModel = hiltViewModel()
    // collectAsState recomposes the bar whenever the card list changes, which updates both the
    // button's colour and its click guard.
    val cards by plusButtonViewModel.plusBottomSheetCards.collectAsState()

    // Read once per composition and passed to every isSelected call and icon, so all items judge
    // selection against the same index.
    val selectedItemIndex = homeViewModel.selectedItemIndex.value

    // Keyed on navController, so the listener is added once per controller instead of on every
    // recomposition; passing a different controller runs the effect again.
    LaunchedEffect(navController) { homeViewModel.addNavigationListener(navController) }

    NavigationBar(
        modifier = Modifier.border(
            BorderStroke(
                dimensionResource(R.dimen.stroke_s),
                Color.Black.copy(alpha = 0.05f)
            )
        ),
        containerColor = theme_light_background_primary,
    ) {

        // Position 0; the icon also gets the view model and index, so it can draw itself according
        // to the selection.
        NavigationBarItem(
            selected = homeViewModel.isSelected(LocalContext.current, selectedItemIndex, 0),
            onClick = {
                homeViewModel.onEvent(
                    HomeViewEvent.NavigateTodayProgram,
                    navController
                )
            },
            icon = { navBottomBarTodayIcon(homeViewModel, selectedItemIndex) },
            modifier = Modifier.testTag(stringResource(R.string.navBarItemTodayTag)),
            colors = customNavigationBarItemColors()
        )

        // Unlike the other items, this icon takes no arguments, so only the item colours reflect
        // whether it is selected.
        NavigationBarItem(
            selected = homeViewModel.isSelected(LocalContext.current, selectedItemIndex, 1),
            onClick = {
                homeViewModel.onEvent(
                    HomeViewEvent.NavigateHistory,
                    navController
                )
            },
            icon = { navBottomBarHistoryIcon() },
            modifier = Modifier.testTag(stringResource(R.string.navBarItemHistoryTag)),
            colors = customNavigationBarItemColors()
        )

        // The button sits in a plain Box, not a NavigationBarItem, so it has no selection index;
        // My Plan is the fourth child but uses position 2.
        Box(modifier = Modifier.padding(dimensionResource(R.dimen.space_s))) {
            // With an empty card list a tap does nothing and the button shows the disabled colour,
            // though it still takes the press. Default and pressed elevation are both zero, so it
            // stays flat.
            FloatingActionButton(
                onClick = { if (cards.isNotEmpty()) onFabClick() },
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_xxl))
                    .testTag(stringResource(R.string.navBarAddButtonTag)),
                shape = CircleShape,
                containerColor = if (cards.isNotEmpty()) theme_floatButton_background
                else theme_floatButton_background_disabled,
                elevation = FloatingActionButtonDefaults.elevation(
                    defaultElevation = dimensionResource(R.dimen.space_null),
                    pressedElevation = dimensionResource(R.dimen.space_null)
                ),
                content = { navBottomBarMoreOptionIcon() }
            )
        }

        NavigationBarItem(
            selected = homeViewModel.isSelected(LocalContext.current, selectedItemIndex, 2),
            onClick = {
                homeViewModel.onEvent(
                    HomeViewEvent.NavigateMyPlan,
                    navController
                )
            },
            icon = { navBottomBarMyPlanIcon(homeViewModel, selectedItemIndex) },
            modifier = Modifier.testTag(stringResource(R.string.navBarItemMyPlanTag)),
            colors = customNavigationBarItemColors()
        )

        NavigationBarItem(
            selected = homeViewModel.isSelected(LocalContext.current, selectedItemIndex, 3),
            onClick = {
                homeViewModel.onEvent(
                    HomeViewEvent.NavigateProfile,
                    navController
                )
            },
            icon = { navBottomBarProfileIcon(homeViewModel, selectedItemIndex) },
            modifier = Modifier.testTag(stringResource(R.string.navBarItemProfileTag)),
            colors = customNavigationBarItemColors()
        )
    }
}

/**
 * Positional material3 arguments: selected icon and selected text use the secondary colour, and
 * the selected indicator is transparent, so no highlight pill is drawn. Unselected and disabled
 * icon and text all use the primary text colour.
 */
@Composable
fun customNavigationBarItemColors(): NavigationBarItemColors =
    NavigationBarItemColors(
        theme_light_secondary,
        theme_light_secondary,
        Color.Transparent,
        theme_light_text_primary,
        theme_light_text_primary,
        theme_light_text_primary,
        theme_light_text_primary
    )
