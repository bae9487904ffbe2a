package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent

/**
 * Room loads each EducationalContent row with the EducationalContentData row sharing its
 * webId; data is null when none exists.
 */
data class EducationalContentWithData(
    @Embedded val content: EducationalContent,

    @Relation(
        parentColumn = "webId", // in EducationalContent
        entityColumn = "web_id"  // webId in EducationalContentData
    )
    val data: EducationalContentData?
)
