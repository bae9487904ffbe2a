/*
 * Enumerates the kinds of detail an exercise entry can carry.
 */
package com.example.apputente.common.configuration.enums

enum class ExerciseDetailTypeEnum {
    MINUTES, SERIES, ITERATION, BREAK, WEIGHT, EQUIPMENT
}
