package com.example.apputente.presentation.view.components

/**
 * Emotions an expandable card can list.
 */
enum class EmotionsEnum {
    /**
     * Declaration order fixes each value's ordinal and the order of entries.
     */
    HAPPY, SAD, DISGUST, CONFUSED, ANGRY, FEAR
}
