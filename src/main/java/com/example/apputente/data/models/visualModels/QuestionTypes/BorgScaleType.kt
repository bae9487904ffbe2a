/*
 * Names the two Borg scale variants a BorgScaleQuestion can hold in scaleType.
 */
package com.example.apputente.data.models.visualModels.QuestionTypes

enum class BorgScaleType {
    PAINTSCALE, MODIFIEDSCALE
}
