/*
 * Enumerates Borg scale variants: perceived exertion, modified, and six-to-twenty.
 */
package com.example.apputente.common.configuration.enums

enum class BorgScaleType {
    PERCEIVED_EXERTION,
    MODIFIED,
    SIX_TO_TWENTY
}
