/*
 * Represents one answer for display, built from free text, an emoji rating or a duration in
 * seconds, each mapped to a text label and a numeric value. The secondary constructor and the
 * three from factories fill the same fields, and completeAnswer then yields the label, or the
 * value cut to an integer when no label exists.
 */
package com.example.apputente.data.models.visualModels

import com.example.apputente.presentation.view.questionnaire.util.EmojiRating
import com.example.apputente.presentation.view.questionnaire.util.formatSecondsToHMS
import java.util.UUID

data class AnswerVisualModel (
    val id: String,
    val answer: String? = null,
    val digit: Float? = null,
    val emoji: EmojiRating? = null,
    val value : Float,
    val order : Int = 0
) {
    /**
     * A random UUID id makes two answers built from the same text and value differ in id, so
     * data-class equality between them fails.
     */
    constructor(answer: String, value: Float) : this(
        id = UUID.randomUUID().toString(),
        answer = answer,
        digit = null,
        emoji = null,
        value = value,
        order = 0
    )

val completeAnswer: String
    get() {
        // Falls back to the numeric value when no text answer is present
        val completeAnswer = if (answer != null && answer.isNotEmpty()) {
            answer
        } else {
            // Example: a null or empty answer with value 4.7 gives "4", since toInt truncates
            // toward zero.
            value.toInt().toString()
        }
        return completeAnswer
    }

    companion object {
        /**
         * The id is the enum name and the value is its ordinal, so the first constant maps to 0.
         */
        fun from(emoji: EmojiRating) : AnswerVisualModel {
            return AnswerVisualModel(
                id = emoji.name,
                answer =  emoji.toString(),
                digit = null,
                emoji = emoji,
                value = emoji.ordinal.toFloat()
            )
        }
        /**
         * Non-numeric text such as "yes" gets value 0f, while "3.5" gets 3.5f.
         */
        fun from(string: String) : AnswerVisualModel {
            return AnswerVisualModel(
                id = string,
                answer =  string,
                digit = null,
                emoji = null,
                value = string.toFloatOrNull() ?: 0f
            )
        }
        /**
         * The raw seconds stay as the value, while the label comes from formatSecondsToHMS.
         */
        fun from(seconds: Int) : AnswerVisualModel {
            return AnswerVisualModel(
                id = seconds.toString(),
                answer =  formatSecondsToHMS(seconds),
                digit = null,
                emoji =  null,
                value = seconds.toFloat()
            )
        }
    }
}
