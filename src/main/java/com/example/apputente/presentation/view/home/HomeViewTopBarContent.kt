/*
 * Picks the home screen's top bar from the current navigation route. It shows a greeting with a
 * notification badge, a titled bar for history or plan, or a profile bar with a logout icon.
 * Because patient data is read from a Compose State, the bar recomposes once the patient loads.
 */
package com.example.apputente.presentation.view.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.example.apputente.common.configuration.extensions.capitalizeAndAbbreviate
import com.example.apputente.common.configuration.extensions.getFirstName
import com.example.apputente.data.models.local.home.PatientTopBarModel
import com.example.apputente.presentation.viewmodel.home.HomeViewModel
import com.example.apputente.presentation.viewmodel.home.TodayProgramViewModel

import pt.jalderel.spms.telemonitsns.R

@Composable
fun HomeViewTopBarContent(
    currentRoute: String?,
    navController: NavController,
    todayProgramViewModel: TodayProgramViewModel,
    patient: State<PatientTopBarModel?>,
    viewModel: HomeViewModel
) {
    // A null route draws no bar, and so does any route not matched below, since the when has no
    // else branch.
    currentRoute?.let { route ->
        when (route) {
            "todayProgramView" -> {
                // If no patient is loaded yet, the name falls back to an empty string. The click
                // lambda is remembered per navController so it stays stable across recompositions.
                TopAppBar(
                    title = getFirstName(patient.value?.name ?: "") + "!",
                    subtitle = stringResource(id = R.string.telecare_topBar_subtitle),
                    iconClick = remember(navController) { { navController.navigate("notificationsListView") } },
                    showBadge = todayProgramViewModel.isNotification
                )
            }

            // takeIf returns the route itself when it starts with "historyView" and null
            // otherwise. Because route is non-null, this branch matches every history route,
            // including any that carry arguments.
            route.takeIf { it.startsWith("historyView") } -> {
                TopAppBar(
                    title = stringResource(id = R.string.history),
                    subtitle = "",
                    iconClick = remember { { } },
                    isHome = false,
                    showBadge = false
                )
            }

            "myPlanView" -> {
                TopAppBar(
                    title = stringResource(id = R.string.my_plan),
                    subtitle = "",
                    iconClick = remember { { } },
                    isHome = false,
                    showBadge = false
                )
            }

            "profileView" -> {
                // The profile bar appears only once patient data exists. Tapping logout only opens
                // the confirmation dialog in the view model.
                patient.value?.let {
                    TopBarProfile(
                        iconLogoutClick = remember(viewModel) { { viewModel.updateIsDialogVisible(true) } },
                        firstLastInitialName = it.firstLastInitialName,
                        name = capitalizeAndAbbreviate(it.name),
                        idNumber = it.idNumber
                    )
                }
            }
        }
    }
}
