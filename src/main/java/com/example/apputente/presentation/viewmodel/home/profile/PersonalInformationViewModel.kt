/*
 * Keeps a patient's personal information and splits its programs into active and finished lists,
 * each exposed as a read-only state flow that starts as null. Navigation is a one-shot event:
 * onNavigate sets a route, and the observer calls onNavigationDone to clear it.
 */
package com.example.apputente.presentation.viewmodel.home.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.example.apputente.data.models.local.home.profile.PersonalInformationModels
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PersonalInformationViewModel(application: Application) : AndroidViewModel(application) {
    private val _patient =
        MutableStateFlow<PersonalInformationModels.PersonalInformationModel?>(null)
    val patient: StateFlow<PersonalInformationModels.PersonalInformationModel?>
        get() = _patient

    private var _activePrograms = MutableStateFlow<List<PersonalInformationModels.ProgramsDetail>?>(null)
    val activePrograms: StateFlow<List<PersonalInformationModels.ProgramsDetail>?>
        get() = _activePrograms

    private var _finishedPrograms = MutableStateFlow<List<PersonalInformationModels.ProgramsDetail>?>(null)
    val finishedPrograms: StateFlow<List<PersonalInformationModels.ProgramsDetail>?>
        get() = _finishedPrograms

    fun getPersonalInfoFromJson(personalInfo: PersonalInformationModels.PersonalInformationModel?) {
        // A null model is ignored, so the previous values stay in place rather than being cleared.
        if (personalInfo == null) return
        _patient.value = personalInfo
        // Only the exact statuses "ACTIVE" and "INACTIVE" are matched, so a program with any other
        // status appears in neither list.
        _activePrograms.value = personalInfo.programs.filter { it.status == "ACTIVE" }
        _finishedPrograms.value = personalInfo.programs.filter { it.status == "INACTIVE" }
    }

    private val _navigationEvent = MutableStateFlow<String?>(null)
    val navigationEvent: StateFlow<String?> = _navigationEvent

    fun onNavigate(route: String) {
        _navigationEvent.value = route
    }

    fun onNavigationDone() {
        // Resetting to null stops new collectors from receiving the old route again. It also lets
        // the same route be emitted later, because a StateFlow does not re-emit a value equal to
        // its current one.
        _navigationEvent.value = null
    }
}
