/*
 * Renders a history detail screen for one measurement code: it asks HistoryDetailsViewModel to
 * load the history, then shows range filters, a chart built from the view model's axis data, one
 * legend element per distinct measurement type and a list of measurement cards for the chosen
 * range. The view model is the shared state. Its range, selected day or week, chartModelIndex and
 * loading flag drive every composable here, and the day and week rows write back into it through
 * callbacks. Choosing a day or week changes chartModelIndex, which rebuilds the chart options and
 * moves the chart crosshair. An info button opens a bottom sheet whose visibility is mirrored in
 * the view model.
 */
package com.example.apputente.presentation.view.home.history

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.data.models.auxiliary.AAChartCallback
import com.example.apputente.data.models.auxiliary.ChartRange
import com.example.apputente.data.models.auxiliary.CreateAACHART
import com.example.apputente.data.models.auxiliary.PrescriptionTypeFactory
import com.example.apputente.data.models.local.history.History
import com.example.apputente.presentation.view.components.CustomOutlineBox
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.CustomTitleWithIcon
import com.example.apputente.presentation.view.components.SecondTitleText
import com.example.apputente.presentation.view.home.EmptyState
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_primary_gradient
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_second_background_element
import com.example.apputente.presentation.viewmodel.home.history.HistoryDetailsViewModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * Screen entry point: loads the history for the given code, lays out filters, chart, legend and
 * measurement list, and keeps the info bottom sheet in step with the view model's
 * isOpenBottomDialog flag.
 */
@Composable
fun HistoryDetailsView(navController: NavController, code: String) {

    // The view model comes from viewModel(), so it is scoped to the current ViewModelStoreOwner
    // and survives recompositions; every child composable receives this same instance.
    val viewModel: HistoryDetailsViewModel = viewModel()

    val title = viewModel.getTitle()

    // Collected as Compose state, so the dialog block at the end of this function appears or
    // disappears when the view model flips this flag.
    val isOpenBottomDialog by viewModel.isOpenBottomDialog.collectAsState()
    // The sheet state only confirms value changes whose target is Hidden; any other target is
    // rejected by this lambda.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
        confirmValueChange = { it == SheetValue.Hidden }
    )
    // Scope tied to this composition, used to run the suspend show() and hide() calls from click
    // handlers.
    val scope = rememberCoroutineScope()

    // Keyed on code, so the history is requested once per code and not again on ordinary
    // recompositions; a new code triggers a new load.
    LaunchedEffect(code) {
        viewModel.getHistoryList(code)
    }

    CustomScreenTemplate(modifier = Modifier
        .fillMaxWidth()
        .background(theme_light_background_primary)
        .testTag(stringResource(R.string.historyDetailViewTag)),
        navigationIcon = { ScreenBackIcon() },
        onBackClick = {
            navController.popBackStack()
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
                // Section header
                Box(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base))
                ) {
                    // The filter content is applied to this row's receiver by invoking the
                    // returned value with this.
                    SectionHeaderRow {
                        HistoryDetailsRangeFilters(viewModel)(this)
                    }
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .background(theme_light_background_primary)
                        .padding(vertical = dimensionResource(R.dimen.space_base))
                ) {

                    // Chart title
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = theme_light_text_primary,
                        textAlign = TextAlign.Center,
                        style = bodyLargeMedium
                    )

                    // Exactly one of three states is shown: the loader while loading, the empty
                    // state when no records came back for the period, otherwise the chart.
                    if (viewModel.isLoading) {
                        LoaderHelper.showLoader()
                    } else if (viewModel.historyRecordList.isEmpty()) {
                        EmptyState(description = stringResource(R.string.no_measurement_selected_period))
                    } else {

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(R.dimen.space_xl)
                                )
                        )
                        {
                            ChartContent(viewModel)
                        }
                    }

                    Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))
                }

                // Categories
                viewModel.listHistoryGroupMeasurement.forEach { entry ->

                    val uniqueMeasurements = mutableSetOf<String?>()
                    // uniqueMeasurements.add returns false for a type already seen, so only the
                    // first history of each type is kept, in list order; a null type also counts
                    // as one key.
                    val uniqueHistoryList = mutableListOf<History>()

                    // Keep only the history with distinct type
                    for (history in entry.value) {
                        if (uniqueMeasurements.add(history.measurementRecords?.type)) {
                            uniqueHistoryList.add(history)
                        }
                    }

                    // The first distinct type gets the gradient background and every later one the
                    // secondary colour, so legend colours follow the order in which types first
                    // appear.
                    uniqueHistoryList.forEachIndexed { index, history ->

                        val backgroundColor = if (index == 0) {
                            theme_light_background_primary_gradient
                        } else {
                            theme_second_background_element
                        }

                        // A history whose measurementRecords or type is null is skipped and draws
                        // no legend element.
                        val measurementType = history.measurementRecords?.type ?: return@forEachIndexed
                        ChartElement(
                            backgroundColor,
                            MeasurementsHelper.createHealthMeasurements(
                                measurementType, LocalContext.current).description
                        )
                    }
                }

                // List of measurement with history
                DisplayListMeasurement(viewModel)
            }
        },
        title = {
            SecondTitleText(viewModel.measurementTitle)
        },
        topBar = {
            IconButton(
                onClick = {
                    // Open bottom sheet to show graph details
                    scope.launch {
                        // The flag is set in invokeOnCompletion, so it is raised only after the
                        // show() coroutine finishes; invokeOnCompletion also runs if that
                        // coroutine is cancelled.
                        sheetState.show()
                    }.invokeOnCompletion {
                        viewModel.showBottomDialog(true)
                    }
                },
                modifier = Modifier.size(dimensionResource(R.dimen.click_zone)),
                content = {
                    Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                }
            )
        })

    // While the flag is true the dialog is composed with the shared sheetState and the title and
    // description list mapped by the view model.
    if (isOpenBottomDialog) {

        // A DialogManager is built from the current Android context on each composition of this
        // branch.
        val dialogMng = DialogManager(context = LocalContext.current)

        // Dismissing and pressing the button follow the same path: hide the sheet first, then
        // clear the flag once hide() completes, which removes the dialog from composition.
        dialogMng.ShowTitleDescriptionListBottomDialog(
            onDismiss = {
                // Close the bottom sheet
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    viewModel.showBottomDialog(false)
                }
            },
            onBtnPressed = {
                // Close the bottom sheet
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    viewModel.showBottomDialog(false)
                }
            }, viewModel.mapTitleAndDescriptionToListModel(), sheetState
        )
    }
}

