/*
 * Mutable patient record: the ids and the creation, alteration and monitoring-start dates are
 * required, while sex, height, weight, active flag and editor names may be null.
 */
package com.example.apputente.data.models.dto.patient

import java.util.Date
import java.util.UUID

data class PatientDTO(
    var patientId: Long,
    var guid: UUID,
    var sex: String?,
    var height: Double?,
    var weight: Double?,
    var active: Boolean?,
    var createdBy: String?,
    var createdOn: Date,
    var alteredBy: String?,
    var alteredOn: Date,
    var monitoringStartDate: Date
)
