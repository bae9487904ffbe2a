/*
 * Holds an educational content entry together with its content data as a plain unannotated pair,
 * used by the history models.
 */
package com.example.apputente.data.models.local.history

import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent

data class EducationalContentWithData(
	val educationalContent: EducationalContent,
	val educationalContentData: EducationalContentData
)