/**
 * Shows the per-range measurement list under a header, dispatching on selectedRange to the hourly,
 * daily or weekly layout.
 */
@Composable
fun DisplayListMeasurement(viewModel: HistoryDetailsViewModel) {

    // Check if there's selected measurements (List with non empty categories)
    if (viewModel.yAxisValues.entries.isNotEmpty()) {
        // The list section is composed only when yAxisValues has at least one entry.
        Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))
        // List header (Title with ChartIcon)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.background(color = theme_light_background_secondary),

            ) {

            Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))
            Box(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_base)
                    )
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The header icon id comes from getMeasurementCode_2 on the view model.
                CustomTitleWithIcon(
                    iconId = viewModel.getMeasurementCode_2(),
                    iconTint = theme_light_background_tertiary,
                    iconSize = dimensionResource(R.dimen.size_xl),
                    spacing = dimensionResource(R.dimen.space_xs),
                    text = stringResource(R.string.measurement_list),
                    textStyle = headlineXS,
                    textColor = theme_light_text_dark
                )
            }

            Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
            // Measurements list for the selected range
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Each range walks every group in listHistoryGroupMeasurement and renders a block
                // per group; the day and week variants pass the current selection and forward taps
                // to the view model's update methods.
                when (viewModel.selectedRange) {

                    ChartRange.TODAY -> {
                        viewModel.listHistoryGroupMeasurement.forEach { entry ->
                            DisplayMeasurementsByHour(entry.value, viewModel)
                        }
                    }

                    ChartRange.LAST_7_DAYS -> {
                        val selectedDay = viewModel.selectedDay
                        viewModel.listHistoryGroupMeasurement.forEach { entry ->
                            DisplayMeasurementsByDay(entry.value, selectedDay, viewModel,
                                onDaySelected = { day ->
                                    viewModel.updateSelectedDay(day)
                                })
                        }
                    }

                    ChartRange.LAST_30_DAYS -> {
                        val selectedWeek = viewModel.selectedWeek
                        viewModel.listHistoryGroupMeasurement.forEach { entry ->
                            DisplayMeasurementsByWeek(
                                entry.value,
                                selectedWeek,
                                viewModel,
                                onWeekSelected = { week ->
                                    viewModel.updateSelectedWeek(week)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lists today's measurements as one card per clock hour, each card labelled through
 * getMeasurementTime with the TODAY range.
 */
@Composable
fun DisplayMeasurementsByHour(measurements: List<History>, viewModel: HistoryDetailsViewModel) {

    // historyDate must print in an ISO local date-time form that LocalDateTime.parse accepts; any
    // other text throws. groupBy keeps the order in which each hour first appears, so cards are
    // not sorted by hour unless the input already is.
    val groupedByHour = measurements.groupBy { LocalDateTime.parse(it.historyDate.toString()).hour }

    // The key hour is truncated to the start of the hour, for example 14:37 becomes 14:00, before
    // being formatted as the card header.
    groupedByHour.map { (hour, _) ->
        val measurementTime = LocalTime.of(hour, 0)

        // Get the list of measurements for this hour
        val measurementsForTime = groupedByHour[hour] ?: emptyList()

        // Measurement at the right time
        Box(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base)),
            contentAlignment = Alignment.TopStart
        ) {
            MeasurementContent(
                time = viewModel.getMeasurementTime(
                    selectRange = ChartRange.TODAY,
                    startTime = measurementTime
                ),
                measurements = measurementsForTime
            )
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.space_xs))) // Space between containers
    }
}

/**
 * Shows a scrollable row of the last seven days and, below it, hourly cards for the selected day
 * only; tapping a day reports it through onDaySelected.
 */
@Composable
fun DisplayMeasurementsByDay(
    measurements: List<History>,
    selectedDay: LocalDate?,
    viewModel: HistoryDetailsViewModel,
    onDaySelected: (LocalDate) -> Unit // Callback para selecionar o dia
) {
    // Scroll state is remembered so the row can be scrolled programmatically to the selected day.
    val lazyListState = rememberLazyListState()
    val last7Days = viewModel.getMeasurementListTab7LastDays()

    // Runs again whenever selectedDay changes. A null or unknown day gives index -1, and then
    // neither the chart index nor the scroll position moves.
    LaunchedEffect(selectedDay) {
        val index = last7Days.indexOf(selectedDay)
        if (index != -1) {
            // The chart index counts from the other end of the list: with seven days and the day
            // at index 2 the chart receives 7 - 2 - 1 = 4.
            viewModel.chartModelIndex.intValue = last7Days.size - index - 1
            lazyListState.animateScrollToItem(index)
        }
    }

    // LazyRow para navegação entre os 7 dias
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = lazyListState,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
    ) {

        // Padding items wrap the day items, so lazy item positions are offset by one from indexes
        // in last7Days.
        item { StartPadding() }

        items(last7Days.size) { index ->
            DisplayMeasurementsByDayItem(last7Days, selectedDay, onDaySelected)(this, index)
        }

        item { EndPadding() }

    }

    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))

    // Filtra as medições pelo dia selecionado
    val filteredMeasurements = measurements.filter { measurement ->
        val measurementDate =
            LocalDateTime.parse(measurement.historyDate.toString()).toLocalDate()
        measurementDate == selectedDay
    }

    val groupedByHour = filteredMeasurements.groupBy { LocalDateTime.parse(it.historyDate.toString()).hour }

    if (groupedByHour.isEmpty()) {

        // Shown when the selected day has no measurements, with extra spacing so the layout height
        // stays similar to the filled case.
        EmptyState(description = stringResource(R.string.no_measurement_selected_period))
        Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))

    } else {

        // As in the hourly view, cards follow the first-seen order of hours and each header starts
        // at the whole hour.
        groupedByHour.map { (hour, _) ->

            val measurementTime = LocalTime.of(hour, 0)

            Box(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base)),
                contentAlignment = Alignment.TopStart
            ) {
                MeasurementContent(
                    time = viewModel.getMeasurementTime(
                        selectRange = ChartRange.LAST_7_DAYS,
                        startTime = measurementTime
                    ), measurements = groupedByHour[hour] ?: emptyList()
                )
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.space_xs))) // Espaço entre os containers

        }
    }
}

