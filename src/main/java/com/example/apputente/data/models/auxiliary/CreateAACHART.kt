/*
 * Builds the AAChartModel options for a line chart from category labels and grouped numeric data.
 * createChartModel sets up a base model, converts it to AAOptions, and appends the data series,
 * the optional median series and a transparent placeholder series, in that order. It then styles
 * both axes from ChartConfig entries and, when a day index is given, calls
 * configureCrosshairPaintAtRedraw to attach a JavaScript handler that marks that category. Each
 * ChartConfig value is cast to the type its setter expects, so a mismatched entry throws
 * ClassCastException while the options are built.
 */
package com.example.apputente.data.models.auxiliary

import android.annotation.SuppressLint
import com.example.apputente.data.models.auxiliary.ChartConfig.*
import com.example.apputente.data.models.auxiliary.ChartRange.LAST_30_DAYS
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolStyleType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartZoomType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptionsConstructor
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChartEvents
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AACrosshair
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAHover
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAInactive
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStates
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATitle

object CreateAACHART {
    /**
     * Returns fully configured options. getScrollArea and getScrollAxisPositionX feed the
     * scrollable plot area. Each key of yAxisValues names a group, and every array in its list
     * becomes a separate series. valueMinMax sets the Y-axis bounds, and selectedDayIndex picks
     * the category that gets the crosshair.
     */
    @SuppressLint("SuspiciousIndentation")
    fun createChartModel(
        getScrollArea: Int,
        getScrollAxisPositionX: Float,
        xAxisCategories: List<String>,
        yAxisValues: Map<String?, List<Array<Double?>>>,
        selectedRange: ChartRange? = null,
        yAxisMedianValues: Map<String?, List<Array<Double?>>>? = null,
        valueMinMax: List<Double>? = null,
        selectedDayIndex: Int?
    ): AAOptions {
        // Fallback bound used when valueMinMax is null or empty, so both bounds then collapse to
        // 0.0.
        val minY = 0.0
        // Example: valueMinMax [12.0, 3.5, 8.0] gives maxY 12.0 and breakPointY 3.5, so the Y axis
        // spans 3.5 to 12.0 and the placeholder points sit at 7.75.
        val maxY = valueMinMax?.maxOrNull() ?: minY
        val breakPointY = valueMinMax?.minOrNull() ?: minY
        val headerChart = AAChartModel()
            .chartType(AAChartType.Line)
            .markerRadius(MARKER_RADIUS.value as Int)
            .markerSymbolStyle(AAChartSymbolStyleType.InnerBlank)
            .markerSymbol(AAChartSymbolType.Circle)
            .zoomType(AAChartZoomType.None)
            .categories(xAxisCategories.toTypedArray())
            .colorsTheme(arrayOf(CHART_COLOR_THEME.value as Array<*>))
            .backgroundColor(CHART_BACKGROUND.value as String)
            .animationType(AAChartAnimationType.Linear)
            .animationDuration(CHART_ANIMATION_DURATION.value as Int)
            .scrollablePlotArea(
                AAScrollablePlotArea()
                    .minWidth(getScrollArea)
                    .scrollPositionX(getScrollAxisPositionX)
            )
            .tooltipEnabled(false) //Removendo o tolltip do gráfico
            .touchEventEnabled(true)  //Para ativar a passagem do dedo entre as celunas
        // Settings applied to aaOptions after this conversion refine or override what the model
        // produced.
        val aaOptions = AAOptionsConstructor.configureChartOptions(headerChart)
        val chartElements = mutableListOf<Any>()

        // The entry's position in map iteration order chooses the color: the first key uses
        // FIRST_POINT_COLOR and every later key uses SECOND_POINT_COLOR. All arrays under one key
        // therefore share a name and a color.
        yAxisValues.entries.forEachIndexed { index, entry ->
            entry.value.forEach { data ->
                chartElements.add(
                    AASeriesElement()
                        .data(data)
                        .name(entry.key)
                        .color(if (index == 0) FIRST_POINT_COLOR.value as String else SECOND_POINT_COLOR.value as String)
                        .marker(
                            AAMarker()
                                .lineColor(if (index == 0) FIRST_POINT_COLOR.value as String else SECOND_POINT_COLOR.value as String)
                                .fillColor(FILL_POINT_COLOR.value as String)
                                .lineWidth(2)
                                .symbol(POINT_SYMBOL.value as String)
                        )
                        .states(
                            AAStates()
                                .hover(
                                    AAHover().enabled(false)
                                )
                                .inactive(
                                    AAInactive().enabled(false)
                                )
                        )
                        .apply {
                            // Check if the selected range is LAST_30_DAYS and disable lines
                            if (selectedRange == LAST_30_DAYS) {
                                // In the LAST_30_DAYS range the connecting line is given zero
                                // width and the series is kept out of the legend, leaving the
                                // styled markers as the visible data.
                                lineWidth(0)  // Hide lines
                                this.color("#")
                                this.showInLegend(false)
                            }
                        }
                )
            }
        }

        // Median series reuse the same coloring and marker rules but skip the LAST_30_DAYS
        // override, so their lines stay drawn in every range. Nothing is added when the map is
        // null.
        yAxisMedianValues?.entries?.forEachIndexed { index, entry ->
            entry.value.forEach { data ->
                chartElements.add(
                    AASeriesElement()
                        .data(data)
                        .name(entry.key)
                        .color(if (index == 0) FIRST_POINT_COLOR.value as String else SECOND_POINT_COLOR.value as String)
                        .marker(
                            AAMarker()
                                .lineColor(if (index == 0) FIRST_POINT_COLOR.value as String else SECOND_POINT_COLOR.value as String)
                                .fillColor(FILL_POINT_COLOR.value as String)
                                .lineWidth(2)
                                .symbol(POINT_SYMBOL.value as String)
                        )
                        .states(
                            AAStates()
                                .hover(
                                    AAHover().enabled(false)
                                )
                                .inactive(
                                    AAInactive().enabled(false)
                                )
                        )
                )
            }
        }


        // Transparent series with one point per category at the middle of the Y range
        val placeholderEntry = AASeriesElement()
            .data(Array(xAxisCategories.size) { (breakPointY + maxY) / 2 })
            .name("Categorias")
            .color(TRANSPARENT_POINT_COLOR.value as String)
            .marker(
                AAMarker()
                    .lineColor(TRANSPARENT_POINT_COLOR.value as String)
                    .fillColor(TRANSPARENT_POINT_COLOR.value as String)
                    .lineWidth(0)
                    .symbol(POINT_SYMBOL.value as String)
            )
            .states(
                AAStates()
                    .hover(AAHover().enabled(false))
                    .inactive(AAInactive().enabled(false))
            )

        // The placeholder holds a value for every category and goes in last. This keeps the data
        // series at the front, so series[0] in the crosshair script is the first yAxisValues
        // series whenever that map is non-empty.
        chartElements.add(placeholderEntry)
        // Series order in the chart follows insertion order: data series first, then median
        // series, then the placeholder.
        aaOptions.series(chartElements.toTypedArray())

        // Customize axes
        aaOptions.xAxis?.apply {
            // The X-axis styling is skipped entirely when the converted options have no xAxis.
            gridLineDashStyle(GRID_LINE_DASH_STYLE.value as String)
            gridLineColor(GRID_LINE_COLOR.value as String)
            gridLineWidth((GRID_LINE_WIDTH.value as Double))
            lineColor(LINE_COLOR.value as String)
            lineWidth(LINE_WIDTH.value as Int)
            labels?.style(LABEL_STYLE.value as AAStyle)
            // A rotation of 0 keeps the category labels horizontal.
            labels?.rotation(0)
        }

        aaOptions.yAxis?.apply {
            gridLineDashStyle(GRID_LINE_DASH_STYLE.value as String)
            gridLineColor(GRID_LINE_COLOR.value as String)
            gridLineWidth((GRID_LINE_WIDTH.value as Double))
            lineColor(LINE_COLOR.value as String)
            lineWidth(LINE_WIDTH.value as Int)
            // The tick spacing is fixed by config and is independent of the min and max set below.
            tickInterval((Y_TRICK_INTERVAL.value as Int))
            // The lower bound comes from valueMinMax, not from minY, so values below the smallest
            // entry fall outside the plot.
            min(breakPointY)
            max(maxY)
            // Replaces the default axis title with empty text.
            title(AATitle().text(""))
            labels?.style(LABEL_STYLE.value as AAStyle)
        }

        aaOptions.legend(AALegend().enabled(false))
        aaOptions.xAxis?.crosshair(SELECT_COLUMN_COLOR.value as AACrosshair)
        // Null entries in the Double? arrays are bridged by the line instead of splitting it.
        aaOptions.plotOptions?.series?.connectNulls(true)
        // The crosshair handler is installed only when a day index is supplied. Otherwise the
        // crosshair appears only through touch.
        selectedDayIndex?.let {
            configureCrosshairPaintAtRedraw(aaOptions, selectedDayIndex)
        }

        return aaOptions
    }


    /**
     * Creates the events object if it is missing, then assigns one script to both load and redraw,
     * so the crosshair is painted at first render and repainted after every redraw. If
     * aaOptions.chart is null, nothing is attached.
     */
    private fun configureCrosshairPaintAtRedraw(aaOptions: AAOptions, selectedCategoryIndex: Int) {
        if (aaOptions.chart?.events == null) {
            aaOptions.chart?.events(AAChartEvents())
        }
        // The index is written into the script text. It must be within the length of
        // series[0].data, or the point passed to drawCrosshair is undefined.
        val functionStr = """
        function () {
            let points;
            chart = this;
            series = chart.series;
   
            point = series[0].data[$selectedCategoryIndex];
   
            chart.xAxis[0].drawCrosshair(null, point);
        }
    """.trimIndent()
        // The same string serves both events, so the initial paint and later repaints behave
        // identically.
        aaOptions.chart?.events?.redraw(functionStr)
        aaOptions.chart?.events?.load(functionStr)
    }
}
