/*
 * Loads the stored history of one questionnaire, keeps it as Compose state, and turns it into
 * line-chart data for a chosen day range. getQuestionnairesByNameAndDays reads the records on the
 * IO dispatcher and then calls loadChartData. That method filters the records to the range, builds
 * the x-axis labels and then the y-axis series, in that order, because the series are matched
 * against the labels. Chart results live in Compose state read through getters, while the
 * bottom-dialog flag and the filtered list are exposed as StateFlows. The scale and scroll helpers
 * read the filtered list and series, so their results depend on a load having run.
 */
package com.example.apputente.presentation.viewmodel.home.history

import android.app.Application
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.dialogs.TitleDescriptionModel
import com.example.apputente.common.helpers.ChartHelper
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.helpers.QuestionnaireHelper
import com.example.apputente.common.historyManager.HistoryRecordManager
import com.example.apputente.data.models.auxiliary.ChartRange
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireResumeModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryQuestionnaireDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val _isOpenBottomDialog = MutableStateFlow(false)
    val isOpenBottomDialog: StateFlow<Boolean> = _isOpenBottomDialog

    /**
     * Declared as an internal var, so code in the same module can replace the manager before a
     * load; every history fetch below goes through it.
     */
    internal var historyRecordManager = HistoryRecordManager()

    /**
     * Full, unfiltered history for the current title. It is replaced on every load and read by the
     * lookups and by the range filter.
     */
    internal var _questionnaireResumeModelList by mutableStateOf<List<QuestionnaireResumeModel>>(emptyList())
    private var _selectedRange by mutableStateOf(ChartRange.LAST_7_DAYS)
    private var _xAxisCategories by mutableStateOf<List<String>>(emptyList())
    /**
     * Keyed by questionnaire name. Each list entry is an array aligned with the x-axis categories,
     * with null where no score exists.
     */
    private var _yAxisValues by mutableStateOf<Map<String, List<Array<Double?>>>>(emptyMap())
    private var _yAxisMedianValues by mutableStateOf<Map<String, List<Array<Double?>>>>(emptyMap())

    /**
     * Holds only the records inside the selected range. The chart scale and series are computed
     * from this list, not from the full one.
     */
    private var _historyQuestionnaires: MutableStateFlow<List<QuestionnaireResumeModel>> = MutableStateFlow(emptyList<QuestionnaireResumeModel>())
    val historyQuestionnaireResumeModel: StateFlow<List<QuestionnaireResumeModel>> = _historyQuestionnaires

    private val context = application

    /**
     * Starts as true, so the screen reports loading before the first fetch finishes. The finally
     * block of each load sets it back to false.
     */
    var isLoading by mutableStateOf(true)
        private set

    private val outputFormatter = DateTimeFormatter.ofPattern("dd/MM")
    /**
     * Parses the stored record dates and formats the range text. Month names follow the default
     * locale, so stored dates must use that language to parse.
     */
    private val longMonthFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")

    init {
        logInfo("Iniciando o carregamento dos itens de histórico de questionários...")
    }

    // Getters para estados privados
    val questionnaireResumeModelList: List<QuestionnaireResumeModel>
        get() = _questionnaireResumeModelList

    val selectedRange: ChartRange
        get() = _selectedRange

    val xAxisCategories: List<String>
        get() = _xAxisCategories

    val yAxisValues: Map<String, List<Array<Double?>>>
        get() = _yAxisValues

    val yAxisMedianValues: Map<String, List<Array<Double?>>>
        get() = _yAxisMedianValues

    fun setSelectedRange(range: ChartRange) {
        logInfo("Alterando intervalo selecionado para: $range")
        // Changing the range alone does not rebuild the chart; loadChartData must then be called
        // with the new range.
        _selectedRange = range
    }

    fun showBottomDialog(value: Boolean) {
        _isOpenBottomDialog.value = value
    }

    fun titleAndDescriptionToListModel(type: String): List<TitleDescriptionModel> {
        return QuestionnaireHelper.getQuestionnaireInfo(type, context)
    }

    fun getQuestionnaireType(title: String): String {
        Log.d("HistoryQuestionnaireDetailVM", "Buscando questionário com o título ou tipo: $title")
        // Returns the matching name itself, or an empty string when no loaded record has that
        // name, so callers can test membership with isEmpty.
        val questionnaireType = _questionnaireResumeModelList.find {
            it.questionnaireName == title
        }?.questionnaireName.orEmpty()
        Log.d("HistoryQuestionnaireDetailVM", "Resultado encontrado: $questionnaireType")
        return questionnaireType
    }

    /**
     * Função que procura e retorna um questionário pelo id.
     */
    fun getQuestionnaireById(id: Int, name: String): QuestionnaireResumeModel? {
        // The find below runs on the list as it was before this call. The launched reload replaces
        // the list only after this method has returned; the list is observable state, so a
        // composable caller runs again and finds the item in the reloaded list.
        viewModelScope.launch {
            _questionnaireResumeModelList = withContext(Dispatchers.IO) {
                historyRecordManager.getQuestionnaireHistoryByType(name)
            }
        }

        return _questionnaireResumeModelList.find {
            it.id == id
        }
    }

    fun getQuestionnairesByNameAndDays(title: String) {
        viewModelScope.launch {
            try {
                // Loading is raised before the fetch and lowered in finally, so a failed fetch or
                // chart build still clears the flag and hides the loader.
                isLoading = true

                withContext(Dispatchers.IO) {
                    _questionnaireResumeModelList =
                        historyRecordManager.getQuestionnaireHistoryByType(title)
                }

                // Runs back on the scope's main dispatcher after the IO block, so the state writes
                // in loadChartData happen off the IO thread.
                loadChartData(selectedRange)
            } catch (e: Exception) {
                logError("Erro ao carregar lista de histórico de questionários: ${e.message}")
            } finally {
                isLoading = false
                LoaderHelper.hideLoader()
            }
        }
    }

    /**
     * Função para lidar com a seleção do usuário e retornar os dados correspondentes.
     */
    private fun fetchHistoryData(range: ChartRange): List<QuestionnaireResumeModel> {
        val currentDate = LocalDate.now()
        // A range value of 7 puts the start six days before today, so today is the seventh day of
        // the window. The check below keeps the start day itself inside the window.
        val startDate = currentDate.minusDays(range.value!!.toLong() - 1)
        val historyQuestionnaireForRange = mutableListOf<QuestionnaireResumeModel>()

        _questionnaireResumeModelList.forEach { item ->
            try {
                val itemDate = LocalDate.parse(item.date, longMonthFormatter)
                if (itemDate.isEqual(startDate) || itemDate.isAfter(startDate)) {
                    historyQuestionnaireForRange.add(item)
                }
            } catch (e: Exception) {
                logError("Erro ao analisar a data do questionário: ${e.message}")
            }
        }
        return historyQuestionnaireForRange
    }

    /**
     * Gera um texto com o intervalo de datas.
     */
    fun getDateRange(days: Int): String {
        val currentDate = LocalDate.now()
        // With days equal to 1, the start and end are both today, so the same date appears on both
        // sides of the dash.
        val startDate = currentDate.minusDays(days.toLong() - 1)
        val formattedStartDate = startDate.format(longMonthFormatter)
        val formattedEndDate = currentDate.format(longMonthFormatter)
        return "$formattedStartDate - $formattedEndDate"
    }

    /**
     * Carrega os dados do gráfico: categorias do eixo X e valores do eixo Y.
     */
    fun loadChartData(range: ChartRange) {
        logInfo("Carregando dados do gráfico para o intervalo: $range")
        try {
            // The filtered list is published first because the y-axis step below reads it back
            // from the flow.
            _historyQuestionnaires.value = fetchHistoryData(range = range)

            // The labels must exist before the y values are built, since each series array is
            // sized and matched against these categories.
            _xAxisCategories = ChartHelper.generateXAxisCategories(
                range = range,
                context = getApplication()
            )

            _yAxisValues = generateYAxisValues(
                range = range,
                data = historyQuestionnaireResumeModel.value
            )
        } catch (e: Exception) {
            logError("Erro ao carregar dados do gráfico: ${e.message}")
        }
    }

    /**
     * Gera as séries de dados do eixo Y com base no intervalo selecionado.
     */
    private fun generateYAxisValues(range: ChartRange, data: List<QuestionnaireResumeModel>): Map<String, List<Array<Double?>>> {
        logInfo("Gerando valores do eixo Y para intervalo: $range")
        val lineSeries = mutableMapOf<String, List<Array<Double?>>>()
        // Medians apply only to the 30-day view. For any other range they are cleared, so medians
        // from an earlier 30-day load do not remain.
        if (range != ChartRange.LAST_30_DAYS) {
            _yAxisMedianValues = emptyMap()
        }

        try {
            // Each record becomes one array with a slot per category. Its score sits in the slot
            // whose label equals its day and month, and every other slot is null. With seven
            // labels and a record on the third day, the array is null, null, score, null, null,
            // null, null. Ranges other than 7 and 30 days give all-null arrays.
            val valuesForLine = data.map { item ->
                xAxisCategories.map { category ->
                    when (range) {
                        ChartRange.LAST_7_DAYS -> getDailyValue(category, item)
                        ChartRange.LAST_30_DAYS -> getIntervalValue(category, item)
                        else -> null
                    }
                }.toTypedArray()
            }.toMutableList()

            val processedValues = ChartHelper.processGroupedValues(
                valuesForLine = valuesForLine,
                categories = xAxisCategories
            )

            // All records share one series keyed by the first record's name. With no records,
            // first() throws, the catch logs it, and an empty map is returned.
            lineSeries[data.first().questionnaireName] = processedValues

            if (range == ChartRange.LAST_30_DAYS) {
                // The medians are computed after the series is stored, since they are derived from
                // lineSeries.
                _yAxisMedianValues = ChartHelper.calculateMedians(lineSeries)
            }
        } catch (e: Exception) {
            logError("Erro ao gerar valores do eixo Y: ${e.message}")
        }
        return lineSeries
    }

    /**
     * Obtém a pontuação do questionário para um dia específico.
     */
    private fun getDailyValue(category: String, data: QuestionnaireResumeModel): Double? {
        logInfo("Obtendo valor diário para categoria: $category")
        return try {
            val itemDate = LocalDate.parse(data.date, longMonthFormatter).format(outputFormatter)
            // A record whose score is null also yields null, which leaves that day's slot empty.
            if (itemDate == category) data.score?.toDouble() else null
        } catch (e: Exception) {
            logError("Erro ao obter valor diário: ${e.message}")
            null
        }
    }

    /**
     * Obtém a pontuação do questionário para uma categoria do intervalo de 30 dias.
     */
    private fun getIntervalValue(category: String, data: QuestionnaireResumeModel): Double? {
        logInfo("Obtendo valor do intervalo para categoria: $category")
        return try {
            val itemDate = LocalDate.parse(data.date, longMonthFormatter).format(outputFormatter)
            if (itemDate == category) data.score?.toDouble() else null
        } catch (e: Exception) {
            logError("Erro ao obter valor do intervalo: ${e.message}")
            null
        }
    }

    /**
     * Retorna os valores mínimo e máximo da escala do gráfico.
     */
    fun getMinMaxValues(): List<Double> {
        // The lower bound is fixed at 0. The upper bound is the highest non-null score in the
        // filtered list, not in the full history.
        return listOf(
            0.0,
            historyQuestionnaireResumeModel.value.filter { it.score != null }.maxOf { it.score!! }.toDouble()
        )
    }
    
    fun getScrollAxisPositionX(): Float {
        logInfo("Obtendo posição do eixo X para rolagem.")
        // Turns the last filled slot into a fraction of the label count: index 5 with 7 labels
        // gives about 0.71. When no index is returned, the position falls back to 0.
        return ChartHelper.getLastNonNullIndex(yAxisValues)?.toFloat()?.div(xAxisCategories.size) ?: 0f
    }

    fun getScrollArea(): Int {
        logInfo("Obtendo área de rolagem.")
        // Depends only on the number of labels, so the result changes with the range after
        // loadChartData rebuilds the categories.
        return ChartHelper.getScrollArea(categories = xAxisCategories.size)
    }
}