/**
 * Shows a scrollable row of weekly intervals and, below it, one card per date inside the selected
 * week; tapping an interval reports its start date through onWeekSelected.
 */
@Composable
fun DisplayMeasurementsByWeek(
    measurements: List<History>,
    selectedWeek: LocalDate?,
    viewModel: HistoryDetailsViewModel,
    onWeekSelected: (LocalDate) -> Unit // Callback para selecionar a semana
) {

    val intervals = viewModel.getMeasurementListTabWeeklyIntervals()
    val lazyListState = rememberLazyListState()

    LaunchedEffect(selectedWeek) {

        // An interval is matched by its first element, so selectedWeek must equal an interval
        // start date to be found.
        val index = intervals.indexOfFirst { it.first == selectedWeek }

        if (index != -1) {
            // Mirrors the daily logic: with four intervals and the selection at index 0 the chart
            // index becomes 4 - 0 - 1 = 3.
            viewModel.chartModelIndex.intValue = intervals.size - index - 1
            lazyListState.animateScrollToItem(index)
        }
    }

    // LazyRow para navegação entre as semanas
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = lazyListState,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
    ) {

        item { StartPadding() }

        items(intervals.size) { index ->
            DisplayMeasurementsByWeekItem(intervals, viewModel, selectedWeek, onWeekSelected)(this, index)
        }

        item { EndPadding() }
    }

    // The spacer is composed before the early return below, so a null selectedWeek still leaves
    // the row and this spacer on screen.
    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))

    // Filtra as medições pela semana selecionada
    val filteredMeasurements = selectedWeek?.let { selectedDay ->

        measurements.filter { measurement ->

            val measurementDate = LocalDateTime.parse(measurement.historyDate.toString()).toLocalDate()

            // Verifica se a data da medição está dentro do intervalo de 7 dias
            measurementDate >= selectedDay && measurementDate <= selectedDay.plusDays(6)

        }

    } ?: return

    val groupedByDate = filteredMeasurements.groupBy { LocalDateTime.parse(it.historyDate.toString()).toLocalDate() }

    // Unlike the hourly views, dates are sorted ascending through toSortedMap, so cards always run
    // from the earliest date to the latest.
    val sort = groupedByDate.toSortedMap()

    if (sort.isEmpty()) {

        EmptyState(description = stringResource(R.string.no_measurement_selected_period))

        Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))

    } else {

        sort.map { (date, _) ->

            // Exibe o conteúdo para cada dia da semana selecionada
            Box(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base)),
                contentAlignment = Alignment.TopStart
            ) {

                // Each card is labelled from its date through getMeasurementTime with the
                // LAST_30_DAYS range and holds every measurement taken on that date.
                MeasurementContent(
                    time = viewModel.getMeasurementTime(
                        selectRange = ChartRange.LAST_30_DAYS,
                        date = date
                    ), measurements = groupedByDate[date] ?: emptyList()
                )
            }

            Spacer(Modifier.height(dimensionResource(R.dimen.space_xs))) // Espaço entre containers
        }
    }

}

