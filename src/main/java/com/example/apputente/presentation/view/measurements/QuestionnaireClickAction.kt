/*
 * On invoke, logs the questionnaire type and navigates to the onboarding route at its introduction
 * page. The type goes in the path and templateId goes in the questionnaireDtoID query parameter,
 * so type T and templateId 7 end in "/T?questionnaireDtoID=7".
 */
package com.example.apputente.presentation.view.measurements

import android.util.Log
import androidx.navigation.NavController
import com.example.apputente.common.helpers.QuestionnaireResources
import com.example.apputente.presentation.viewmodel.questionnaire.PageType

internal class QuestionnaireClickAction(
    private val questionnaire: QuestionnaireResources,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        Log.d("ManualMeasurementsListView", "QuestionnaireResumeModel clicked: ${questionnaire.type}")
        navController.navigate(
            "onBoardingQuestionnaireView/${PageType.INTRODUCTION}/${questionnaire.type}?questionnaireDtoID=${questionnaire.templateId}"
        )
    }
}
