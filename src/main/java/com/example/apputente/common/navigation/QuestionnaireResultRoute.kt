/*
 * Opens the questionnaire result screen, reading the result type, questionnaire type and DTO id
 * from the back-stack arguments as strings and passing them to QuestionnaireResultView without
 * conversion.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.questionnaire.QuestionnaireResultView

class QuestionnaireResultRoute(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Each value is null when there are no arguments or the key is absent; no default is
        // applied, so nulls reach the view as they are.
        val questionnaireResultType =
            backStackEntry.arguments?.getString("questionnaireResultType")
        val questionnaireType = backStackEntry.arguments?.getString("questionnaireType")
        val questionnaireDtoId = backStackEntry.arguments?.getString("questionnaireDtoId")
        QuestionnaireResultView(
            navController,
            questionnaireResultType,
            questionnaireType,
            questionnaireDtoId
        )
    }
}
