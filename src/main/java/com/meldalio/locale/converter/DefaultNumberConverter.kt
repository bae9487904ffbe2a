/*
 * Rewrites digits and decimal separators from the given character sets into the forms a locale
 * uses. init picks the locale's zero digit and separator from the combined set strings, then
 * localized maps each character through the set owning that zero and leaves other characters
 * unchanged.
 */
package com.meldalio.locale.converter

import java.text.DecimalFormatSymbols
import java.util.Locale

class DefaultNumberConverter(
    locale: Locale,
    characterSets: List<NumberConverterCharacterSet> = DEFAULT_CHARACTER_SETS,
) : NumberConverter {

    companion object {
        private val DEFAULT_CHARACTER_SETS = listOf(
            NumberConverterCharacterSet.WesternNumberConverterCharacterSet,
            NumberConverterCharacterSet.EasternArabicNumberConverterCharacterSet,
        )
    }

    override val allDigits = characterSets.joinToString(separator = "") { it.allDigits }
    override val positiveDigits = characterSets.joinToString(separator = "") { it.positiveDigits }
    override val zeroDigits = characterSets.joinToString(separator = "") { it.zero.toString() }
    override val decimalSeparators = characterSets.joinToString(separator = "") { it.separators }
    override val allCharacters = allDigits + decimalSeparators

    private val validDigitsSet = allDigits.toHashSet()
    private val validSeparatorsSet = decimalSeparators.toHashSet()

    private val characterSetsByZeroChar = characterSets.associateBy { it.zero }

    override val localDecimalSeparator: Char
    override val localZeroDigit: Char

    init {
        val symbols = DecimalFormatSymbols.getInstance(locale)
        // Falls back to the first set's separator when the locale's separator is in no set; an
        // empty characterSets list makes this throw.
        localDecimalSeparator = decimalSeparators.charOrFirstCharInString(symbols.decimalSeparator)
        localZeroDigit = zeroDigits.charOrFirstCharInString(symbols.zeroDigit)
    }

    override fun localized(input: String): String = input.map { localized(it) }.joinToString("")

    private fun localized(c: Char): Char = when {
        c in validDigitsSet -> {
            // localZeroDigit always comes from zeroDigits, so this lookup finds a set; for
            // example, with the default sets and a '0' zero, '٣' becomes '3'.
            characterSetsByZeroChar[localZeroDigit]!!.localizedDigit(c)
        }
        c in validSeparatorsSet -> {
            localDecimalSeparator
        }
        else -> c
    }

    private fun String.charOrFirstCharInString(c: Char): Char = if (this.contains(c)) c else this[0]
}
