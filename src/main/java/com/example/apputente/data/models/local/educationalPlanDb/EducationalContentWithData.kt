package com.example.apputente.data.models.local.educationalPlanDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent

/**
 * Attaches the data row with the same webId as content; data is null when there is none.
 */
data class EducationalContentWithData(
    @Embedded val content: EducationalContent,
    @Relation(
        parentColumn = "webId",
        entityColumn = "web_id"
    )
    val data: EducationalContentData?
)
