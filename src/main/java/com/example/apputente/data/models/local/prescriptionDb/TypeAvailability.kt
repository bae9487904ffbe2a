/*
 * Four flags, each saying whether one kind of content is available.
 */
package com.example.apputente.data.models.local.prescriptionDb

data class TypeAvailability(
    val hasManual: Boolean,
    val hasQuestionaries: Boolean,
    val hasExercises: Boolean,
    val hasEducationalPlan: Boolean
)
