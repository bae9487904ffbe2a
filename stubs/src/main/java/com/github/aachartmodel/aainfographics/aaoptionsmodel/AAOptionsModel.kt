// Stand-in for AAChartCore-Kotlin (not served by any registry): the option parts the app sets on a
// chart, kept as plain values that AAChartView draws.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAChart {
    var backgroundColor: Any? = null
    var scrollablePlotArea: AAScrollablePlotArea? = null
    var events: AAChartEvents? = null
    fun events(prop: AAChartEvents) = apply { events = prop }
}

class AAChartEvents {
    var load: String? = null
    var redraw: String? = null
    fun load(prop: String) = apply { load = prop }
    fun redraw(prop: String) = apply { redraw = prop }
}

class AAScrollablePlotArea {
    var minWidth: Int? = null
    var scrollPositionX: Float? = null
    fun minWidth(prop: Int) = apply { minWidth = prop }
    fun scrollPositionX(prop: Float) = apply { scrollPositionX = prop }
}

/**
 * One class stands in here for both axes, while the AAChartCore-Kotlin library declares them as
 * two separate classes, AAXAxis and AAYAxis.
 */
class AAAxis {
    var categories: Array<String>? = null
    var labels: AALabels? = AALabels()
    var gridLineDashStyle: String? = null
    var gridLineColor: String? = null
    var gridLineWidth: Number? = null
    var lineColor: String? = null
    var lineWidth: Number? = null
    var crosshair: AACrosshair? = null
    var tickInterval: Number? = null
    var min: Number? = null
    var max: Number? = null
    var title: AATitle? = null
    fun gridLineDashStyle(prop: String) = apply { gridLineDashStyle = prop }
    fun gridLineColor(prop: String) = apply { gridLineColor = prop }
    fun gridLineWidth(prop: Number) = apply { gridLineWidth = prop }
    fun lineColor(prop: String) = apply { lineColor = prop }
    fun lineWidth(prop: Number) = apply { lineWidth = prop }
    fun crosshair(prop: AACrosshair) = apply { crosshair = prop }
    fun tickInterval(prop: Number) = apply { tickInterval = prop }
    fun min(prop: Number) = apply { min = prop }
    fun max(prop: Number) = apply { max = prop }
    fun title(prop: AATitle) = apply { title = prop }
}

class AALabels {
    var style: AAStyle? = null
    var rotation: Number? = null
    fun style(prop: AAStyle) = apply { style = prop }
    fun rotation(prop: Number) = apply { rotation = prop }
}

class AAStyle {
    var color: String? = null
    var fontSize: Number? = null
    fun color(prop: String) = apply { color = prop }
    fun fontSize(prop: Number) = apply { fontSize = prop }
}

class AACrosshair {
    var color: String? = null
    var width: Number? = null
    fun color(prop: String) = apply { color = prop }
    fun width(prop: Number) = apply { width = prop }
}

class AATitle {
    var text: String? = null
    fun text(prop: String) = apply { text = prop }
}

class AALegend {
    var enabled: Boolean? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
}

class AAPlotOptions {
    var series: AASeries? = AASeries()
}

class AASeries {
    var connectNulls: Boolean? = null
    fun connectNulls(prop: Boolean) = apply { connectNulls = prop }
}

class AAMarker {
    var lineColor: String? = null
    var fillColor: String? = null
    var lineWidth: Number? = null
    var symbol: String? = null
    fun lineColor(prop: String) = apply { lineColor = prop }
    fun fillColor(prop: String) = apply { fillColor = prop }
    fun lineWidth(prop: Number) = apply { lineWidth = prop }
    fun symbol(prop: String) = apply { symbol = prop }
}

class AAStates {
    var hover: AAHover? = null
    var inactive: AAInactive? = null
    fun hover(prop: AAHover) = apply { hover = prop }
    fun inactive(prop: AAInactive) = apply { inactive = prop }
}

class AAHover {
    var enabled: Boolean? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
}

class AAInactive {
    var enabled: Boolean? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
}
