package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.language.LoadingLanguageView

class LoadingLanguageRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Falls back to "pt" when the entry has no arguments or no "language" string, so the
        // loading screen always gets a non-null code.
        val language = backStackEntry.arguments?.getString("language") ?: "pt"
        LoadingLanguageView(navController = navController, languageToSet = language)
    }

}
