package com.meldalio.locale

import androidx.annotation.VisibleForTesting
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.text.CharDirectionality

private const val ARABIC = "ar"

/**
 * Inspects [DecimalFormatSymbols] to determine the numerals format
 * used.
 *
 * If no matching format can be found for the specific locale, the western numerals format is
 * used as default.
 */
val Locale.numeralsFormat: Numerals
    get() = DecimalFormatSymbols.getInstance(this).getNumeralsFormatInternal()

@VisibleForTesting
internal fun DecimalFormatSymbols.getNumeralsFormatInternal(): Numerals {
    // Only the zero digit is compared, so any locale whose zero is neither U+0660 nor '0' falls
    // back to WesternArabic.
    return Numerals.entries.firstOrNull { this.zeroDigit == it.charCode0 }
        ?: Numerals.WesternArabic
}

/**
 * Checks if the used language is arabic.
 *
 * Arabic users might use the eastern arabic number format
 * to display decimal numbers. (0..9 -> "٠١٢٣٤٥٦٧٨٩")
 */
val Locale.isArabic: Boolean
    get() = this.language == ARABIC

/**
 * Checks if the current locale displays characters from right to left.
 * (e.g. Arabic, Hebrew). Otherwise, the character writing direction
 * would be understood as from left to right.
 */
val Locale.isRightToLeft: Boolean
    get() = getDisplayName(this)[0].directionality.let { directionality ->
        directionality == CharDirectionality.RIGHT_TO_LEFT ||
            directionality == CharDirectionality.RIGHT_TO_LEFT_ARABIC ||
            directionality == CharDirectionality.RIGHT_TO_LEFT_EMBEDDING ||
            directionality == CharDirectionality.RIGHT_TO_LEFT_OVERRIDE
    }

/**
 * Returns the comma correct for the current locale.
 *
 * Eastern arabic comma (U+060C) might be necessary
 * to display commas.
 */
val Locale.comma: Char
    get() = when {
        // Follows the numerals format, not isArabic, so an "ar" locale that uses western digits
        // still gets ','.
        numeralsFormat == Numerals.EasternArabic -> '،' // U+060C
        else -> ','
    }

/**
 * Execute code with a locale set as default. Resets to previous default locale after execution.
 *
 * Note: Sets the default locale after execution to the locale it was before executing the code
 * inside the block. This can lead to issues if the locale is changed during execution
 * (e.g. from another thread).
 */
inline fun Locale.executeAndReset(execution: () -> Unit) {
    // Read before setDefault so that the finally block can restore it even when execution throws.
    val initialLocale = Locale.getDefault()
    Locale.setDefault(this)
    try {
        execution()
    } finally {
        Locale.setDefault(initialLocale)
    }
}
