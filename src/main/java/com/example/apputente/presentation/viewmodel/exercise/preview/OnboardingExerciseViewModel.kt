/*
 * Loads the patient's programs when the ViewModel is created, picks the program whose programDTOId
 * is 3 and, inside it, the prescription whose prescriptionDTO is 8, and publishes that
 * prescription through selectedExercise. The remaining methods are UI helpers: getExerciseContent
 * groups the prescription's content by type name, and the type-keyed helpers turn each of those
 * names into an icon, a title, a description or an item list. If the fetch fails or nothing
 * matches, the error is logged and selectedExercise stays null, so getExerciseContent returns an
 * empty map.
 */
package com.example.apputente.presentation.viewmodel.exercise.preview

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.apputente.business.program.ProgramRepositoryImpl
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.data.models.dto.patient.ExerciseContent
import com.example.apputente.data.models.dto.patient.PatientPrescriptionDTO
import com.example.apputente.data.models.dto.patient.PatientProgramDTO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

class OnboardingExerciseViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val programRepository = ProgramRepositoryImpl()

    /**
     * Only getPrescription writes this, so it stays null until a matching prescription is found.
     */
    private val _selectedExercise = MutableStateFlow<PatientPrescriptionDTO?>(null)
    val selectedExercise: StateFlow<PatientPrescriptionDTO?> get() = _selectedExercise

    init{
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared; any
        // exception from getPrograms or the lookup is caught and only logged.
        viewModelScope.launch {
            logInfo("Carregando programas...")
            try {
                val programs = programRepository.getPrograms()
                loadPrograms(programs)
                logInfo("Programas carregados com sucesso.")
            } catch (e: Exception) {
                logError("Erro ao carregar programas: ${e.message}")
            }
        }
    }


    suspend fun loadPrograms(programs: List<PatientProgramDTO>) {
        logInfo("Procurando programa selecionado...")
        // find returns the first match, so if several programs share that id the later ones are
        // ignored.
        val selectedProgram= programs.find { it.programDTOId == 3 }
        if (selectedProgram != null) {
            logInfo("Programa selecionado encontrado: ${selectedProgram.programDTOId}")
            getPrescription(selectedProgram)
        } else {
            logError("Programa selecionado não encontrado.")
        }
    }

    private fun getPrescription(selectedProgram: PatientProgramDTO?) {
        logInfo("Obtendo prescrição...")
        val prescription = selectedProgram?.prescriptions
            ?.firstOrNull { it.prescriptionDTO == 8 }
        if (prescription != null) {
            logInfo("Prescrição encontrada: ${prescription.prescriptionDTO}")
            _selectedExercise.value = prescription
        } else {
            logError("Prescrição não encontrada.")
        }
    }


    /**
     * Reads the current value, so calling this before the init load finishes gives an empty map.
     * Example: three contents typed BIOMETRIC_PARAMETER, QUESTIONNAIRES and BIOMETRIC_PARAMETER
     * give two keys, the first holding two contents, in first-appearance order.
     */
    fun getExerciseContent(): Map<String, List<ExerciseContent>> {
        logInfo("Agrupando conteúdo de exercícios por tipo...")
        return selectedExercise.value?.exerciseContent
            ?.groupBy { it.prescriptionTypeEnum.name }
            ?: emptyMap()
    }

    /**
     * The type is expected to be a key from getExerciseContent, and any other string gets the
     * error icon.
     */
    fun getIconByType(type: String): Int {
        logInfo("Obtendo ícone para o tipo: $type")
        return when (type) {
            "BIOMETRIC_PARAMETER" -> R.drawable.ic_measurement32
            "QUESTIONNAIRES" -> R.drawable.ic_questionnaire_manual
            "PHYSICAL_REHABILITATION" -> R.drawable.ic_exercise32
            else -> R.drawable.ic_error
        }
    }

    fun getExerciseTitle(type: String, context: Context, contents: List<ExerciseContent>): String {
        logInfo("Obtendo título para o tipo: $type")
        return when(type) {
            "BIOMETRIC_PARAMETER" -> context.getString(R.string.measurements)
            "QUESTIONNAIRES" -> context.getString(R.string.questionnaire_filling)
            "PHYSICAL_REHABILITATION" -> contents.flatMap { it.items }.size.toString()+ " " + context.getString(R.string.exercises)
             else -> "Outros"
        }
    }


    fun getDescription(type: String, context: Context): String? {
        logInfo("Obtendo descrição para o tipo: $type")
        // Returns null only for QUESTIONNAIRES, and an empty string for unrecognised types.
        return when (type) {
            "BIOMETRIC_PARAMETER" -> context.getString(R.string.prepare_devices)
            "QUESTIONNAIRES" -> null
            "PHYSICAL_REHABILITATION" -> context.getString(R.string.estimated_time)
            else -> ""
        }
    }

    fun getOrderList(type: String, contents: List<ExerciseContent>): List<String> {
        logInfo("Obtendo lista de ordens a partir do conteúdo")
        return when(type) {
            "BIOMETRIC_PARAMETER" -> contents.flatMap { it.items }.map { it.title }
            else -> emptyList()
        }
    }

}
