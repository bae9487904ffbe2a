/*
 * Enumerates biometric kinds: finger, face, iris, or several combined together.
 */
package com.example.apputente.common.configuration.enums

enum class BiometricsEnum{
    FINGER, FACE, IRIS, MULTIPLE
}
