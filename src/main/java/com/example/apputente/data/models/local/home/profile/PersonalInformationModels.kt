/*
 * Converts profile DTOs into display models for a patient's personal data, their programs and each
 * program's devices. Nullable DTO strings become empty strings, and dates are reparsed with
 * formatStringToDate and written as dd-MM-yyyy text. mapperDtoToPersonalInformationModel hands
 * each non-null program to mapperDtoToProgramsDetail. programsResponseMap fills the same
 * ProgramsDetail shape from a separate program-list response and drops any entry whose mapping
 * throws. No state is shared between calls.
 */
package com.example.apputente.data.models.local.home.profile

import com.example.apputente.common.configuration.extensions.formatStringToDate
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.data.models.dto.profile.PatientDTO
import com.example.apputente.data.models.dto.profile.PatientProgramDTO
import com.example.apputente.data.models.dto.profile.ProgramDetailJSON
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO
import com.google.gson.Gson
import java.time.format.DateTimeFormatter

class PersonalInformationModels {
    data class PersonalInformationModel(
        val id: String,
        val name: String,
        val idNumber: String,
        val dateBirth: String,
        val nationality: String,
        val address: String,
        val phone: String,
        val email: String,
        val programs: List<ProgramsDetail>
    )

    /**
     * Shared by both mapping paths, so fields that only one source provides are nullable or have
     * defaults.
     */
    data class ProgramsDetail(
        val id: String,
        val programId: String,
        val name: String,
        val shortName: String,
        val status: String? = null,
        val isProgramActive: Boolean? = null,
        val startDate: String,
        val endDate: String,
        val professionalName: String? = null,
        val organizationName: String? = null,
        val devices: List<DeviceDetailModel> = emptyList()
    )

    data class DeviceDetailModel(
        val deviceId: String,
        val deviceCode: String,
        val deviceDescription: String
    )

    /**
     * Builds the profile model field by field, using empty strings for missing text and
     * reformatting the birth date to dd-MM-yyyy.
     */
    fun mapperDtoToPersonalInformationModel(patientDTO: PatientDTO): PersonalInformationModel {
        return PersonalInformationModel(
            id = patientDTO.id ?: "",
            name = patientDTO.name ?: "",
            idNumber = patientDTO.number.toString(),
            dateBirth = formatStringToDate(patientDTO.birthDate ?: "")?.format(
                DateTimeFormatter.ofPattern("dd-MM-yyyy")
            ).toString(),
            nationality = patientDTO.countryBirth ?: "",
            address = patientDTO.addressStreet ?: "",
            phone = patientDTO.contactNumber ?: "",
            email = patientDTO.email ?: "",
            programs =
            patientDTO.programs?.mapNotNull {
                // A null entry in the program list is dropped by mapNotNull. A missing list
                // becomes an empty list, so programs is never null.
                if (it != null) {
                    mapperDtoToProgramsDetail(it)
                } else null
            }
                ?: emptyList()
        )
    }

    fun mapperDtoToProgramsDetail(
        patientProgramDTO: PatientProgramDTO
    ): ProgramsDetail {
        // The professional name in the detail JSON takes precedence over the DTO field
        val detailJSON: String? = patientProgramDTO.detailJSON
        // Any exception from Gson, including malformed JSON, is caught and yields null, so a bad
        // detail string falls back to the DTO's professionalName instead of failing the whole
        // mapping.
        val professionalNameFromJson = if (detailJSON != null) {
            try {
                val spotJSON = Gson().fromJson(detailJSON, ProgramDetailJSON::class.java)
                spotJSON?.ProfessionalName
            } catch (exception: Exception) {
                null
            }
        } else null

        // status is derived from the nullable flag: true gives "ACTIVE", while false or null both
        // give "INACTIVE". isProgramActive keeps the raw value, so a null flag stays
        // distinguishable from false.
        return ProgramsDetail(
            id = patientProgramDTO.id ?: "",
            programId = patientProgramDTO.programId ?: "",
            name = patientProgramDTO.description ?: "",
            shortName = patientProgramDTO.shortDescription ?: "",
            status = if (patientProgramDTO.isPatientProgramActive == true) "ACTIVE" else "INACTIVE",
            isProgramActive = patientProgramDTO.isPatientProgramActive,
            startDate = patientProgramDTO.startDateTime?.let {
                formatStringToDate(it)?.format(
                    DateTimeFormatter.ofPattern("dd-MM-yyyy")
                ).toString()
            } ?: "",
            endDate = patientProgramDTO.endDateTime?.let {
                formatStringToDate(it)?.format(
                    DateTimeFormatter.ofPattern("dd-MM-yyyy")
                ).toString()
            } ?: "",
            professionalName = professionalNameFromJson ?: patientProgramDTO.professionalName,
            organizationName = patientProgramDTO.organizationName,
            devices =
            patientProgramDTO.devices?.map { device ->
                DeviceDetailModel(
                    deviceId = device.id ?: "",
                    deviceCode = device.deviceId ?: "",
                    deviceDescription = device.deviceName ?: ""
                )
            }
                ?: emptyList()
        )
    }

    /**
     * Maps the program-list response. id and programId both take programId, shortName repeats
     * name, status carries lastUpdate, and organizationName is always empty.
     */
    fun programsResponseMap(
        programsResponse: List<ProgramResponseDTO>
    ): List<ProgramsDetail> {
        val programsResponseMapList = programsResponse.mapNotNull { programResponse ->
            try {
                ProgramsDetail(
                    id = programResponse.programId,
                    programId = programResponse.programId,
                    name = programResponse.name,
                    shortName = programResponse.name,
                    status = programResponse.lastUpdate,
                    isProgramActive = programResponse.isPatientProgramActive,
                    startDate = formatStringToDate(programResponse.startDate)?.format(
                        DateTimeFormatter.ofPattern("dd-MM-yyyy"),
                    ).toString(),
                    endDate = formatStringToDate(programResponse.endDate)?.format(
                        DateTimeFormatter.ofPattern("dd-MM-yyyy"),
                    ).toString(),
                    professionalName = programResponse.professionalName,
                    organizationName = "",
                    devices = programResponse.prescription.mapNotNull { prescription ->
                        try {
                            // A prescription without a measurementSource still yields a device,
                            // with all three fields empty.
                            DeviceDetailModel(
                                deviceId = prescription.measurementSource?.id ?: "",
                                deviceCode = prescription.measurementSource?.code ?: "",
                                deviceDescription = prescription.measurementSource?.description ?: ""
                            )
                        } catch (exception: Exception) {
                            // A failing device is logged and skipped, so the rest of the program
                            // still maps with fewer devices.
                            logError("Error mapping device for program ${programResponse.programId}: ${exception.message}")
                            null
                        }
                    }
                )
            } catch (exception: Exception) {
                // Any exception while building a program drops just that program. The returned
                // list can therefore be shorter than the input. For example, three responses with
                // one failing give two details.
                logError("Error mapping program ${programResponse.programId}: ${exception.message}")
                null
            }
        }
        return programsResponseMapList
    }
}
