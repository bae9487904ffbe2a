package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.history.HistoryQuestionnaireResultView
import com.example.apputente.presentation.viewmodel.home.history.HistoryQuestionnaireDetailViewModel

class HistoryQuestionnaireResultRoute(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Получаем ViewModel из текущего ViewModelStoreOwner
        val sharedViewModel: HistoryQuestionnaireDetailViewModel = viewModel()

        // Получаем ID и имя анкеты из аргументов навигации
        val args = backStackEntry.arguments
        // Bundle.getInt returns 0 for a missing key, so an absent id and absent arguments both end
        // up as 0.
        val qId = args?.getInt("questionnaireId") ?: 0
        val qName = args?.getString("questionnaireName") ?: ""

        // Ищем анкету через ViewModel
        val questionnaire = sharedViewModel.getQuestionnaireById(qId, qName)

        // When no questionnaire matches the id and name, this destination draws nothing. There is
        // no fallback content and no navigation back.
        if (questionnaire != null) {
            HistoryQuestionnaireResultView(
                navController = navController,
                questionnaire = questionnaire,
                viewModel = sharedViewModel
            )
        }
    }
}
