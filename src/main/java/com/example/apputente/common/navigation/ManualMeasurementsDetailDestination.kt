package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.presentation.view.measurements.ManualMeasurementsDetailView
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

/**
 * A classe `ManualMeasurementsDetailDestination` gerencia a navegação para a tela de
 * detalhes de medições manuais.
 *
 * Ela recebe o `SynchronizeViewModel` e o `NavigationManager`, cujo histórico de navegação
 * é repassado à `ManualMeasurementsDetailView`.
 *
 * @param navController O controlador de navegação do aplicativo.
 * @param synchronizedViewModel O ViewModel para a sincronização.
 * @param navigationManager O gerenciador de navegação para histórico.
 */
class ManualMeasurementsDetailDestination(
    private val navController: NavHostController,
    private val synchronizedViewModel: SynchronizeViewModel,
    private val navigationManager: NavigationManager
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // No arguments are read from backStackEntry, and all data comes from the constructor's
        // objects. navHistory is read from navigationManager each time this composes, not stored
        // when the destination is built.
        ManualMeasurementsDetailView(
            navController = navController,
            synchronizedViewModel = synchronizedViewModel,
            navHistory = navigationManager.navHistory
        )
    }
}
