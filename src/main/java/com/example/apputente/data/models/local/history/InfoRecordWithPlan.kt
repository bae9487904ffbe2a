/*
 * Pairs an InfoRecord with its educational plan and contents, which default to null when none is
 * supplied.
 */
package com.example.apputente.data.models.local.history

import com.example.apputente.data.models.local.infoRecord.InfoRecord

data class InfoRecordWithPlan(
    val infoRecord: InfoRecord,
    val educationalPlanRecordWithContents: EducationalPlanRecordWithContents? = null
)
