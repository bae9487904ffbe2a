package com.meldalio.bluecandy.service.glucose.glucosemeassurement

/**
 * The Glucose Measurement Context record that follows the measurement of the same sequence number.
 */
public data class GlucoseMeasurementContext(
    val sequenceNumber: UShort,
    val meal: Meal?,
) {
    /**
     * The ordinal of each entry is its code in the record (RESERVED stands for 0 and unknown codes).
     */
    public enum class Meal {
        /**
         * Must stay first so its ordinal is 0. Reordering or inserting entries changes the code of
         * every later meal.
         */
        RESERVED,
        BEFORE_MEAL,
        AFTER_MEAL,
        FASTING,
        SNACK,
        BEDTIME,
    }
}
