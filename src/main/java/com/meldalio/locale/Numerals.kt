package com.meldalio.locale

/**
 * charCode0 is the zero digit; it is matched against DecimalFormatSymbols.zeroDigit.
 */
enum class Numerals(val charCode0: Char) {
    /**
     * Also known as indian numeral system or arabic-indic numerals.
     *
     * 0..9 -> "٠١٢٣٤٥٦٧٨٩"
     */
    EasternArabic('\u0660'),

    /**
     * 0..9 -> "0123456789"
     */
    WesternArabic('0'),
}
