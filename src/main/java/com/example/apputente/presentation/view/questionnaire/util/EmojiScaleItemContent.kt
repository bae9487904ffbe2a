/*
 * Renders one option of an emoji scale as a lazy-list item. The class holds the options, the
 * current selection and the callbacks. Its invoke looks up the option by index and builds an
 * EmojiRow with a remembered click handler.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

import com.example.apputente.data.models.visualModels.AnswerVisualModel

class EmojiScaleItemContent(
    private val items: List<AnswerVisualModel>,
    private val selected: AnswerVisualModel?,
    private val onOptionSelected: (AnswerVisualModel) -> Unit,
    private val isFromResult: Boolean,
    private val onNavigateNext: () -> Unit,
    private val navController: NavController
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within the bounds of items, or this throws IndexOutOfBoundsException.
        val option = items[index]
        // Options without an emoji produce no row
        val emoji = option.emoji ?: return

        val label = emoji.label()
        // The match is by emoji, not by the whole option, and it is false when nothing is
        // selected.
        val isSelected = emoji == selected?.emoji

        // Keyed on its inputs, so the handler is rebuilt only when one of them changes.
        val onClick = remember(onOptionSelected, option, isFromResult, onNavigateNext) {
            EmojiOptionClick(onOptionSelected, option, isFromResult, onNavigateNext)
        }

        EmojiRow(
            title = label,
            isSelected = isSelected,
            onClick = onClick,
            navController = navController,
            icon = emoji.painter()
        )
    }
}
