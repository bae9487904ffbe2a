/*
 * Builds the summary shown before an exercise session. loadInitialExerciseData looks up a plan by
 * prescription id, keeps only its exercise prescriptions, adds up their MINUTES parameters into an
 * estimated time and turns each one into a titled, described icon entry published through
 * initialExerciseModel. The id is kept in prescriptionId so that startExercise can build its
 * navigation route, so loading must run first.
 */
package com.example.apputente.presentation.viewmodel.exercise

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.data.models.local.business.ExerciseParametersModel
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePrescriptionModel
import com.example.apputente.data.models.local.common.CircleImageModel
import com.example.apputente.data.models.local.exercises.InitialExerciseModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InitialExerciseViewModel @Inject constructor(
    private val application: Application
)  : BaseViewModel() {

    private val _initialExerciseModel: MutableLiveData<InitialExerciseModel> = MutableLiveData()
    val initialExerciseModel: LiveData<InitialExerciseModel> get() = _initialExerciseModel

    var prescriptionId: MutableState<String>? = mutableStateOf("")

    fun loadInitialExerciseData(prescriptionId:String) {
        viewModelScope.launch {
            logInfo("InitialExerciseViewModel - prescriptionId: $prescriptionId")

            // The qualifier is needed because the parameter shadows this property. Storing the id
            // here is what lets startExercise reuse it later.
            this@InitialExerciseViewModel.prescriptionId?.value = prescriptionId

            val exercisePlan = ExerciseHelper.findExercisePlanById(prescriptionId)
            logInfo("InitialExerciseViewModel - prescription: $exercisePlan")

            // A missing plan or a null prescription list becomes an empty list. That gives an
            // estimatedTime of "0.0" and no exercise entries.
            val _measurementSemDevices = exercisePlan?.prescriptions?.filterIsInstance<ExercisePrescriptionModel>() ?: emptyList()
            logInfo("InitialExerciseViewModel - _measurementSemDevices.value: $_measurementSemDevices")

            // Each exercise contributes the sum of its MINUTES values. For example, values 10 and
            // 5 give 15.0.
            val listDuration = _measurementSemDevices.map{d ->
                d.parameters.filter { it.code == "MINUTES" }.sumOf { it.value.toDouble()}
            }

            // estimatedTime is the Double's text form. For example, 15.0 plus 20.0 gives "35.0".
            _initialExerciseModel.value = InitialExerciseModel(
                estimatedTime = listDuration.sum().toString(),
                exerciseList = _measurementSemDevices.map { CircleImageModel(
                    title = it.name,
                    description = exerciseDescriptionText(it.parameters),
                    iconUrl = it.iconUrl,
                ) }
            )
        }
    }

    fun startExercise(navigation: NavController) {
        viewModelScope.launch {
            ExerciseHelper.saveStartExercise(PeriodTypeEnum.DURING)
            // Navigation happens only after the start has been saved. If loading never ran, the
            // route ends with an empty id.
            withContext(Dispatchers.Main) { navigation.navigate("startExerciseView/${prescriptionId?.value}") }
        }
    }

    /**
     * Codes outside the five listed are dropped. For example, SERIES 3 "series" and WEIGHT 5 "kg"
     * give "3 series, 5 kg".
     */
    private fun exerciseDescriptionText(exerciseParameterList: List<ExerciseParametersModel>): String {
        val parameterDescriptions = exerciseParameterList.mapNotNull { parameter ->
            when (parameter.code) {
                "SERIES" -> "${parameter.value} ${parameter.description}"
                "ITERATION" -> "${parameter.value} ${parameter.description}"
                "WEIGHT" -> "${parameter.value} ${parameter.measurementUnit}"
                "BREAK" -> "${parameter.value} ${parameter.measurementUnit} de ${parameter.description}"
                "MINUTES" -> "${parameter.value} ${parameter.measurementUnit}"
                else -> null
            }
        }

        return when (parameterDescriptions.size) {
            // When no parameter has a known code, the entry's description is blank.
            0 -> ""
            1 -> parameterDescriptions[0]
            else -> parameterDescriptions.joinToString(", ")
        }
    }
}
