package com.example.apputente.common.databaseManager

import com.example.apputente.data.models.local.infoRecord.InfoRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDateTime

/**
 * Inserts an InfoRecord into the database.
 * Returns the inserted record's id.
 */
suspend fun DatabaseManager.createInfoRecord(
    eventHubPrescriptionId: Long?,
    prescriptionId: Int?,
    prescriptionUUID: String?,
    programId: Int?,
    type: String?,
    periodCode: String?,
    status: String?
): Int = withContext(Dispatchers.IO) {

    // Creates the InfoRecord object
    val infoRecord = InfoRecord(
        eventHubPrescriptionId = eventHubPrescriptionId,
        evolvcarePrescriptionId = prescriptionId,
        evolvcarePrescriptionUuid = prescriptionUUID,
        programId = programId,
        type = type,
        periodCode = periodCode,
        status = status,
        timestampFound = LocalDateTime.now(),
        timestampCreation = LocalDateTime.now()
    )

    // Inserts the record and returns the new id
    infoRecordDao.insert(infoRecord).toInt()
}
