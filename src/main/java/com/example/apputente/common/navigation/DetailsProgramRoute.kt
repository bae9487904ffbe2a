/*
 * Shows the details of one program by passing the navigation controller and the programId argument
 * to DetailsProgramView.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.myPlan.DetailsProgramView

class DetailsProgramRoute(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This is null when the entry has no arguments or no programId, and the view receives that
        // null unchanged.
        val programId = backStackEntry.arguments?.getString("programId")
        DetailsProgramView(navController, programId)
    }
}
