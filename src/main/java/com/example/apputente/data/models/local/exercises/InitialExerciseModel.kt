/*
 * Holds an optional estimated time and an image list, both with defaults, so it can be built
 * without arguments.
 */
package com.example.apputente.data.models.local.exercises

import com.example.apputente.data.models.local.common.CircleImageModel

data class InitialExerciseModel(
    val estimatedTime: String? = null,
    val exerciseList: List<CircleImageModel> = emptyList()
)
