package com.example.apputente.presentation.viewmodel.exercise

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.local.exercises.StartExerciseModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel para gerenciar o ciclo de vida de exercícios e do bottom sheet.
 *
 * Responsabilidades:
 * - Armazenar e gerenciar o estado dos exercícios.
 * - Fornecer métodos para manipular os exercícios (iniciar, finalizar, salvar, limpar).
 * - Gerenciar o estado e comportamento do bottom sheet.
 */
class StartExerciseViewModel @Inject constructor(
    private val application: Application,
    internal val apiManager: APIManager,
    private val sessionManager: SessionManagerWrapper,
    internal val networkManager: NetworkManager,
    internal val retryHandler: RetryHandler
) : BaseViewModel() {

    /** StateFlow que armazena a lista atual de exercícios. */
    internal val _listStartExerciseModel = MutableStateFlow<List<StartExerciseModel>>(emptyList())
    val listStartExerciseModel: StateFlow<List<StartExerciseModel>> get() = _listStartExerciseModel

    /** StateFlow que controla a visibilidade do bottom sheet. */
    private val _bottomSheetIsOpen = MutableStateFlow(false)
    val bottomSheetIsOpen: StateFlow<Boolean> get() = _bottomSheetIsOpen

    private val _currentIndex = MutableStateFlow(0) // Inicia com o primeiro exercício
    val currentIndex: StateFlow<Int> get() = _currentIndex

    private val _dialogIsOpen = MutableStateFlow(false)
    val dialogIsOpen: StateFlow<Boolean> get() = _dialogIsOpen

    /**
     * Carrega os dados históricos de exercícios para a prescrição especificada.
     */
    fun loadHistoryExerciseData(prescriptionId: String) {
        // This runs in viewModelScope, so loading is cancelled when the ViewModel is cleared. The
        // list is replaced only when the plan is found.
        viewModelScope.launch {
            LoadHistoryExerciseDataAction(prescriptionId, this@StartExerciseViewModel)()
        }
    }

    /**
     * Marca o estado de conclusão de um exercício específico.
     */
    fun updateExerciseCompletion(exerciseId: String, isCompleted: Boolean) {
        viewModelScope.launch {
            // finishExercise suspends, so the list is replaced only after the call has returned.
            // Only the matching exercise whose completion flag actually changes is copied and
            // finished, with the status its flag gives; every other element is kept as is.
            _listStartExerciseModel.value
                .filter { it.prescriptionId == exerciseId && it.isCompleted != isCompleted }
                .forEach { finishExercise(it.copy(isCompleted = isCompleted), if (isCompleted) "FINISHED" else "SKIPPED") }
            _listStartExerciseModel.update { list ->
                list.map { exercise ->
                    if (exercise.prescriptionId == exerciseId && exercise.isCompleted != isCompleted) {
                        exercise.copy(isCompleted = isCompleted)
                    } else {
                        exercise
                    }
                }
            }
        }
    }

    /**
     * Limpa todos os exercícios da lista.
     */
    fun clearExerciseList() {
        // The local list is emptied only after the helper's clear has returned.
        viewModelScope.launch {
            // Delegar para o helper a limpeza da lista
            ExerciseHelper.clearAllData()
            // Limpar o estado local
            _listStartExerciseModel.value = emptyList()
        }
    }

    /**
     * Avança para o próximo exercício.
     */
    fun navigateToNextExercise() {
        viewModelScope.launch {
            // 3 seconds / 100 is a 30 ms pause before the index moves.
            delay(3.seconds / 100)
            val nextIndex = currentIndex.value
            if (!isLastExercise()) {
                _currentIndex.value = nextIndex + 1
            }
        }
    }

    /**
     * Volta para o exercício anterior.
     */
    fun navigateToPreviousExercise() {
        viewModelScope.launch {
            delay(3.seconds / 100)
            // At index 0 this yields 1 - 1 = 0, so the index never drops below zero.
            val navigator = currentIndex.value.coerceAtLeast(1)
            val previousIndex = navigator - 1
            _currentIndex.value = previousIndex
        }
    }

    /**
     * Verifica se o exercício atual é o último da lista.
     */
    fun isLastExercise(): Boolean = currentIndex.value == listStartExerciseModel.value.size - 1

    fun handleNavigationClick() {
        // On the first exercise, going back opens the dialog instead of moving the index.
        if (currentIndex.value == 0) {
            showDialog(true)
        } else {
            navigateToPreviousExercise()
        }
    }

    fun handleExerciseCompletion(isCompleted: Boolean) {
        // getOrNull makes this a no-op when the index is outside the list, for example on an empty
        // list.
        listStartExerciseModel.value.getOrNull(currentIndex.value)?.prescriptionId?.let { exercise ->
            updateExerciseCompletion(exercise, isCompleted)
            // The update is launched in its own coroutine and may not have run yet. The map keeps
            // the list size, so this check still sees the right size.
            if (!isLastExercise()) {
                navigateToNextExercise()
            }
        }
    }

    /**
     * Inicia o exercício e delega a lógica de inicialização para o helper.
     */
    fun startExercise(exercise: StartExerciseModel) {
        viewModelScope.launch {
            StartExerciseAction(exercise, this@StartExerciseViewModel)()
        }
    }

    /**
     * Finaliza um exercício genérico e delega a chamada à API para o helper.
     */
    private suspend fun finishExercise(exercise: StartExerciseModel, status: String, saveExercise: Boolean? = null) {
        logInfo("StartExerciseViewModel - finishExercise - Finishing exercise: ${exercise.name} (prescriptionId=${exercise.id}, exerciseId=${exercise.prescriptionId})")
        try {
            // Loading is started on the main dispatcher. The finally block always stops it, even
            // when the helper throws.
            withContext(Dispatchers.Main) {
                FinishExerciseShowLoader()()
            }
            ExerciseHelper.finishExerciseElement(
                prescriptionId = exercise.id,
                exerciseId = exercise.prescriptionId,
                status = status,
                viewModel = this,
                apiManager = apiManager,
                networkManager = networkManager,
                retryHandler = retryHandler,
                updatedExercise = exercise,
                isLast = saveExercise
            )
            logInfo("StartExerciseViewModel - finishExercise - Exercise '${exercise.name}' started successfully.")
        } catch (e: Exception) {
            logError("StartExerciseViewModel - finishExercise -  Failed to start exercise '${exercise.name}': ${e.message}")
        } finally {
            withContext(Dispatchers.Main) {
                FinishExerciseHideLoader()()
            }
            logInfo("StartExerciseViewModel - finishExercise - Finishing Finished attempt to start exercise '${exercise.name}'")
        }
    }

    fun saveExercise(exercise: StartExerciseModel, navController: NavController) {
        viewModelScope.launch {
            // A null isCompleted counts as not completed and is sent as SKIPPED.
            val status = if (exercise.isCompleted == true) "FINISHED" else "SKIPPED"
            finishExercise(exercise, status, true)
            // This runs after finishExercise returns. Because its errors are swallowed, navigation
            // happens even when finishing failed.
            navController.navigate(ExerciseHelper.startDestination)
        }
    }
    /**
     * Alterna a visibilidade do bottom sheet.
     */
    fun toggleBottomSheet(isOpen: Boolean) {
        _bottomSheetIsOpen.value = isOpen
    }

    fun showDialog(value: Boolean) {
        _dialogIsOpen.value = value
    }
}
