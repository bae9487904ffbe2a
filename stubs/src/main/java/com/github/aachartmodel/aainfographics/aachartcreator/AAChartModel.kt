// Stand-in for AAChartCore-Kotlin (not served by any registry): the chart model the app builds,
// turned into options by AAOptionsConstructor and drawn by AAChartView.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAPlotOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStates

/**
 * Each of these enums holds a single value here. The library's enums offer more, such as other
 * chart types, marker symbols, zoom axes and easing curves.
 */
enum class AAChartType { Line }
enum class AAChartSymbolStyleType { InnerBlank }
enum class AAChartSymbolType { Circle }
enum class AAChartZoomType { None }
enum class AAChartAnimationType { Linear }

class AAChartModel {
    var chartType: AAChartType? = null
    var markerRadius: Number? = null
    var markerSymbolStyle: AAChartSymbolStyleType? = null
    var markerSymbol: AAChartSymbolType? = null
    var zoomType: AAChartZoomType? = null
    var categories: Array<String>? = null
    var colorsTheme: Array<Any>? = null
    var backgroundColor: Any? = null
    var animationType: AAChartAnimationType? = null
    var animationDuration: Int? = null
    var scrollablePlotArea: AAScrollablePlotArea? = null
    var tooltipEnabled: Boolean? = null
    var touchEventEnabled: Boolean? = null
    fun chartType(prop: AAChartType) = apply { chartType = prop }
    fun markerRadius(prop: Number) = apply { markerRadius = prop }
    fun markerSymbolStyle(prop: AAChartSymbolStyleType) = apply { markerSymbolStyle = prop }
    fun markerSymbol(prop: AAChartSymbolType) = apply { markerSymbol = prop }
    fun zoomType(prop: AAChartZoomType) = apply { zoomType = prop }
    fun categories(prop: Array<String>) = apply { categories = prop }
    fun colorsTheme(prop: Array<Any>) = apply { colorsTheme = prop }
    fun backgroundColor(prop: Any) = apply { backgroundColor = prop }
    fun animationType(prop: AAChartAnimationType) = apply { animationType = prop }
    fun animationDuration(prop: Int) = apply { animationDuration = prop }
    fun scrollablePlotArea(prop: AAScrollablePlotArea) = apply { scrollablePlotArea = prop }
    fun tooltipEnabled(prop: Boolean) = apply { tooltipEnabled = prop }
    fun touchEventEnabled(prop: Boolean) = apply { touchEventEnabled = prop }
}

class AAOptions {
    var chart: AAChart? = null
    var xAxis: AAAxis? = null
    var yAxis: AAAxis? = null
    var plotOptions: AAPlotOptions? = null
    var legend: AALegend? = null
    var series: Array<Any>? = null
    /** Series colours in turn; nested arrays (a theme inside the theme) are flattened. */
    var colors: List<Any> = emptyList()
    var markerRadius: Number? = null
    var touchEventEnabled: Boolean = false
    fun series(prop: Array<Any>) = apply { series = prop }
    fun legend(prop: AALegend) = apply { legend = prop }
}

object AAOptionsConstructor {
    /**
     * Only the background, scroll area, categories, colour theme, marker radius and touch flag are
     * carried over. Chart type, marker symbol and style, zoom, animation and tooltip settings of
     * the model are dropped, whereas the library's constructor turns each of them into options.
     */
    fun configureChartOptions(model: AAChartModel): AAOptions = AAOptions().apply {
        chart = AAChart().apply {
            backgroundColor = model.backgroundColor
            scrollablePlotArea = model.scrollablePlotArea
        }
        xAxis = AAAxis().apply { categories = model.categories }
        yAxis = AAAxis()
        plotOptions = AAPlotOptions()
        legend = AALegend()
        colors = model.colorsTheme?.flatMap { if (it is Array<*>) it.filterNotNull() else listOf(it) } ?: emptyList()
        markerRadius = model.markerRadius
        touchEventEnabled = model.touchEventEnabled ?: false
    }
}

class AASeriesElement {
    var data: Array<out Any?>? = null
    var name: String? = null
    var color: Any? = null
    var marker: AAMarker? = null
    var states: AAStates? = null
    var lineWidth: Number? = null
    var showInLegend: Boolean? = null
    fun data(prop: Array<out Any?>) = apply { data = prop }
    fun name(prop: String?) = apply { name = prop }
    fun color(prop: Any) = apply { color = prop }
    fun marker(prop: AAMarker) = apply { marker = prop }
    fun states(prop: AAStates) = apply { states = prop }
    fun lineWidth(prop: Number) = apply { lineWidth = prop }
    fun showInLegend(prop: Boolean) = apply { showInLegend = prop }
}

/** What a touch on the chart reports: the category under the finger and its index. */
class AAMoveOverEventMessageModel(
    var category: String? = null,
    var index: Number? = null
)
