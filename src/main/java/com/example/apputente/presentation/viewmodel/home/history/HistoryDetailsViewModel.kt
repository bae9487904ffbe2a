/*
 * Holds the state behind a chart of one measurement code's history records, over a range of today,
 * the last 7 days or the last 30 days. getHistoryList loads the records on the IO dispatcher. It
 * then calls loadHistoryChartData, which filters the records to the range, groups them, builds the
 * x-axis categories through ChartHelper and then the per-group y values. It also seeds selectedDay
 * and selectedWeek. Most fields are Compose snapshot state so the screen recomposes when they are
 * reassigned, while the bottom dialog flag is a StateFlow. getHistoryChartFilter maps a tapped
 * axis label back to a day or week, and updateChartCrosshair moves the chart highlight to
 * chartModelIndex.
 */
package com.example.apputente.presentation.viewmodel.home.history

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.dialogs.TitleDescriptionModel
import com.example.apputente.common.helpers.ChartHelper
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.historyManager.HistoryRecordManager
import com.example.apputente.data.models.auxiliary.ChartRange
import com.example.apputente.data.models.local.history.History
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.jalderel.spms.telemonitsns.R

class HistoryDetailsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Changing this through setSelectedRange only stores the value; the chart is rebuilt only when
     * loadHistoryChartData is called with the range.
     */
    private var _selectedRange by mutableStateOf(ChartRange.TODAY)
    private var _historyRecordList: List<History> by mutableStateOf(emptyList())
    private var _xAxisCategories: List<String> by mutableStateOf(emptyList())
    /**
     * Keyed by measurementRecords?.type, so records without a type all fall under the null key.
     */
    private var _yAxisValues: Map<String?, List<Array<Double?>>> by mutableStateOf(emptyMap())
    var isLoading: Boolean by mutableStateOf(false)
        private set
    /**
     * Filled only when the range is LAST_30_DAYS and emptied for the other ranges, so medians from
     * an earlier 30-day load are not shown on a daily or hourly chart.
     */
    private var _yAxisMedianValues: Map<String?, List<Array<Double?>>> by mutableStateOf(emptyMap())
    /**
     * Grouped by measurementType?.type, unlike the y values, which are grouped by
     * measurementRecords?.type.
     */
    private var _listHistoryGroupMeasurement: Map<String?, List<History>> by mutableStateOf(
        emptyMap()
    )
    var selectedDay: LocalDate? by mutableStateOf(null)
        private set
    var selectedWeek: LocalDate? by mutableStateOf(null)
        private set
    /**
     * Set at the start of each getHistoryList call and read later by measurementTitle,
     * getMeasurementCode_2 and mapTitleAndDescriptionToListModel.
     */
    var measurementCode: String by mutableStateOf("")
        private set

    internal var historyRecordManager = HistoryRecordManager()

    private val _isOpenBottomDialog = MutableStateFlow(false)
    val isOpenBottomDialog: StateFlow<Boolean> = _isOpenBottomDialog

    init {
        logInfo("Inicializando HistoryDetailsViewModel")
    }

    val appContext = application

    /**
     * Used by updateChartCrosshair as the index into the first series' data points.
     */
    val chartModelIndex = mutableIntStateOf(0)
    val selectedRange: ChartRange get() = _selectedRange

    val historyRecordList: List<History> get() = _historyRecordList

    val xAxisCategories: List<String> get() = _xAxisCategories

    val yAxisValues: Map<String?, List<Array<Double?>>> get() = _yAxisValues

    val yAxisMedianValues: Map<String?, List<Array<Double?>>> get() = _yAxisMedianValues

    val listHistoryGroupMeasurement: Map<String?, List<History>> get() = _listHistoryGroupMeasurement

    fun showBottomDialog(value: Boolean) {
        logInfo("Exibindo diálogo inferior: $value")
        _isOpenBottomDialog.value = value
    }

    fun setSelectedRange(range: ChartRange) {
        logInfo("Alterando intervalo selecionado para: $range")
        _selectedRange = range
    }

    fun updateSelectedDay(date: LocalDate?) {
        logInfo("Dia selecionado atualizado para: $date")
        selectedDay = date
    }

    fun updateSelectedWeek(date: LocalDate?) {
        logInfo("Semana selecionada atualizada para: $date")
        selectedWeek = date
    }

    /**
     * The value is an x-axis label. For TODAY nothing is selected. For the 7-day range,
     * selectedDay becomes the listed date whose "dd/MM" text equals the label, for example "05/03"
     * picks the 5th of March, or null when none matches.
     */
    fun getHistoryChartFilter(value: String) {
        logInfo("Filtrando gráfico com o valor: $value")
        try {
            when (selectedRange) {
                ChartRange.TODAY -> logInfo("Filtro aplicado para HOJE")
                ChartRange.LAST_7_DAYS -> {
                    logInfo("Filtro aplicado para os ÚLTIMOS 7 DIAS")
                    selectedDay = getMeasurementListTab7LastDays().find {
                        it.format(DateTimeFormatter.ofPattern("dd/MM")) == value
                    }
                    logInfo("Primeira data encontrada: $selectedDay")
                }

                ChartRange.LAST_30_DAYS -> {
                    logInfo("Filtro aplicado para os ÚLTIMOS 30 DIAS")
                    // Splits only at the first occurrence of the localized "to" text. A label
                    // without it makes splitValue[1] throw, and the catch below only logs it,
                    // leaving selectedWeek unchanged.
                    val splitValue = value.split(appContext.getString(R.string.to), limit = 2)
                    val startDateStr = splitValue[0]
                    val endDateStr = splitValue[1].replace("<br>", " ")

                    // The end part has "<br>" turned into a space and is compared with the week
                    // end as "dd MMM" with dots stripped, since some locales abbreviate months
                    // with a dot. For example "09<br>mar" becomes "09 mar". Only the matching
                    // week's start date is stored, or null when nothing matches.
                    selectedWeek = getMeasurementListTabWeeklyIntervals().find {
                        it.first.format(DateTimeFormatter.ofPattern("dd")) == startDateStr.trim() &&
                                it.second.format(DateTimeFormatter.ofPattern("dd MMM"))
                                    .replace(".", "") == endDateStr.trim()
                    }?.first
                    logInfo("Semana selecionada: $selectedWeek")
                }
            }
        } catch (e: Exception) {
            logError("Erro ao filtrar gráfico: ${e.message}")
        }
    }

    /**
     * The launch lets the caller return at once. isLoading and measurementCode are set before the
     * IO work, and the finally block hides the loader and clears isLoading whether loading
     * succeeded or failed.
     */
    fun getHistoryList(code: String) {
        logInfo("Carregando lista de histórico com o código: $code")
        viewModelScope.launch {
            try {
                isLoading = true
                measurementCode = code
                val recordsHistoryMap = withContext(Dispatchers.IO) {
                    loadRecordsHistoryMap()
                }
                // Only the record count is compared, so a reload with the same count but different
                // contents leaves the chart as it was. A first load that returns no records (0
                // equals 0) builds no chart data at all.
                if (_historyRecordList.size != recordsHistoryMap.size) {
                    _historyRecordList = recordsHistoryMap
                    logInfo("Histórico carregado com ${_historyRecordList.size} registros.")
                    setSelectedRange(_selectedRange)
                    loadHistoryChartData(_selectedRange)
                } else {
                    logInfo("Nenhuma alteração nos dados de histórico.")
                }
            } catch (e: Exception) {
                logError("Erro ao carregar lista de histórico: ${e.message}")
            } finally {
                LoaderHelper.hideLoader()
                isLoading = false
            }
        }
    }

    fun getTitle(): String {
        return ChartHelper.getChartTitle(selectedRange, appContext)
    }

    /**
     * The x categories must be assigned before generateHistoryYAxisValues runs, because that
     * method reads xAxisCategories to lay out each row.
     */
    fun loadHistoryChartData(range: ChartRange) {
        logInfo("Carregando dados do gráfico para o intervalo: $range")
        try {
            val filteredData = when (range) {
                ChartRange.TODAY -> fetchHistoryDataForToday()
                ChartRange.LAST_7_DAYS -> fetchHistoryDataForLastDays(7)
                ChartRange.LAST_30_DAYS -> fetchHistoryDataForLastDays(30)
            }
            _listHistoryGroupMeasurement = getHistoryGroupMeasurement(filteredData)
            _xAxisCategories = ChartHelper.generateXAxisCategories(range, appContext)
            _yAxisValues = generateHistoryYAxisValues(range, filteredData)
            logInfo("Eixos X gerados: ${_xAxisCategories.size} categorias")
            logInfo("Valores Y gerados: ${_yAxisValues.keys}")
            val firstHistory =
                listHistoryGroupMeasurement.entries.firstOrNull()?.value?.firstOrNull()
            // Uses the first record of the first group. With no records the text "null" fails to
            // parse and the exception is caught, which also skips the selectedWeek line below.
            selectedDay =
                LocalDateTime.parse(firstHistory?.historyDate.toString()).toLocalDate()
            selectedWeek = getMeasurementListTabWeeklyIntervals().firstOrNull()?.first
            logInfo("Dia inicial selecionado: $selectedDay")
            logInfo("Semana inicial selecionada: $selectedWeek")
        } catch (e: Exception) {
            logError("Erro ao carregar dados do gráfico: ${e.message}")
        }
    }

    /**
     * Compares calendar dates only, from the device clock, so any time on the current day matches.
     */
    private fun fetchHistoryDataForToday(): List<History> {
        val today = LocalDateTime.now().toLocalDate()
        return historyRecordList.filter {
            val historyTime = LocalDateTime.parse(it.historyDate.toString())
            historyTime.toLocalDate() == today
        }
    }

    /**
     * Both bounds are exclusive and widened by a day. For days=7 at 10th 12:00 the window runs
     * from after the 2nd 12:00 to before the 11th 12:00. Records outside the chart's categories
     * just yield all-null rows later.
     */
    private fun fetchHistoryDataForLastDays(days: Int): List<History> {
        val now = LocalDateTime.now()
        val startDate = now.minusDays(days.toLong())
        return historyRecordList.filter {
            val historyTime = LocalDateTime.parse(it.historyDate.toString())
            historyTime.isAfter(startDate.minusDays(1)) && historyTime.isBefore(
                now.plusDays(1)
            )
        }
    }

    /**
     * Each read logs, calls the helper again and falls back to an empty string when it throws.
     */
    val measurementTitle: String get() {
        logInfo("Obtendo título da medição.")
        try {
            val group = MeasurementsHelper.addGroupHealthMeasurements(measurementCode, appContext)
            return group.description
        } catch (e: Exception) {
            logError("Erro ao obter título da medição: ${e.message}")
            return ""
        }
    }

    /**
     * Returns -1 when the helper throws.
     */
    fun getMeasurementCode_2(): Int {
        logInfo("Obtendo código da medição.")
        try {
            return MeasurementsHelper.getListLogoFromCode(measurementCode)
        } catch (e: Exception) {
            logError("Erro ao obter código da medição: ${e.message}")
            return -1
        }
    }

    /**
     * Gives each record a row aligned with xAxisCategories, holding its value where its time
     * matches a category and null elsewhere. For TODAY, a record at 14:35 with value "120" yields
     * 120.0 under "14:00". ChartHelper.processGroupedValues then merges each group's rows. If an
     * exception occurs, the groups finished so far are returned.
     */
    private fun generateHistoryYAxisValues(
        range: ChartRange,
        data: List<History>
    ): Map<String?, List<Array<Double?>>> {
        logInfo("Gerando valores do eixo Y para intervalo: $range")
        val yAxisData = mutableMapOf<String?, List<Array<Double?>>>()
        if (range != ChartRange.LAST_30_DAYS) _yAxisMedianValues = mapOf()
        try {
            val groupedData = data.groupBy { it.measurementRecords?.type }

            for ((groupName, groupValues) in groupedData) {
                logInfo("Processando grupo de medição: $groupName")
                val groupYAxisValues = mutableListOf<Array<Double?>>()

                for (history in groupValues) {
                    // This inner yAxisData is the single record's row and shadows the outer result
                    // map within the loop.
                    val yAxisData = xAxisCategories.map { category ->
                        when (range) {
                            ChartRange.TODAY -> getHistoryHourlyValue(category, history)
                            ChartRange.LAST_7_DAYS -> getHistoryDailyValue(category, history)
                            ChartRange.LAST_30_DAYS -> getHistoryIntervalValue(category, history)
                        }
                    }.toTypedArray()

                    groupYAxisValues.add(yAxisData)
                }

                yAxisData[groupName] =
                    ChartHelper.processGroupedValues(groupYAxisValues, xAxisCategories)
            }

            if (range == ChartRange.LAST_30_DAYS)
                _yAxisMedianValues = ChartHelper.calculateMedians(yAxisData)
        } catch (e: Exception) {
            logError("Erro ao gerar valores do eixo Y: ${e.message}")
        }

        return yAxisData
    }

    /**
     * groupBy keeps the groups in order of first appearance, which decides which record
     * loadHistoryChartData treats as first.
     */
    private fun getHistoryGroupMeasurement(data: List<History>): Map<String?, List<History>> {
        logInfo("Agrupando medições.")
        try {
            return data.groupBy { it.measurementType?.type }
        } catch (e: Exception) {
            logError("Erro ao agrupar medições: ${e.message}")
            return emptyMap()
        }
    }

    private fun getHistoryIntervalValue(category: String, history: History): Double? {
        logInfo("Obtendo valor do intervalo para categoria: $category")
        try {
            // A null LAST_30_DAYS.value makes !! throw, and the catch returns null for that
            // category.
            val startDate = LocalDate.now().minusDays(ChartRange.LAST_30_DAYS.value!! - 1L)
            val recordDate = LocalDateTime.parse(history.historyDate.toString()).toLocalDate()
            return if (ChartHelper.formatInterval(
                    startDate,
                    recordDate,
                    appContext
                ) == category
            ) history.measurementRecords?.value?.toDouble() else null
        } catch (e: Exception) {
            logError("Erro ao obter valor do intervalo: ${e.message}")
            return null
        }
    }

    /**
     * "14:00" becomes 14 once ":00" is removed. A label that is not a number throws
     * NumberFormatException and yields null. Only the hour is compared, because the data was
     * already narrowed to today.
     */
    private fun getHistoryHourlyValue(category: String, history: History): Double? {
        logInfo("Obtendo valor horário para categoria: $category")
        try {
            val hour = category.replace(":00", "").toInt()
            val dateTime = LocalDateTime.parse(history.historyDate.toString())
            return if (dateTime.hour == hour) history.measurementRecords?.value?.toDouble() else null
        } catch (e: Exception) {
            logError("Erro ao obter valor horário: ${e.message}")
            return null
        }
    }

    /**
     * Matches day and month only, with no year. This relies on the data having been filtered to
     * the recent window first.
     */
    private fun getHistoryDailyValue(category: String, history: History): Double? {
        logInfo("Obtendo valor diário para categoria: $category")
        try {
            val dateTime = LocalDateTime.parse(history.historyDate.toString())
            return if (dateTime.format(DateTimeFormatter.ofPattern("dd/MM")) == category) history.measurementRecords?.value?.toDouble() else null
        } catch (e: Exception) {
            logError("Erro ao obter valor diário: ${e.message}")
            return null
        }
    }

    fun getMeasurementListTab7LastDays(): List<LocalDate> {
        logInfo("Gerando lista de últimos 7 dias.")
        try {
            return ChartHelper.generateDailyCategoriesAndLast7Days().second
        } catch (e: Exception) {
            logError("Erro ao gerar lista de últimos 7 dias: ${e.message}")
            return emptyList()
        }
    }

    /**
     * Each pair is a week's start and end. The first pair's start becomes the default
     * selectedWeek.
     */
    fun getMeasurementListTabWeeklyIntervals(): List<Pair<LocalDate, LocalDate>> {
        logInfo("Gerando intervalos semanais.")
        try {
            return ChartHelper.generateWeeklyIntervals()
        } catch (e: Exception) {
            logError("Erro ao gerar intervalos semanais: ${e.message}")
            return emptyList()
        }
    }

    /**
     * Gives the last filled category as a fraction of the axis. For example, index 18 of 24
     * categories gives 0.75. It is 0 when ChartHelper finds no non-null index.
     */
    val scrollAxisPositionX: Float get() {
        logInfo("Obtendo posição do eixo X para rolagem.")
        val nonNullIndex = ChartHelper.getLastNonNullIndex(yAxisValues)
        return nonNullIndex?.let {
            it.toFloat() / xAxisCategories.size
        } ?: 0.0f
    }

    val scrollArea: Int get() {
        logInfo("Obtendo área de rolagem.")
        return ChartHelper.getScrollArea(xAxisCategories.size)
    }

    /**
     * For TODAY and LAST_7_DAYS the startTime is required and !! throws without it. 14:00 gives
     * "14:00", the time_range text and "14:59", because the end is one hour minus a second and is
     * shown as HH:mm. For LAST_30_DAYS a null date gives "".
     */
    fun getMeasurementTime(
        selectRange: ChartRange,
        startTime: LocalTime? = null,
        date: LocalDate? = null
    ): String {
        logInfo("Obtendo tempo de medição para intervalo: $selectRange")
        return when (selectRange) {
            ChartRange.TODAY, ChartRange.LAST_7_DAYS -> {
                val endTime = startTime!!.plusHours(1).minusSeconds(1)
                "${startTime.format(DateTimeFormatter.ofPattern("HH:mm"))} ${
                    appContext.getString(
                        R.string.time_range
                    )
                } ${endTime.format(DateTimeFormatter.ofPattern("HH:mm"))}"
            }

            ChartRange.LAST_30_DAYS -> {
                date?.format(DateTimeFormatter.ofPattern("dd MMMM yyyy")) ?: ""
            }
        }
    }

    /**
     * Returns every parseable value across all groups, not just the extremes. Null or non-numeric
     * values are skipped, and the caller works out the minimum and maximum.
     */
    val minMaxValues: List<Double> get() {
        return _listHistoryGroupMeasurement.values.flatten()
            .mapNotNull { it.measurementRecords?.value?.toDoubleOrNull() }
    }

    fun formatXAxis(
        intervalStart: LocalDate,
        intervalEnd: LocalDate,
        isMonthRange: Boolean
    ): String {
        logInfo("Formatando eixo X.")
        return try {
            ChartHelper.format30DaysXAxis(intervalStart, intervalEnd, isMonthRange, appContext)
        } catch (e: Exception) {
            logError("Erro ao formatar eixo X: ${e.message}")
            ""
        }
    }

    /**
     * Has no catch, so a null info (via !!) or a failing helper call throws to the caller.
     */
    fun mapTitleAndDescriptionToListModel(): List<TitleDescriptionModel> {
        return MeasurementsHelper.addGroupHealthMeasurements(
            measurementCode,
            appContext
        ).healthMeasurement.map {
            TitleDescriptionModel(it.description, it.info!!)
        }
    }

    /**
     * Runs script in the chart view that takes the point at chartModelIndex in the first series
     * and draws the first x-axis crosshair on it. It does nothing when chartView is null.
     */
    fun updateChartCrosshair(chartView: AAChartView?) {
        chartView?.aa_evaluateTheJavaScriptStringFunction(
            """
        (function () {
            let point = chart.series[0].data[${chartModelIndex.intValue}];
            chart.xAxis[0].drawCrosshair(null, point);
        })();
        """.trimIndent()
        )
    }

}
