// Stand-in for AAChartCore-Kotlin's AAChartView (not served by any registry). The library draws
// through a WebView; this plain View draws the options it is given: categories along the bottom,
// the Y axis with its grid, each series as a line (when its width is above 0) with circle markers,
// and the X crosshair. A touch reports the category under the finger; a wide plot scrolls sideways.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Only a Context constructor exists, so unlike the library's view this one cannot be declared in a
 * layout XML file, because inflation needs a (Context, AttributeSet) constructor. It must be
 * created in code.
 */
class AAChartView(context: Context) : View(context) {

    interface AAChartViewCallBack {
        fun chartViewDidFinishLoad(aaChartView: AAChartView)
        fun chartViewMoveOverEventMessage(aaChartView: AAChartView, messageModel: AAMoveOverEventMessageModel)
    }

    private var callBack: AAChartViewCallBack? = null
    private var options: AAOptions? = null
    private var crosshairIndex: Int? = null
    private var offset = 0f
    private var scrollPending = false
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    private var reportedIndex: Int? = null
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCallBack(callBack: AAChartViewCallBack?) {
        this.callBack = callBack
    }

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) = show(chartOptions)

    fun aa_refreshChartWithChartOptions(chartOptions: AAOptions) = show(chartOptions)

    /**
     * No script engine runs here. The one kind of script the app passes, a crosshair drawn at a point
     * of the first series, is read for that point's index.
     */
    fun aa_evaluateTheJavaScriptStringFunction(jsFunctionStr: String) {
        if (!jsFunctionStr.contains("drawCrosshair")) return
        Regex("""series\[0]\.data\[(\d+)]""").find(jsFunctionStr)?.let {
            crosshairIndex = it.groupValues[1].toInt()
            invalidate()
        }
    }

    private fun show(chartOptions: AAOptions) {
        options = chartOptions
        crosshairIndex = null
        scrollPending = true
        chartOptions.chart?.events?.let { events -> (events.load ?: events.redraw)?.let(::aa_evaluateTheJavaScriptStringFunction) }
        invalidate()
        post { callBack?.chartViewDidFinishLoad(this) }
    }

    private val categories get() = options?.xAxis?.categories ?: emptyArray()
    private val slotCount get() = categories.size.takeIf { it > 0 } ?: ((options?.series?.firstOrNull() as? AASeriesElement)?.data?.size ?: 0)
    private val plotLeft get() = yLabelWidth() + 8 * density
    private val plotRight get() = width - 8 * density
    private val contentWidth get() = maxOf(plotRight - plotLeft, (options?.chart?.scrollablePlotArea?.minWidth ?: 0) * density - plotLeft - 8 * density)
    private val maxOffset get() = maxOf(0f, contentWidth - (plotRight - plotLeft))

    private fun slotX(index: Int) = plotLeft - offset + (index + 0.5f) * contentWidth / slotCount

    private fun yRange(): Pair<Double, Double> {
        val values = options?.series.orEmpty().flatMap { (it as? AASeriesElement)?.data.orEmpty().mapNotNull { v -> (v as? Number)?.toDouble() } }
        var min = options?.yAxis?.min?.toDouble() ?: values.minOrNull() ?: 0.0
        var max = options?.yAxis?.max?.toDouble() ?: values.maxOrNull() ?: 0.0
        if (max <= min) { min -= 1; max += 1 }
        return min to max
    }

    private fun ticks(): List<Double> {
        val (min, max) = yRange()
        val step = options?.yAxis?.tickInterval?.toDouble()?.takeIf { it > 0 && (max - min) / it in 1.0..50.0 } ?: ((max - min) / 4)
        return generateSequence(ceil(min / step) * step) { it + step }.takeWhile { it <= max + 1e-9 }.toList()
    }

    private fun label(value: Double) = if (value == floor(value)) value.toLong().toString() else "%.1f".format(value)

    private fun applyLabelStyle() {
        val style = options?.xAxis?.labels?.style ?: options?.yAxis?.labels?.style
        textPaint.textSize = (style?.fontSize?.toFloat() ?: 11f) * resources.displayMetrics.scaledDensity
        textPaint.color = parseColor(style?.color) ?: Color.DKGRAY
    }

    private fun yLabelWidth(): Float {
        applyLabelStyle()
        return ticks().maxOfOrNull { textPaint.measureText(label(it)) } ?: 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val opts = options ?: return
        parseColor(opts.chart?.backgroundColor)?.let { canvas.drawColor(it) }
        applyLabelStyle()
        val lineHeight = textPaint.fontSpacing
        val lines = categories.maxOfOrNull { it.split("<br>").size } ?: 1
        val plotTop = 8 * density
        val plotBottom = height - lines * lineHeight - 8 * density
        if (scrollPending && width > 0) {
            offset = (opts.chart?.scrollablePlotArea?.scrollPositionX ?: 0f) * maxOffset
            scrollPending = false
        }
        val (min, max) = yRange()
        fun yOf(v: Double) = (plotBottom - (v - min) / (max - min) * (plotBottom - plotTop)).toFloat()

        // Y axis: grid lines and their labels
        opts.yAxis?.let { axis ->
            axisPaint(axis.gridLineColor, axis.gridLineWidth, axis.gridLineDashStyle)
            ticks().forEach { tick ->
                val y = yOf(tick)
                if (paint.strokeWidth > 0) canvas.drawLine(plotLeft, y, plotRight, y, paint)
                canvas.drawText(label(tick), 4 * density, y + textPaint.textSize / 3, textPaint)
            }
        }
        canvas.save()
        canvas.clipRect(plotLeft, 0f, plotRight, height.toFloat())
        val count = slotCount
        // Crosshair behind the series
        val crosshair = opts.xAxis?.crosshair
        crosshairIndex?.takeIf { crosshair != null && it in 0 until count }?.let {
            paint.style = Paint.Style.FILL
            paint.pathEffect = null
            paint.color = parseColor(crosshair?.color) ?: Color.LTGRAY
            val half = maxOf(1f, (crosshair?.width?.toFloat() ?: 1f) * density) / 2
            canvas.drawRect(slotX(it) - half, plotTop, slotX(it) + half, plotBottom, paint)
        }
        // X axis: vertical grid lines and category labels
        opts.xAxis?.let { axis ->
            axisPaint(axis.gridLineColor, axis.gridLineWidth, axis.gridLineDashStyle)
            textPaint.textAlign = Paint.Align.CENTER
            categories.forEachIndexed { i, category ->
                val x = slotX(i)
                if (paint.strokeWidth > 0) canvas.drawLine(x, plotTop, x, plotBottom, paint)
                category.split("<br>").forEachIndexed { line, text ->
                    canvas.drawText(text, x, plotBottom + 4 * density + (line + 1) * lineHeight - textPaint.descent(), textPaint)
                }
            }
            textPaint.textAlign = Paint.Align.LEFT
            axisPaint(axis.lineColor, axis.lineWidth, null)
            if (paint.strokeWidth > 0) canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, paint)
        }
        canvas.clipRect(plotLeft, plotTop - 8 * density, plotRight, plotBottom + 8 * density)
        // Series: line, then markers
        val connectNulls = opts.plotOptions?.series?.connectNulls == true
        // A series with no colour of its own and an empty theme is drawn transparent, so its line
        // and markers do not show. Highcharts would fall back to its default palette instead.
        opts.series.orEmpty().filterIsInstance<AASeriesElement>().forEachIndexed { index, element ->
            val color = parseColor(element.color)
                ?: opts.colors.takeIf { it.isNotEmpty() }?.let { parseColor(it[index % it.size]) }
                ?: Color.TRANSPARENT
            val points = element.data.orEmpty().mapIndexed { i, v -> (v as? Number)?.let { slotX(i) to yOf(it.toDouble()) } }
            val width = (element.lineWidth?.toFloat() ?: 2f) * density
            if (width > 0) {
                val path = Path()
                var open = false
                points.forEach { point ->
                    if (point == null) { if (!connectNulls) open = false; return@forEach }
                    if (open) path.lineTo(point.first, point.second) else path.moveTo(point.first, point.second)
                    open = true
                }
                paint.style = Paint.Style.STROKE
                paint.pathEffect = null
                paint.strokeWidth = width
                paint.color = color
                canvas.drawPath(path, paint)
            }
            val marker = element.marker
            val radius = (opts.markerRadius?.toFloat() ?: 4f) * density
            points.filterNotNull().forEach { (x, y) ->
                paint.style = Paint.Style.FILL
                paint.color = parseColor(marker?.fillColor) ?: color
                canvas.drawCircle(x, y, radius, paint)
                val stroke = (marker?.lineWidth?.toFloat() ?: 0f) * density
                if (stroke > 0) {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = stroke
                    paint.color = parseColor(marker?.lineColor) ?: color
                    canvas.drawCircle(x, y, radius, paint)
                }
            }
        }
        canvas.restore()
    }

    private fun axisPaint(color: String?, width: Number?, dashStyle: String?) {
        paint.style = Paint.Style.STROKE
        paint.color = parseColor(color) ?: Color.LTGRAY
        paint.strokeWidth = (width?.toFloat() ?: 0f) * density
        paint.pathEffect = if (dashStyle == null || dashStyle.equals("Solid", true)) null
        else DashPathEffect(floatArrayOf(4 * density, 3 * density), 0f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (options == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x; lastX = event.x; dragging = false; reportedIndex = null
                report(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && maxOffset > 0 && kotlin.math.abs(event.x - downX) > ViewConfiguration.get(context).scaledTouchSlop) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    offset = (offset - (event.x - lastX)).coerceIn(0f, maxOffset)
                    invalidate()
                } else report(event.x)
                lastX = event.x
            }
        }
        return true
    }

    /** Tells the callback which category lies under [x], once per category reached. */
    private fun report(x: Float) {
        val count = slotCount
        if (options?.touchEventEnabled != true || count == 0 || x < plotLeft || x > plotRight) return
        val index = floor((x - plotLeft + offset) / (contentWidth / count)).toInt().coerceIn(0, count - 1)
        if (index == reportedIndex) return
        reportedIndex = index
        callBack?.chartViewMoveOverEventMessage(this, AAMoveOverEventMessageModel(categories.getOrNull(index), index))
    }

    /**
     * Only strings are read: rgb() and rgba(), and whatever Color.parseColor accepts (#RRGGBB,
     * #AARRGGBB, colour names). Gradient objects and 3-digit hex, which Highcharts accepts, give
     * null. An 8-digit hex is read with alpha first, not last as in CSS.
     */
    private fun parseColor(value: Any?): Int? {
        val text = (value as? String)?.trim() ?: return null
        Regex("""rgba?\(([^)]*)\)""").matchEntire(text)?.let { match ->
            val parts = match.groupValues[1].split(",").map { it.trim().toFloatOrNull() ?: return null }
            if (parts.size < 3) return null
            val alpha = parts.getOrNull(3) ?: 1f
            return Color.argb((alpha * 255).toInt(), parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
        }
        return runCatching { Color.parseColor(text) }.getOrNull()
    }
}
