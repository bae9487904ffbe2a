package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * prescriptionIdBd is local only; leaving it 0 lets Room assign it on insert. prescriptionId has
 * no unique index here, so one API id can match several rows. Timestamp defaults are taken when
 * the object is built, not when it is stored.
 */
@Entity(tableName = "prescriptions")
data class Prescription (
    @PrimaryKey(autoGenerate = true) val prescriptionIdBd: Int = 0, //Auto-incrementing ID for the prescription
    val prescriptionId: String, //prescription ID, with which the API and Web work
    val eventHubPrescriptionId: Long?,
    val relatedPrescriptionId: Int? = null, //If this prescription is related to another one, this field will hold the ID of the related prescription
    val programId: Int? = null, //Program where the prescription is included
    var status: String, //Current status of the prescription
    val type: String, //Type of prescription, for example, "exercise", "educational",...
    val name: String, //Name of the prescription
    val exerciseGroupId: Int? = null, //Group ID for exercise prescriptions
    val order: Int, //Order of the prescription within its program or group
    val createdAt: LocalDateTime = LocalDateTime.now(), //Timestamp of when the prescription was created
    var updatedAt: LocalDateTime? = LocalDateTime.now() //Timestamp of the last update to the prescription
) {
}
