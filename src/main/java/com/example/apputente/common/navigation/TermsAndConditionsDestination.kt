package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.presentation.view.authentication.TermsAndConditionsView
import com.example.apputente.presentation.viewmodel.authentication.TermsAndConditionsViewModel

/**
 * A classe `TermsAndConditionsDestination` gerencia a navegação para a tela de termos e condições,
 * dependendo se o usuário já aceitou ou não os termos.
 *
 * Ela recebe o argumento `hasAccepted` e o repassa à `TermsAndConditionsView`.
 *
 * @param navController O controlador de navegação do aplicativo.
 * @param termsViewModel O ViewModel para os termos e condições.
 */
class TermsAndConditionsDestination(
    private val navController: NavHostController,
    private val termsViewModel: TermsAndConditionsViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Bundle.getBoolean already returns false for an absent key, and the elvis covers a null
        // arguments Bundle. Both cases therefore mean the terms have not been accepted.
        val hasAccepted = backStackEntry.arguments?.getBoolean("hasAccepted") ?: false

        // The termsViewModel given to the constructor is reused on every composition of this
        // route.
        TermsAndConditionsView(
            navController = navController,
            termsViewModel = termsViewModel,
            hasAccepted = hasAccepted
        )
    }
}