/**
 * Hosts the AAChartView inside Compose, building chart options from the view model and keeping the
 * native view's options, callback and crosshair in step with state changes.
 */
@Composable
fun ChartContent(viewModel: HistoryDetailsViewModel?=null) {

    // The parameter defaults to null, and in that case nothing is drawn.
    if (viewModel == null) return

    // Chart options rebuilt whenever the chart data changes
    val chartModel = remember(
        viewModel.scrollArea,
        viewModel.scrollAxisPositionX,
        viewModel.xAxisCategories,
        viewModel.yAxisValues,
        viewModel.selectedRange,
        viewModel.yAxisMedianValues,
        viewModel.minMaxValues,
        viewModel.chartModelIndex.intValue
    ) {
        // The options are rebuilt whenever any remember key changes, including
        // chartModelIndex.intValue, whose read also subscribes this composable to index changes.
        mutableStateOf(CreateAACHART.createChartModel(
            getScrollArea = viewModel.scrollArea,
            getScrollAxisPositionX = viewModel.scrollAxisPositionX,
            xAxisCategories = viewModel.xAxisCategories,
            yAxisValues = viewModel.yAxisValues,
            selectedRange = viewModel.selectedRange,
            yAxisMedianValues = viewModel.yAxisMedianValues,
            valueMinMax = viewModel.minMaxValues,
            selectedDayIndex = viewModel.chartModelIndex.intValue
        ))
    }

    // Holds the native chart view created by the factory, so effects outside AndroidView can reach
    // it; it stays null until the factory has run.
    val aaChartViewReference = remember { mutableStateOf<AAChartView?>(null) }

    // When the range changes, the already drawn chart gets the options rebuilt for the new range;
    // if no view exists yet, the let block is skipped and the factory draws the first chart.
    LaunchedEffect(viewModel.selectedRange){

        aaChartViewReference.value?.let {
            it.aa_refreshChartWithChartOptions(chartModel.value)
        }
    }

    // Moving to another day or week index updates the crosshair; the reference passed can still be
    // null on the first composition.
    LaunchedEffect(viewModel.chartModelIndex.intValue) {

        viewModel.updateChartCrosshair(aaChartViewReference.value)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth() // Occupies the entire width of the container
            .height(dimensionResource(R.dimen.size_xxxlarge)), // Uses height from dimension resources
        contentAlignment = Alignment.TopStart
    ) {
        // The factory runs once per view instance: it sizes the view to fill the Box, installs the
        // callback bound to the view model, draws the initial options and publishes the reference.
        AndroidView(
            factory = { context ->
                AAChartView(context).apply {

                    // Configuring the view's layout
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // Set chart callback
                    setCallBack(AAChartCallback(viewModel = viewModel))

                    // Draw the chart with chart options from the chart model
                    aa_drawChartWithChartOptions(chartModel.value)

                    // Store reference so we can refresh chart from outside
                    aaChartViewReference.value = this
                }
            },
            modifier = Modifier.testTag(stringResource(R.string.viewChart)),
            update = {
                // Reattach callback on update
                it.setCallBack(AAChartCallback(viewModel))

                // Update the reference on recompositions
                aaChartViewReference.value = it
            }
        )
    }
}

