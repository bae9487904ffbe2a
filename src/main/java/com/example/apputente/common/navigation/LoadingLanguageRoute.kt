package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.language.LoadingLanguageView

class LoadingLanguageRoute(private val navController: NavHostController) : @Composable (
    AnimatedContentScope,
    NavBackStackEntry,
    Composer,
    Int
) -> Unit {

    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer,
        p4: Int
    ) {
        // Falls back to "pt" when the entry has no arguments or no "language" string, so the
        // loading screen always gets a non-null code.
        val language = p2.arguments?.getString("language") ?: "pt"
        LoadingLanguageView(navController = navController, language = language)
    }

}
