package com.example.apputente.presentation.view.questionnaire.util

import com.example.apputente.data.models.visualModels.AnswerVisualModel

/**
 * Click of an emoji option, kept as a function object so the row can remember it: it records the
 * choice and, unless the question was reopened from the result screen, moves on.
 */
internal class EmojiOptionClick(
    private val onOptionSelected: (AnswerVisualModel) -> Unit,
    private val option: AnswerVisualModel,
    private val isFromResult: Boolean,
    private val onNavigateNext: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The choice is recorded before moving on, so the next question starts with this answer
        // stored.
        onOptionSelected(option)
        if (!isFromResult) onNavigateNext()
    }
}
