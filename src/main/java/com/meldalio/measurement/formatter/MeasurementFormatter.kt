/*
 * Base for formatters that turn measurements into locale-aware text: subclasses get a NumberFormat
 * for the provider's locale and join value, separator and unit strings. In right-to-left layouts
 * each separator and unit is wrapped in isolate marks, while values stay bare. Locale and layout
 * direction are read from the resource provider on each call, not stored.
 */
package com.meldalio.measurement.formatter

import com.meldalio.measurement.Measurement
import com.meldalio.measurement.UnitType
import com.meldalio.resources.tools.ResourceProvider
import java.text.NumberFormat

abstract class MeasurementFormatter<U, M>(
    protected val resourceProvider: ResourceProvider
) : MeasurementValueFormatter<U, M>, MeasurementUnitFormatter<U> where U : UnitType, M : Measurement<U> {

    /**
     * Read from the provider on every access, so each getNumberFormat call uses the locale the
     * provider reports at that moment.
     */
    private val locale
        get() = resourceProvider.locale

    private val isRightToLeftLayout
        get() = resourceProvider.isRightToLeftLayout

    protected fun getNumberFormat(
        minFractionDigits: Int,
        maxFractionDigits: Int
    ): NumberFormat =
        getNumberFormat(
            locale = locale,
            minFractionDigits = minFractionDigits,
            maxFractionDigits = maxFractionDigits,
        )

    protected fun combineValueWithUnit(
        value: String,
        unit: String,
        unitSeparator: String = DEFAULT_UNIT_SEPARATOR
    ): String {
        // Example in a left-to-right layout: "12.5", the default separator and "km" give "12.5
        // km". An empty unit still gets the separator, giving "12.5 ".
        return listOf(
            value,
            unitSeparator.wrapRtLIfNecessary(),
            unit.wrapRtLIfNecessary(),
        ).joinToString("")
    }

    protected fun combineValuesOnly(
        first: String,
        second: String,
        valueSeparator: String = DEFAULT_VALUE_SEPARATOR
    ): String {
        // Example: "3" and "5" give "3 - 5"; in right-to-left layouts only the separator is
        // wrapped, the two values are not.
        return listOf(
            first,
            valueSeparator.wrapRtLIfNecessary(),
            second,
        ).joinToString("")
    }

    protected fun combineValuesWithUnit(
        first: String,
        second: String,
        unit: String,
        valueSeparator: String = DEFAULT_VALUE_SEPARATOR,
        unitSeparator: String = DEFAULT_UNIT_SEPARATOR
    ): String {
        // The inner call already wraps the value separator, so only the unit separator and unit
        // are wrapped here; "3", "5" and "kg" give "3 - 5 kg".
        return listOf(
            combineValuesOnly(
                first = first,
                second = second,
                valueSeparator = valueSeparator,
            ),
            unitSeparator.wrapRtLIfNecessary(),
            unit.wrapRtLIfNecessary(),
        ).joinToString("")
    }

    // Isolates non-empty parts with Unicode first-strong isolate marks in right-to-left layouts
    private fun String.wrapRtLIfNecessary(): String =
        if (isNotEmpty() && isRightToLeftLayout) "\u2068$this\u2069" else this

    companion object {
        private const val DEFAULT_UNIT_SEPARATOR = " " // this is called "space" in typography
        private const val DEFAULT_VALUE_SEPARATOR = " - " // this is called "spaced hyphen" in typography
    }
}
