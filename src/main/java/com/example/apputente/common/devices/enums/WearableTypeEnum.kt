/*
 * Identifies each supported wearable model, with a lookup by constant name.
 */
package com.example.apputente.common.devices.enums

enum class WearableTypeEnum {
    MANUALBIO,
    IHEALTHOXIMETER,
    IHEALTHTENSIOMETER,
    IHEALTHTHERMOMETER,
    IHEALTHSCALE,
    ROCHEGLUCOMETER,
    FORATENSIOMETER,
    SCALE_CHOICEMMED_CS20M,
    THERMOMETER_CHOICEMMED_AOJ20A,
    OXIMETER_VIBEAT_PF10AW,
    PODOMETER_STARMAX_S5,
    UNKNOWN;

    companion object {
        /**
         * Exact, case-sensitive name match, so "podometer_starmax_s5" and null both give UNKNOWN.
         */
        fun from(name: String?): WearableTypeEnum = entries.firstOrNull { it.name == name } ?: UNKNOWN
    }
}
