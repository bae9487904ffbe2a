package com.meldalio.bluecandy.service.glucose.glucosemeassurement

/**
 * The concentration field of a Glucose Measurement: an SFLOAT value in [unit], with the type and
 * sample location nibbles that follow it.
 */
public data class GlucoseConcentration(
    val value: Float,
    val unit: Unit,
    val type: Type,
    val sampleLocation: SampleLocation,
) {
    /**
     * bloodGlucose() maps these units in an exhaustive when, so adding a unit needs a new branch
     * there.
     */
    public enum class Unit {
        KG_PER_L,
        MOL_PER_L,
    }

    public enum class Type {
        CAPILLARY_WHOLE_BLOOD,
        CAPILLARY_PLASMA,
        VENOUS_WHOLE_BLOOD,
        VENOUS_PLASMA,
        ARTERIAL_WHOLE_BLOOD,
        ARTERIAL_PLASMA,
        UNDETERMINED_WHOLE_BLOOD,
        UNDETERMINED_PLASMA,
        INTERSTITIAL_FLUID,
        CONTROL_SOLUTION,
        RESERVED,
    }

    public enum class SampleLocation {
        FINGER,
        ALTERNATE_SITE_TEST,
        EARLOBE,
        CONTROL_SOLUTION,
        VALUE_NOT_AVAILABLE,
        RESERVED,
    }
}
