/*
 * Holds a wheel picker's labels and integer bounds; id defaults to a fresh random UUID for each
 * instance.
 */
package com.example.apputente.data.models.visualModels.QuestionTypes

import java.util.UUID

class CustomWheelPickerVisualModel(
    val id: UUID = UUID.randomUUID(),
    val text: String,
    val pickerText: String,
    val min: Int,
    val max: Int
)
