package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.myPlan.DetailsProgramView
import kotlin.jvm.functions.Function4

class DetailsProgramRoute(
    private val navController: NavHostController
) : Function4<@Composable() AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        // programId is passed on as-is and is null when the route carries no programId argument;
        // no default or parsing is applied.
        val programId = backStackEntry.arguments?.getString("programId")
        DetailsProgramView(navController, programId)
    }
}
