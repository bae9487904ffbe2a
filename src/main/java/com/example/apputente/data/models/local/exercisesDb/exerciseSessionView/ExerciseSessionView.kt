/*
 * Combines prescription fields, one INFO record's fields and optional exercise fields into a
 * single flat, immutable value.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseSessionView

import java.time.LocalDateTime

/**
 * exercisePlanCreatedAt and exerciseAttempts are nullable but have no default, so every
 * constructor call must pass them, even as null; equality and copy cover all fields.
 */
data class ExerciseSessionView(
    val prescriptionId: Int,
    val programId: Int,
    val prescriptionName: String,
    val prescriptionOrder: Int,

    val exercisePlanRecordId: Int? = null,

    val infoRecordId: Int,           // id do registro INFO
    val infoType: String,
    val periodCode: String? = null,
    val infoStatus: String? = null,
    val infoCreatedAt: LocalDateTime,
    val infoUpdatedAt: LocalDateTime,

    // Dados do exercício
    val exercisePlanStatus: String? = null,
    val exerciseRecordName: String? = null,
    val exerciseValue: String? = null,
    val exerciseUnit: String? = null,
    val isCompleted: Boolean? = null,
    val exerciseType: String? = null,
    val exercisePlanCreatedAt: LocalDateTime?,
    val exerciseAttempts: String?,
    val sessionCount: Int? = null,
)
