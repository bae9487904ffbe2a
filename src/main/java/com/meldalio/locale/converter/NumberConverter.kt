/*
 * Describes a converter's combined digit and separator strings, its chosen local forms, and string
 * localization.
 */
package com.meldalio.locale.converter

interface NumberConverter {
    val allCharacters: String
    val allDigits: String
    val decimalSeparators: String
    val localDecimalSeparator: Char
    val localZeroDigit: Char
    val positiveDigits: String
    val zeroDigits: String

    fun localized(input: String): String
}
