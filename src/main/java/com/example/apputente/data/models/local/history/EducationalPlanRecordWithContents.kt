/*
 * Pairs one educational plan record with its list of content records as a plain holder; unlike
 * EducationalPlanRecordModel, neither field is nullable or defaulted.
 */
package com.example.apputente.data.models.local.history

import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecord
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecord

data class EducationalPlanRecordWithContents(
	val educationalPlanRecord: EducationalPlanRecord,
	val listOfEducationalContentRecords: List<EducationalContentRecord>
)
