/*
 * Renders one row of the barrier scale list: picks the answer at the given position, shows it as a
 * multi-select row marked selected when it appears in the selected list, and sends clicks to the
 * selection callback.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.navigation.NavController

import com.example.apputente.data.models.visualModels.AnswerVisualModel

/**
 * Content of a single row in the barrier scale list, keyed by its answer.
 */
class BarrierScaleItemContent(
    private val items: List<AnswerVisualModel>,
    private val selected: List<AnswerVisualModel>,
    private val onOptionSelected: (AnswerVisualModel) -> Unit,
    private val navController: NavController
) {
    
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val item = items[index]
        // Keying by the answer keeps row state tied to that answer, not its position.
        key(item) {
            val optionTitle = "${item.answer}"
            // Matching uses the answer's equals, so an equal copy also counts as selected.
            val isSelected = selected.contains(item)

            SelectMultiplesRow(
                title = optionTitle,
                selected = isSelected,
                onClick = { onOptionSelected(item) },
                navController = navController
            )
        }
    }
}
