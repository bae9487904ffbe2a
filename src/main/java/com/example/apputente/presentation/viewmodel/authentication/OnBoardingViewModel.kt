/*
 * Keeps the onboarding pages as Compose state and tracks which one is shown. On creation it builds
 * four pages from string and drawable resources and selects the first. The UI then calls
 * updateCurrentModel with a page index as the user moves between pages, and calls skipOnBoarding
 * to go to the login route.
 */
package com.example.apputente.presentation.viewmodel.authentication

import android.app.Application

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavController

import com.example.apputente.data.models.local.authentication.OnBoardingModel

import pt.jalderel.spms.telemonitsns.R

class OnBoardingViewModel(application: Application) : AndroidViewModel(application) {
    val onBoardingModelsList: MutableState<List<OnBoardingModel>> = mutableStateOf(emptyList<OnBoardingModel>())
    /**
     * Starts with empty texts, but init overwrites it with the first page before the constructor
     * returns.
     */
    val currentModel: MutableState<OnBoardingModel> = mutableStateOf( OnBoardingModel(0, true, R.drawable.icon_profile_telemonit, "", "",  R.drawable.progress_1, "", true))

    init {
        initializeOnBoardingModels(application)
    }

    private fun initializeOnBoardingModels(application: Application) {
        // The last page differs: both of its booleans are false, and its button shows the login
        // string instead of next.
        onBoardingModelsList.value = listOf(
            OnBoardingModel(1,true, R.drawable.icon_profile_telemonit, application.getString(R.string.onBoardingTitle1), application.getString(R.string.onBoardingDescription1), R.drawable.progress_1, application.getString(R.string.next), true),
            OnBoardingModel(2,true, R.drawable.icon_health_vitals, application.getString(R.string.onBoardingTitle2), application.getString(R.string.onBoardingDescription2), R.drawable.progress_2, application.getString(R.string.next), true),
            OnBoardingModel(3,true, R.drawable.icon_form_edit, application.getString(R.string.onBoardingTitle3), application.getString(R.string.onBoardingDescription3), R.drawable.progress_3, application.getString(R.string.next), true),
            OnBoardingModel(4,false, R.drawable.icon_data_doctor, application.getString(R.string.onBoardingTitle4), application.getString(R.string.onBoardingDescription4), R.drawable.progress_4, application.getString(R.string.login), false)
        )
        currentModel.value = onBoardingModelsList.value[0]
    }

    fun skipOnBoarding(navController: NavController) {
        navController.navigate("loginView")
    }

    fun updateCurrentModel(page: Int) {
        // page is a zero-based index, so only 0 to 3 are valid; any other value throws
        // IndexOutOfBoundsException.
        currentModel.value = onBoardingModelsList.value[page]
    }
}
