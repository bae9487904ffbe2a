/*
 * Builds the home destination from a back-stack entry: it reads the "todayProgramView" argument
 * and passes it to HomeView along with the controller and the SynchronizeViewModel this class
 * holds.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.HomeView
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

/**
 * The view model is supplied by whoever creates this class and is forwarded to HomeView as is, so
 * each composition of this entry uses that same instance.
 */
internal class HomeScreen(
    private val navController: NavHostController,
    private val synchronizedViewModel: SynchronizeViewModel
) {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The fallback equals the key name, so a missing argument yields the string
        // "todayProgramView".
        val todayProgramView = backStackEntry.arguments?.getString("todayProgramView") ?: "todayProgramView"
        HomeView(navController, synchronizedViewModel, todayProgramView)
    }
}
