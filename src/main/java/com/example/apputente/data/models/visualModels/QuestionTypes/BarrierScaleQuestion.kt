/*
 * Models a barrier-scale question as its answer choices plus the QuestionBuilder passed to the
 * QuestionVisualModel constructor.
 */
package com.example.apputente.data.models.visualModels.QuestionTypes

import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionBuilder
import com.example.apputente.data.models.visualModels.QuestionVisualModel

/**
 * Here builder is also kept as a public property, not only forwarded.
 */
class BarrierScaleQuestion(
    val answers: List<AnswerVisualModel>,
    val builder: QuestionBuilder
): QuestionVisualModel(builder = builder)
