package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.language.LanguageView

/**
 * Language picker destination. It reads no route arguments, and the shared controller is the only
 * input to the view.
 */
class LanguageRoute(private val navController: NavHostController) : @Composable (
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

        LanguageView(navController = navController)
    }

}