/**
 * Draws one outlined card: a time header, then one MeasurementItem per measurement group, each
 * showing formatted values, the time and whether the reading was automatic or manual.
 */
@Composable
fun MeasurementContent(
    time: String,
    measurements: List<History>? = null
) {

    CustomOutlineBox {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Header with the date and time
            Text(
                text = time,
                color = theme_light_text_secondary,
                style = robotoTypography.headlineSmall
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))

            // Group measurements by measurementGroupId
            val groupedMeasurements = measurements?.groupBy { it.measurementType?.measurementGroupRecordId }
                ?.mapValues { (_, histories) -> histories.sortedBy { listOf("SYSBLOPRE", "DIABLOPRE", "LEFANKGIR", "PRA").indexOf(it.measurementRecords?.type).takeIf { i -> i >= 0 } ?: 4 } }

            // Format and display the measurements
            groupedMeasurements?.values?.forEach { historyGroup ->

                val prescriptionHandler = PrescriptionTypeFactory.getHandler("BIOMETRIC_PARAMETER")
                // The handler turns the sorted group into display values using the current context
                // for resources.
                val measurementsToDisplay = prescriptionHandler.getListOfValue(historyGroup, LocalContext.current)
                val measurementHour =
                    historyGroup.firstOrNull()?.historyDate?.let {
                        LocalDateTime.parse(it.toString())
                            .format(DateTimeFormatter.ofPattern("HH:mm"))
                    } ?: ""
                // A non-null deviceId on the first history's measurementType labels the item as
                // automatic; otherwise it is labelled manual.
                val typeDevice =
                    historyGroup.firstOrNull()?.measurementType?.deviceId?.let { _ ->
                        stringResource(R.string.automatic_measurement)
                    } ?: stringResource(R.string.manual_measurement)

                // Each group of histories becomes one MeasurementItem, listed in the order in
                // which groups first appear in measurements.
                MeasurementItem(
                    valueList = measurementsToDisplay,
                    prescriptionType = typeDevice,
                    time = measurementHour
                )
            }
        }
    }
}
