package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.history.HistoryQuestionnaireDetailView

class HistoryQuestionnaireDetailRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Left nullable here. The empty-string fallback is applied at the call below, so a route
        // without "questionnaireName" still opens the detail view.
        val questionnaireName = backStackEntry.arguments?.getString("questionnaireName")

        HistoryQuestionnaireDetailView(
            navController = navController,
            questionnaireName = questionnaireName ?: ""
        )

    }

}
