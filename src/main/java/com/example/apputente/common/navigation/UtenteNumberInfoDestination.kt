package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.presentation.view.authentication.UtenteNumberInfo

/**
 * A classe `UtenteNumberInfoDestination` gerencia a navegação para a tela de informações
 * sobre o número de utente.
 *
 * Ela carrega a view `UtenteNumberInfo` sem argumentos de navegação.
 *
 * @param navController O controlador de navegação do aplicativo.
 */
class UtenteNumberInfoDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // No arguments are read from backStackEntry and only navController is passed on, so
        // anything put on this route is ignored here.
        UtenteNumberInfo(navController = navController)
    }
}
