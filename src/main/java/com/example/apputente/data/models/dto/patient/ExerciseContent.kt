/*
 * Holds one exercise entry: its id, title, prescription type, an integer image value and its list
 * of items.
 */
package com.example.apputente.data.models.dto.patient

import com.example.apputente.common.configuration.enums.PrescriptionTypeEnum

data class ExerciseContent(
    val id: Int,
    val title: String,
    val prescriptionTypeEnum: PrescriptionTypeEnum,
    val image: Int,
    val items: List<Item>
)
