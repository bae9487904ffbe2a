/*
 * Opens the onboarding questionnaire. It reads pageType, questionnaireType and questionnaireDtoID
 * from the back-stack arguments, converts pageType to PageType, and passes everything to
 * OnboardingQuestionnaireView, using an empty string when the ID is missing.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.questionnaire.OnboardingQuestionnaireView
import com.example.apputente.presentation.viewmodel.questionnaire.PageType

class OnboardingQuestionnaireRoute(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both !! make the arguments bundle and pageType mandatory, and a missing one throws
        // NullPointerException; PageType.valueOf below then throws IllegalArgumentException for
        // any name that is not a constant.
        val pageType = backStackEntry.arguments!!.getString("pageType")!!
        val questionnaireType = backStackEntry.arguments!!.getString("questionnaireType")
        val questionnaireDtoID = backStackEntry.arguments!!.getString("questionnaireDtoID")
        OnboardingQuestionnaireView(
            navController,
            PageType.valueOf(pageType),
            questionnaireType,
            questionnaireDtoID ?: ""
        )
    }
}
