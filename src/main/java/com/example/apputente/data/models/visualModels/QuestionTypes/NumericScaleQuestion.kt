/*
 * Models a numeric-scale question by decimal places, minimum, maximum and default Double values,
 * and a label that may be null; the builder goes to QuestionVisualModel.
 */
package com.example.apputente.data.models.visualModels.QuestionTypes

import com.example.apputente.data.models.visualModels.QuestionBuilder
import com.example.apputente.data.models.visualModels.QuestionVisualModel

class NumericScaleQuestion(
    val numberOfDecimalPlaces: Int,
    val minValue: Double,
    val maxValue: Double,
    val defaultValue: Double,
    val valueLabel: String?,
    builder: QuestionBuilder
) : QuestionVisualModel(builder = builder)
