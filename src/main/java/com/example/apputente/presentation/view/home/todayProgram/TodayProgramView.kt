package com.example.apputente.presentation.view.home.todayProgram

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.TodaySectionList
import com.example.apputente.presentation.viewmodel.home.TodayProgramViewModel

/**
 * The Today tab. Its view model belongs to the activity, so HomeView's top bar reads the same
 * instance; the sections are loaded each time the tab opens.
 */
@Composable
fun TodayProgramView(innerNavController: NavController, navController: NavController) {
    val todayProgramViewModel: TodayProgramViewModel =
        viewModel(LocalContext.current as ViewModelStoreOwner)

    LaunchedEffect(Unit) {
        todayProgramViewModel.loadSectionItems()
    }

    TodaySectionList(
        navController = navController,
        innerNavController = innerNavController,
        todayProgramViewModel = todayProgramViewModel
    )
}
