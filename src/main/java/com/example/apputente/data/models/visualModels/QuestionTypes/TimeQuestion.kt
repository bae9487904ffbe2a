/*
 * Models a time question by integer time bounds, a Float default, a label that may be null and a
 * list of CustomWheelPickerVisualModel entries; the builder is passed positionally.
 */
package com.example.apputente.data.models.visualModels.QuestionTypes

import com.example.apputente.data.models.visualModels.QuestionBuilder
import com.example.apputente.data.models.visualModels.QuestionVisualModel

class TimeQuestion(
    val minTime: Int,
    val maxTime: Int,
    val defaultValue: Float,
    val valueLabel: String?,
    val timeModels: List<CustomWheelPickerVisualModel>,
    builder: QuestionBuilder
) : QuestionVisualModel(builder)
