package com.example.apputente.presentation.view.exercise

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector que só repassa listas não vazias em que o índice atual é válido
 */
class ExerciseFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val currentIndex: State<Int>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if an emitted value is not a List.
        val list = value as List<*>
        if (list.isNotEmpty()) {
            val size = list.size
            val index = currentIndex.value
            // Drops the value silently when the index is out of range: with size 3, only indices 0
            // to 2 pass.
            if (index in 0 until size) {
                downstream.emit(value)
            }
        }
    }
}
