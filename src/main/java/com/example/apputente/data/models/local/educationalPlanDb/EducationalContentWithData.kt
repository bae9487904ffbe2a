package com.example.apputente.data.models.local.educationalPlanDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent

/**
 * Attaches the data row whose educationalContentId equals content.id; data is null when there is
 * none.
 */
data class EducationalContentWithData(
    @Embedded val content: EducationalContent,
    @Relation(
        parentColumn = "id",
        entityColumn = "educationalContentId"
    )
    val data: EducationalContentData?
)
