/*
 * Room entity holding one view counter per uniqueWebId, together with its webId, origin and last
 * update time.
 */
package com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * The unique index rejects a second row with the same uniqueWebId, while several rows may still
 * share one webId.
 */
@Entity(
    tableName = "PrescriptionViews",
    indices = [Index(value = ["uniqueWebId"], unique = true)]
)
data class PrescriptionViews(
    @PrimaryKey(autoGenerate = true)
    var prescriptionViewsId : Int = 0,
    val webId : String,
    val uniqueWebId: String,
    var count: Int = 0,
    val origin: String,
    var updatedAt: LocalDateTime
)
