package com.example.apputente.data.models.auxiliary

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AACrosshair
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle

/**
 * Look of the history line chart built by CreateAACHART. Each value is read with a cast to the type
 * its chart option takes. The two point colours match the legend under the chart.
 */
enum class ChartConfig(val value: Any) {
    MARKER_RADIUS(4),
    /**
     * Theme order matches FIRST_POINT_COLOR then SECOND_POINT_COLOR; change them together so
     * series and legend agree.
     */
    CHART_COLOR_THEME(arrayOf("#007A7C", "#5FA9B4")),
    CHART_BACKGROUND("#FFFFFF"),
    CHART_ANIMATION_DURATION(500),
    FIRST_POINT_COLOR("#007A7C"),
    SECOND_POINT_COLOR("#5FA9B4"),
    FILL_POINT_COLOR("#FFFFFF"),
    TRANSPARENT_POINT_COLOR("rgba(0,0,0,0)"),
    POINT_SYMBOL("circle"),
    GRID_LINE_DASH_STYLE("Dash"),
    GRID_LINE_COLOR("#D9E0E0"),
    /**
     * Readers cast value to a fixed type, so changing a literal's type here, e.g. 1.0 to 1, fails
     * at runtime.
     */
    GRID_LINE_WIDTH(1.0),
    LINE_COLOR("#B8C2C2"),
    LINE_WIDTH(1),
    LABEL_STYLE(AAStyle().color("#566565").fontSize(11)),
    Y_TRICK_INTERVAL(10),
    SELECT_COLUMN_COLOR(AACrosshair().color("#D3EEEC").width(24))
}
