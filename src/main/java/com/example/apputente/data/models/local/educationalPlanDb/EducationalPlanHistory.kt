/*
 * Plain holder, not a Room entity or relation. It groups a plan prescription with its plan record,
 * content records and contents.
 */
package com.example.apputente.data.models.local.educationalPlanDb

import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecord
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecord

/**
 * Every field is nullable, so any part of the history may be absent. A null list and an empty list
 * are separate states that callers must handle.
 */
data class EducationalPlanHistory(
    val educationalPlanPrescription: EducationalPlanPrescription?,
    val educationalPlanRecord: EducationalPlanRecord?,
    val listOfEducationalContentRecord: List<EducationalContentRecord>?,
    val listOfEducationalContent: List<EducationalContent>?
)
