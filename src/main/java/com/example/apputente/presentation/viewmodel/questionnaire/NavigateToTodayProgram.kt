/*
 * Navigates to the today-program screen nested under the home route.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import androidx.navigation.NavController

internal suspend fun QuestionnaireResultViewModel.navigateToTodayProgram(navController: NavController,)
{
    navController.navigate("homeView/todayProgramView")
}
