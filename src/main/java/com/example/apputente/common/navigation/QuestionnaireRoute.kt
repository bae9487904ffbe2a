/*
 * Opens a questionnaire screen by parsing the back-stack arguments into a question index, two
 * flags, the questionnaire type and the DTO id, then passing them with NavigationManager's
 * navHistory to QuestionnaireView.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.questionnaire.QuestionnaireView

class QuestionnaireRoute(
    private val navController: NavHostController,
    private val manager: NavigationManager,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // toIntOrNull returns null instead of throwing: "3" yields 3, while "abc" or a missing key
        // yields null.
        val index = backStackEntry.arguments?.getString("index")?.toIntOrNull()
        // Bundle.getBoolean already returns false for an absent key; the elvis only covers a null
        // arguments bundle.
        val isFromResult =
            backStackEntry.arguments?.getBoolean("isFromResult") ?: false
        val questionnaireType = backStackEntry.arguments?.getString("questionnaireType")
        val questionnaireDtoId = backStackEntry.arguments?.getString("questionnaireDtoId") ?: ""
        val isExercise = backStackEntry.arguments?.getBoolean("isExercise") ?: false
        QuestionnaireView(
            navController,
            index,
            isFromResult,
            isExercise,
            manager.navHistory,
            questionnaireType,
            questionnaireDtoId
        )
    }
}
