/*
 * Models a ruler-scale question by decimal places and minimum, maximum and default Double values,
 * with no label, passing the builder to QuestionVisualModel.
 */
package com.example.apputente.data.models.visualModels.QuestionTypes

import com.example.apputente.data.models.visualModels.QuestionBuilder
import com.example.apputente.data.models.visualModels.QuestionVisualModel

class RulerScaleQuestion(
    val numberOfDecimalPlaces: Int,
    val minValue: Double,
    val maxValue: Double,
    val defaultValue: Double,
    builder: QuestionBuilder
) : QuestionVisualModel(builder = builder)
