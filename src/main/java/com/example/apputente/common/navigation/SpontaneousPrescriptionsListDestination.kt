package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.common.configuration.enums.PrescriptionTypeEnum
import com.example.apputente.presentation.view.measurements.SpontaneousPrescriptionsListView

/**
 * A classe `SpontaneousPrescriptionsListDestination` gerencia a navegação para a tela
 * que lista prescrições espontâneas.
 *
 * Ela recebe o tipo de prescrição como argumento e carrega a `SpontaneousPrescriptionsListView`.
 *
 * @param navController O controlador de navegação do aplicativo.
 */
class SpontaneousPrescriptionsListDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val prescriptionTypeString =
            backStackEntry.arguments?.getString("prescriptionType")
        // orEmpty maps a missing argument to "", which matches no PrescriptionTypeEnum constant,
        // so valueOf throws IllegalArgumentException. The argument must be an exact constant name,
        // case included.
        val prescriptionType = PrescriptionTypeEnum.valueOf(prescriptionTypeString.orEmpty())

        SpontaneousPrescriptionsListView(
            navController = navController,
            prescriptionType = prescriptionType
        )
    }
}
