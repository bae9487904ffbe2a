/*
 * Wraps an upstream flow of exercise lists so each collection passes values through
 * ExerciseFilterCollector, which checks currentIndex at every emission.
 */
package com.example.apputente.presentation.view.exercise

import androidx.compose.runtime.State
import com.example.apputente.data.models.local.exercises.StartExerciseModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper que filtra emissões baseadas na lista atual e índice
 */
class ExerciseFilterFlow(
    private val upstream: Flow<List<StartExerciseModel>>,
    private val currentIndex: State<Int>
) : Flow<List<StartExerciseModel>> {

    override suspend fun collect(collector: FlowCollector<List<StartExerciseModel>>) {
        // A new collector is made per collect call, and it reads the index State's value at emit
        // time.
        upstream.collect(ExerciseFilterCollector(collector, currentIndex))
    }
}
