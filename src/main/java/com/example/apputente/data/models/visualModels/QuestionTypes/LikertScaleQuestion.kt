/*
 * Models a Likert-scale question as its answer choices plus the QuestionBuilder passed to the
 * QuestionVisualModel constructor.
 */
package com.example.apputente.data.models.visualModels.QuestionTypes

import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionBuilder
import com.example.apputente.data.models.visualModels.QuestionVisualModel

class LikertScaleQuestion(
    val answers: List<AnswerVisualModel>,
    builder: QuestionBuilder
) : QuestionVisualModel(builder = builder)
