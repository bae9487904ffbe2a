package com.example.apputente.presentation.viewmodel.home.history

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.historyManager.HistoryRecordManager
import com.example.apputente.data.models.auxiliary.ChartRange
import com.example.apputente.data.models.dto.exercise.ExerciseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import pt.jalderel.spms.telemonitsns.R

class HistoryExerciseDetailViewModel(application: Application) : AndroidViewModel(application) {

    init {
        logInfo("Inicializando HistoryExerciseDetailViewModel")
    }

    // Estados para gerenciar o UI
    private val _isOpenBottomDialog = MutableStateFlow(false)
    val isOpenBottomDialog: StateFlow<Boolean> = _isOpenBottomDialog

    private var _exerciseList by mutableStateOf<List<ExerciseModel>>(emptyList())
    val exerciseList: List<ExerciseModel> get() = _exerciseList

    private var _historyExerciseSessions = MutableStateFlow<List<ExerciseModel>>(emptyList())
    val historyExerciseSessions: StateFlow<List<ExerciseModel>> = _historyExerciseSessions

    private var _selectedRange by mutableStateOf(ChartRange.LAST_7_DAYS)
    val selectedRange: ChartRange get() = _selectedRange

    /**
     * This starts true, so the screen shows loading before the first fetch.
     */
    private var _isLoading by mutableStateOf(true)
    val isLoading: Boolean get() = _isLoading

    private fun setLoading(value: Boolean) {
        _isLoading = value
    }

    // Gerenciador de registros de histórico
    internal val historyRecordManager = HistoryRecordManager()
    /**
     * This must match the stored exercise date format, the same pattern getDateFormatExercise
     * parses.
     */
    private val inputFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")

    /**
     * This only stores the range. historyExerciseSessions stays the same until loadData is called.
     */
    fun setSelectedRange(range: ChartRange) {
        logInfo("Alterando intervalo selecionado para: $range")
        _selectedRange = range
    }


    fun getDateRange(numDays: Int): String {
        val outputFormat = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        val endDate = LocalDate.now()
        // The range includes today, so numDays 7 on day 10 gives day 4 to day 10.
        val startDate = endDate.minusDays(numDays - 1L) // O dia atual já conta como 1
        logInfo("Data inicial: $startDate, Data final: $endDate")
        val formattedStartDate = startDate.format(outputFormat)
        val formattedEndDate = endDate.format(outputFormat)
        return "$formattedStartDate - $formattedEndDate"
    }



    /**
     * Throws if the date is not in dd-MM-yyyy form; nothing here catches it. Locales whose short
     * month names end in a dot lose the dot and get a capital first letter, so "jan." becomes
     * "Jan".
     */
    fun getDateFormatExercise(exercise: ExerciseModel): String {
        // Formato esperado de entrada
        val inputDateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy",Locale.getDefault())
        // Formato de saída desejado
        val outputFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy",Locale.getDefault())
        // Converte a string para LocalDate com o formato de entrada
        val parsedDate = LocalDate.parse(exercise.date, inputDateFormatter)
        // Formata a data para o formato de saída
        val date =  parsedDate.format(outputFormatter)
        // Divide a data original em um array utilizando espaço como delimitador
        val dateArray = date.split(" ").toMutableList()

        // Verifica se o array tem pelo menos 2 elementos para manipular o mês
        if (dateArray.size > 1) {
            // Pega a segunda posição (índice 1) que corresponde ao mês
            var month = dateArray[1]

            // Remove o ponto após a abreviação do mês
            month = month.replace(".", "")

            // Pega a primeira letra do mês e torna-a maiúscula
            if (month.isNotEmpty()) {
                month = month[0].uppercase() + month.substring(1)
            }

            // Atualiza o array com o mês formatado
            dateArray[1] = month
        }

        // Retorna a data formatada reorganizando o array para uma string única
        return dateArray.joinToString(" ")
    }

    /**
     * Only "SENT" has a label. Any other status gives an empty string.
     */
    fun getStatusName(status: String) : String{
        return when(status){
            "SENT" -> getApplication<Application>().getString(R.string.accomplished)
            else -> ""
        }
    }

    /**
     * The list must be filled before loadData runs, because loadData filters exerciseList. Any
     * failure is only logged, and the finally block always clears isLoading and hides the loader.
     */
    fun getExerciseSessionsByType(type: String) {
        viewModelScope.launch {
            try {
                setLoading(true)
                logInfo("Carregando exercícios do tipo $type")
                withContext(Dispatchers.IO) {
                    _exerciseList = historyRecordManager.getExerciseHistoryByType(type)
                    logInfo("Exercícios carregados: ${exerciseList.size}")
                }
                loadData(selectedRange)
                logInfo("Dados de histórico carregados para o intervalo: $selectedRange")
            } catch (e: Exception) {
                logError("Erro ao carregar lista de histórico de exercícios: ${e.message}")
            } finally {
                setLoading(false)
                LoaderHelper.hideLoader()
                logInfo("Finalizado carregamento. isLoading = false")
            }
        }
    }


    private fun fetchHistoryExerciseData(range: ChartRange): List<ExerciseModel> {
        val currentDate = LocalDate.now()

        // Define a data limite com base no intervalo
        val startDate = currentDate.minusDays(range.value!!.toLong() - 1) // o dia atual conta como 1
        logInfo("Data limite para histórico: $startDate")

        // Filtra os dados que estão dentro do intervalo
        return exerciseList.filter { exercise ->
            try {
                val exerciseDate = LocalDate.parse(exercise.date, inputFormatter)
                exerciseDate.isEqual(startDate) || exerciseDate.isAfter(startDate)
            } catch (e: Exception) {
                logError("Erro ao analisar a data do exercícios: ${e.message}")
                false
            }
        }
    }

    /**
     * This filters whatever exerciseList holds now, so before the first fetch finishes the result
     * is empty.
     */
    fun loadData(range: ChartRange) {
        logInfo("Carregando dados de histórico para o intervalo: $range")
        // Obtém os dados do histórico filtrados pelo intervalo
        _historyExerciseSessions.value = fetchHistoryExerciseData(range)
        logInfo("Histórico de exercícios atualizado: ${_historyExerciseSessions.value.size} registros")
    }

}
