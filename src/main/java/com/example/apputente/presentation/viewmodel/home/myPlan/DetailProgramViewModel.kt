/*
 * Loads one program from the local database by its API id and exposes it as state flows for a
 * detail screen, along with its prescriptions split into measurement, questionnaire, exercise and
 * educational-plan card lists. loadPrograms does all lookups in one viewModelScope coroutine and
 * fills every flow. Educational cards need extra schedule, plan and content-count queries for each
 * prescription. The two text getters read the active flag as it is when called, so before loading
 * finishes they return the fallback texts.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import androidx.lifecycle.viewModelScope
import com.example.apputente.business.application.TelemonitApplication
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.local.myPlan.DetailProgramModel
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.programDb.Program
import com.example.apputente.presentation.viewmodel.BaseViewModel
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

@HiltViewModel
class DetailProgramViewModel @Inject constructor(
    private val detailProgramModel: DetailProgramModel
) : BaseViewModel() {

    /**
     * Taken from the shared DatabaseManager instance rather than injected; every repository query
     * below goes through it.
     */
    val databaseManager: DatabaseManager = DatabaseManager.getInstance()

    private val _selectProgram = MutableStateFlow<Program?>(null)
    val selectProgram: StateFlow<Program?> = _selectProgram

    /**
     * Null until loadPrograms has run; then true only for status "ACTIVE", and false for any other
     * status or when no program was found.
     */
    private val _programIsActive = MutableStateFlow<Boolean?>(null)
    val programIsActive: StateFlow<Boolean?> = _programIsActive

    private val _otherPrescriptions = MutableStateFlow<List<DetailProgramModel.ProgramDetailCardModel>>(emptyList())
    val otherPrescriptions: StateFlow<List<DetailProgramModel.ProgramDetailCardModel>> = _otherPrescriptions

    private val _listOfQuestionnaire = MutableStateFlow<List<DetailProgramModel.ProgramDetailCardModel>>(emptyList())
    val listOfQuestionnaire: StateFlow<List<DetailProgramModel.ProgramDetailCardModel>> = _listOfQuestionnaire

    private val _listOfExercise = MutableStateFlow<List<DetailProgramModel.ExerciseDetailCardModel>>(emptyList())
    val listOfExercise: StateFlow<List<DetailProgramModel.ExerciseDetailCardModel>> = _listOfExercise

    private val _listOfEducationalPlan = MutableStateFlow<List<DetailProgramModel.ProgramDetailCardModel>>(emptyList())
    val listOfEducationalPlan: StateFlow<List<DetailProgramModel.ProgramDetailCardModel>> = _listOfEducationalPlan

    fun loadPrograms(programID: String) {
        viewModelScope.launch {
            val program = databaseManager.programRepository.getProgramByApiId(programID)
            var prescriptions: List<Prescription>? = null
            // Without a program the prescriptions stay null, so each filtered list below is null
            // rather than empty.
            if(program != null) {
                prescriptions = databaseManager.prescriptionRepository.getPrescriptionsForProgram(program.programIdBd)
            }
            _selectProgram.value = program
            _programIsActive.value = program?.status == "ACTIVE"

            // Types are matched by exact string, so a prescription of any other type appears in
            // none of the four lists.
            val measurementParameters = prescriptions?.filter { it.type == "BIOMETRIC_PARAMETER" }
            val listOfQuestionnaire = prescriptions?.filter { it.type == "QUESTIONNAIRES" }
            val listOfExercise = prescriptions?.filter { it.type == "PHYSICAL_REHABILITATION" }
            val educationalContentPrescription = prescriptions?.filter { it.type == "EDUCATIONAL_PLAN" }

            _otherPrescriptions.value = detailProgramModel.mapMeasurementPrescription(measurementParameters)
            _listOfQuestionnaire.value = detailProgramModel.mapQuestionnairePrescription(listOfQuestionnaire)
            _listOfExercise.value = detailProgramModel.mapExercisePrescription(listOfExercise)
            // Suspends in the same coroutine, so the educational list is updated after the other
            // three.
            loadedEducationalContentPrescription(educationalContentPrescription)
        }
    }

    private suspend fun loadedEducationalContentPrescription(educationalContentPrescription: List<Prescription>?) {
        if (educationalContentPrescription.isNullOrEmpty()) {
            _listOfEducationalPlan.value = emptyList()
            return
        }
        // One batched schedule query for all educational prescriptions, split per prescription in
        // memory below.
        val allSchedules = databaseManager.scheduleRepository.getSchedulesForPrescriptionsWithIn(educationalContentPrescription.map { PrescriptionId -> PrescriptionId.prescriptionIdBd })

        // Cleared before the loop because cards are appended with +=, so a reload does not keep
        // earlier cards; observers see the list grow one card at a time.
        _listOfEducationalPlan.value = emptyList()
        for (prescription in educationalContentPrescription) {
            val prescriptionSchedules = allSchedules
                .filter { it.prescriptionId == prescription.prescriptionIdBd }
                .sortedBy { it.dayOfWeek }

            // Looked up by prescriptionId, while schedules above are matched on prescriptionIdBd.
            val educationalPlan = databaseManager.educationalPlanPrescriptionRepository.getEducationalPlanPrescriptionByPrescriptionId(prescription.prescriptionId)
            // distinct compares whole schedule objects, not days, so two different schedules both
            // on day 2 still give [2, 2].
            val weekDays = prescriptionSchedules.distinct().map { it.dayOfWeek }.sorted()
            val educationalContentCount =databaseManager.educationalContentRepository.getEducationalContentCountByPlanDtoId(prescription.prescriptionId)

            // When no plan row exists, dailyMaxViews is passed as the text "null" because toString
            // is called on a null value.
            _listOfEducationalPlan.value += detailProgramModel.mapEducationalPlanPrescription(
                prescription.name,
                weekDays,
                educationalContentCount.toString(),
                educationalPlan?.dailyMaxViews.toString()
            )
        }
    }

    private fun getString(id: Int): String {
        return Contexts.getApplication(TelemonitApplication.getInstance()).getString(id)
    }

    /**
     * Replaces every occurrence of the R.string.Name text with the program name.
     */
    private fun String.replaceNamePlaceholder(programName: String): String {
        return this.replace(getString(R.string.Name), programName)
    }

    /**
     * Active programs get the description and finished ones the completion message, both with the
     * name filled in. Before loading, the raw description is returned with its placeholder left
     * in.
     */
    fun getProgramDescription(): String {
        return when (_programIsActive.value) {
            true -> getString(R.string.program_description).replaceNamePlaceholder(_selectProgram.value?.name ?: "")
            false -> getString(R.string.program_completion_message).replaceNamePlaceholder(_selectProgram.value?.name ?: "")
            else -> getString(R.string.program_description)
        }
    }

    /**
     * An unknown state falls back to the same instructions as an active program.
     */
    fun getProgramMessage(): String {
        return when (_programIsActive.value) {
            true -> getString(R.string.program_instructions)
            false -> getString(R.string.program_health_advice)
            else -> getString(R.string.program_instructions)
        }
    }
}
