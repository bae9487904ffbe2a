package com.meldalio.locale.converter

interface NumberConverterCharacterSet {

    val zero: Char
    val allDigits get() = "$zero$positiveDigits"
    val positiveDigits: String
    val separators: String

    /**
     * Returns the local digit that corresponds to the given english digit.
     *
     * E.g., you're expected get some ٣ for 3 if you use the eastern arabic calculator input,
     * or a 3 for ٣ if you use the western calculator input based on the current default locale.
     */
    fun localizedDigit(ch: Char): Char {
        // Works for any Unicode decimal digit, so '3' and '٣' both give 3.
        val numericValue = Character.getNumericValue(ch)
        // Letters give 10 or more and non-numeric characters give -1, so both throw
        // IllegalStateException.
        check(numericValue in 0..9) { "NumericValue '$numericValue' is out of bounds" }

        // Assumes the digits follow zero contiguously. For example, 0x660 + 3 = 0x663, which is
        // '٣'.
        return (numericValue + zero.code).toChar()
    }

    data object WesternNumberConverterCharacterSet : NumberConverterCharacterSet {
        override val zero: Char = '0'
        override val positiveDigits: String = "123456789"
        override val separators: String = ".,"
    }

    data object EasternArabicNumberConverterCharacterSet : NumberConverterCharacterSet {
        override val zero: Char = '٠' // U+0660
        override val positiveDigits: String = "١٢٣٤٥٦٧٨٩" // U+0661..U+0669
        override val separators: String = "٫" // U+066B
    }
}
