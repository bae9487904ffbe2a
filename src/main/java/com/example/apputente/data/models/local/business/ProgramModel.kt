/*
 * Assembles a care program and its prescriptions from a network response or from a stored
 * program-with-prescriptions record. Each factory maps the header fields, then converts the
 * prescriptions one by one. It drops any prescription for which PrescriptionModel.from returns
 * null, so the result may hold fewer prescriptions than the source. In both paths deviceTypes
 * starts as an empty list.
 */
package com.example.apputente.data.models.local.business

import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.common.configuration.extensions.formatStringToDate
import com.example.apputente.common.configuration.extensions.formatStringToDateTime
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.prescriptionDb.ProgramWithPrescriptions

import java.time.LocalDate
import java.time.LocalDateTime

class ProgramModel(
    var programId: String,
    var name: String,
    var status: Status,
    var type: String,
    var healthCareProfessional: String,
    var startDate: LocalDate?,
    var endDate: LocalDate?,
    var updatedAt: LocalDateTime?,
    var deviceTypes: List<WearableTypeEnum>,
    var prescriptions: List<PrescriptionModel>,
) {
    companion object {
        fun from(programDTO: ProgramResponseDTO): ProgramModel {
            // Status comes from a boolean flag: true gives ACTIVE and false gives INACTIVE. A
            // missing professional name becomes an empty string, and the date strings are parsed
            // through the shared formatting helpers.
            return ProgramModel(
                programDTO.programId,
                programDTO.name,
                if (programDTO.isPatientProgramActive) Status.ACTIVE else Status.INACTIVE,
                programDTO.code,
                programDTO.professionalName ?: "",
                formatStringToDate(programDTO.startDate),
                formatStringToDate(programDTO.endDate),
                formatStringToDateTime(programDTO.lastUpdate),
                emptyList(),
                programDTO.prescription.mapNotNull {
                    PrescriptionModel.from(it)
                }
            )
        }

        suspend fun from(programBD: ProgramWithPrescriptions): ProgramModel {
            // The stored status text must exactly name a Status constant, or valueOf throws
            // IllegalArgumentException. The dates are copied as already-parsed values.
            return ProgramModel(
                programBD.program.programId,
                programBD.program.name,
                Status.valueOf(programBD.program.status),
                programBD.program.type,
                programBD.program.healthCareProfessional,
                programBD.program.startDate,
                programBD.program.endDate,
                programBD.program.updatedAt,
                emptyList(),
                mutableListOf<PrescriptionModel>().apply {
                    // This loop has the same effect as mapNotNull in the network path: null
                    // conversions are skipped, and the remaining prescriptions keep their stored
                    // order.
                    for (prescription in programBD.prescriptions) {
                        PrescriptionModel.from(prescription)?.let {
                            add(it)
                        }
                    }
                }
            )
        }
    }
}
