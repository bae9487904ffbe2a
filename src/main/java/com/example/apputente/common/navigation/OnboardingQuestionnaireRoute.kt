package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.questionnaire.OnboardingQuestionnaireView
import com.example.apputente.presentation.viewmodel.questionnaire.PageType
import kotlin.jvm.functions.Function4

class OnboardingQuestionnaireRoute(
    private val navController: NavHostController
) : Function4<@Composable() AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        // pageType is required: a missing arguments bundle or pageType throws
        // NullPointerException, and a name not in PageType makes valueOf throw.
        val pageType = backStackEntry.arguments!!.getString("pageType")!!
        val questionnaireType = backStackEntry.arguments!!.getString("questionnaireType")
        // questionnaireType may stay null, while a missing questionnaireDtoID is passed on as an
        // empty string.
        val questionnaireDtoID = backStackEntry.arguments!!.getString("questionnaireDtoID")
        OnboardingQuestionnaireView(
            navController,
            PageType.valueOf(pageType),
            questionnaireType,
            questionnaireDtoID ?: ""
        )
    }
}
