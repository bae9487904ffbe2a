/*
 * Runs ExerciseHelper.clearAllData on the IO dispatcher and suspends the caller until it returns,
 * so the calling thread is never blocked.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.helpers.ExerciseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RollBackExercisesCoroutine {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            ExerciseHelper.clearAllData()
        }
    }
}
