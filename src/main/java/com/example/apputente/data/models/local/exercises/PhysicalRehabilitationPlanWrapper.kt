/*
 * Wraps a non-null PhysicalRehabilitationPlan as the single top-level field.
 */
package com.example.apputente.data.models.local.exercises

data class PhysicalRehabilitationPlanWrapper(
    val physicalRehabilitationPlan: PhysicalRehabilitationPlan
)
