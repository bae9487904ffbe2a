/*
 * Shows the personal information screen, handing it the route's json argument as a raw string
 * together with the controller; the text is not parsed here.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.profile.PersonalInformationView

internal class PersonalInformationDestination(private val navController: NavHostController): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        // A missing argument or a null bundle yields an empty string, never null.
        val personalInformationJson = backStackEntry.arguments?.getString("json") ?: ""

        PersonalInformationView(
            navController = navController,
            personalInformationModel = personalInformationJson
        )
    }
}
