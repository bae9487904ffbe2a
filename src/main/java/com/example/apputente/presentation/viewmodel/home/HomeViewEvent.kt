/*
 * Singleton navigation events for the home screen; because the class is sealed, a when over these
 * events can be exhaustive.
 */
package com.example.apputente.presentation.viewmodel.home

sealed class HomeViewEvent {
    object NavigateMyPlan : HomeViewEvent()
    object NavigateTodayProgram : HomeViewEvent()
    object NavigateHistory: HomeViewEvent()
    object NavigateProfile: HomeViewEvent()
    object NavigateBack: HomeViewEvent()

}
