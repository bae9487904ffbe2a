/*
 * After a fixed 4-second delay, saves the chosen code, applies it as the app locale, and then
 * replaces the loading screen with "languageView".
 */
package com.example.apputente.presentation.viewmodel.language

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingLanguageViewModel: ViewModel() {

    fun loadLanguageAndNavigate(navController: NavController, languageToSet: String, context: Context) {
        viewModelScope.launch {
            // The job runs in viewModelScope, so clearing the ViewModel during the wait cancels
            // the save and the navigation.
            delay(4000L)
            UserPreferencesManager.getInstance().saveLanguagePreference(languageToSet)
            UserPreferencesManager.getInstance().setAppLocale(languageToSet)

            // Replace the loading screen with the language screen in the back stack
            navController.navigate("languageView") {
                popUpTo("loadingLanguageView") {
                    inclusive = true
                }
            }
        }
    }
}
