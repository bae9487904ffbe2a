/*
 * Exposes the plus bottom sheet cards from the prescription repository, plus a patient value, as
 * state flows. The card list starts empty and is filled once on construction, then again on each
 * loadPlusButtonCards call, each load replacing the whole list.
 */
package com.example.apputente.presentation.viewmodel.home

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.local.home.PatientTopBarModel
import com.example.apputente.data.models.local.home.PlusBottomSheetCardModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PlusButtonViewModel @Inject constructor(val application: Application): BaseViewModel() {
    /**
     * Shared instance; both loads read cards through its prescriptionRepository.
     */
    private val databaseManager = DatabaseManager.getInstance()
    private val _patient = MutableStateFlow<PatientTopBarModel?>(null)

    private val _plusBottomSheetCards = MutableStateFlow<List<PlusBottomSheetCardModel>>(listOf())
    val plusBottomSheetCards = _plusBottomSheetCards.asStateFlow()

    /**
     * Read-only view of the patient flow, which starts at null.
     */
    val patient: StateFlow<PatientTopBarModel?>
        get() = _patient

    /**
     * Runs the first load at creation, so observers see the empty list until it completes.
     */
    init {
        viewModelScope.launch {
            _plusBottomSheetCards.value = databaseManager.prescriptionRepository.getPlusBottomSheetCardModels(application)
        }
    }

    /**
     * Overlapping calls each set the value, and the last to finish wins.
     */
    fun loadPlusButtonCards() {
        viewModelScope.launch {
            _plusBottomSheetCards.value = databaseManager.prescriptionRepository.getPlusBottomSheetCardModels(application)
        }
    }
}
