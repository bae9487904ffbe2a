/*
 * Turns measurement codes, prescription types and wearable device type strings into display data:
 * localized HealthMeasurement items, ManualGroupMeasurement groups, drawable ids and instruction
 * or title strings. createHealthMeasurements is the base table of per-code labels, units and help
 * text. addGroupHealthMeasurements and getMeasurementPrescriptionName build groups from that
 * table, and BLOPRE and ANKLE each wrap two item codes. The two mapping paths, one from stored
 * prescriptions and one from DailyPrescriptionDTO lists, take only labels from that table and take
 * ids and limits from their own source. getImgFromCode and getNameFromCode choose between a
 * MANUALBIO path and a device path that resolves the source through WearableTypeEnum and
 * DeviceIdentifyHelper. The object keeps no state, so results depend only on the arguments and,
 * where one is passed, the Context's resources.
 */
package com.example.apputente.common.helpers

import android.app.Application
import android.content.Context
import android.util.Log

import com.example.apputente.business.measurement.MeasurementTypeEnum
import com.example.apputente.common.configuration.enums.ExerciseDetailTypeEnum
import com.example.apputente.common.configuration.enums.PrescriptionTypeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.data.models.auxiliary.DeviceIdentifyHelper
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.programsInformation.GroupMeasurementResponseDTO
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementPrescription
import com.example.apputente.data.models.local.measurementModel.HealthMeasurement
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement

import pt.jalderel.spms.telemonitsns.R

/**
 * Has no fields, so its functions need no setup and can be called in any order. Every lookup is an
 * exact, case-sensitive string match against fixed codes.
 */
object MeasurementsHelper {
    /**
     * Builds one measurement item for a single measurement code. Its description, short label,
     * unit and help text are read from string resources in the Context's current locale, so
     * "height" does not match "HEIGHT". DYSP, PAIN and FATIGUE get an empty unit, and MPAW gets an
     * empty info. PRA and LEFANKGIR share the same unit and info resources and differ only in
     * their labels. No id, limits, decimals or mandatory flag are passed here; the mapping
     * functions below supply those.
     */
    fun createHealthMeasurements(
        code: String?,
        context: Context,
    ): HealthMeasurement =
        when (code) {
            "HEIGHT" ->
                HealthMeasurement(
                    description = context.getString(R.string.height),
                    shortDescription = context.getString(R.string.height),
                    code = "HEIGHT",
                    unit = context.getString(R.string.height_unit),
                    info = context.getString(R.string.height_description),
                )

            "BODWEI" ->
                HealthMeasurement(
                    description = context.getString(R.string.body_weight),
                    shortDescription = context.getString(R.string.body_weight),
                    code = "BODWEI",
                    unit = context.getString(R.string.weight_unit),
                    info = context.getString(R.string.body_weight_info),
                )

            "RESPRATE" ->
                HealthMeasurement(
                    description = context.getString(R.string.respiratory_rate),
                    shortDescription = context.getString(R.string.respiratory_rate),
                    code = "RESPRATE",
                    unit = context.getString(R.string.respiratory_rate_unit),
                    info = context.getString(R.string.respiratory_rate_description),
                )

            "HEARTRATE" ->
                HealthMeasurement(
                    description = context.getString(R.string.heart_rate),
                    shortDescription = context.getString(R.string.heart_rate_short),
                    code = "HEARTRATE",
                    unit = context.getString(R.string.heart_rate_unit),
                    info = context.getString(R.string.heart_rate_info),
                )

            "SYSBLOPRE" ->
                HealthMeasurement(
                    description = context.getString(R.string.systolic_blood_pressure),
                    shortDescription = context.getString(R.string.systolic),
                    code = "SYSBLOPRE",
                    unit = context.getString(R.string.blood_pressure_unit),
                    info = context.getString(R.string.systolic_blood_pressure_info),
                )

            "DIABLOPRE" ->
                HealthMeasurement(
                    description = context.getString(R.string.diastolic_blood_pressure),
                    shortDescription = context.getString(R.string.diastolic),
                    code = "DIABLOPRE",
                    unit = context.getString(R.string.blood_pressure_unit),
                    info = context.getString(R.string.diastolic_blood_pressure_info),
                )

            "BODYTEMP" ->
                HealthMeasurement(
                    description = context.getString(R.string.body_temperature),
                    shortDescription = context.getString(R.string.body_temperature_short),
                    code = "BODYTEMP",
                    unit = context.getString(R.string.temperature_unit),
                    info = context.getString(R.string.body_temperature_info),
                )

            "PEROXYSAT" ->
                HealthMeasurement(
                    description = context.getString(R.string.spo2),
                    shortDescription = context.getString(R.string.spo2),
                    code = "PEROXYSAT",
                    unit = context.getString(R.string.percentage_unit),
                    info = context.getString(R.string.spo2_info),
                )

            "CAPGLY" ->
                HealthMeasurement(
                    description = context.getString(R.string.capillary_glucose),
                    shortDescription = context.getString(R.string.capillary_glucose),
                    code = "CAPGLY",
                    unit = context.getString(R.string.capillary_glucose_unit),
                    info = context.getString(R.string.capillary_glucose_info),
                )

            "ABDCIRC" ->
                HealthMeasurement(
                    description = context.getString(R.string.abdominal_circumference),
                    shortDescription = context.getString(R.string.abdominal_circumference),
                    code = "ABDCIRC",
                    unit = context.getString(R.string.abdominal_circumference_unit),
                    info = context.getString(R.string.abdominal_circumference_description),
                )

            "DYSP" ->
                HealthMeasurement(
                    description = context.getString(R.string.dyspnea),
                    shortDescription = context.getString(R.string.dyspnea),
                    code = "DYSP",
                    unit = "",
                    info = context.getString(R.string.dyspnea_description),
                )

            "PAIN" ->
                HealthMeasurement(
                    description = context.getString(R.string.pain),
                    shortDescription = context.getString(R.string.pain),
                    code = "PAIN",
                    unit = "",
                    info = context.getString(R.string.pain_description),
                )

            "FATIGUE" ->
                HealthMeasurement(
                    description = context.getString(R.string.fatigue),
                    shortDescription = context.getString(R.string.fatigue),
                    code = "FATIGUE",
                    unit = "",
                    info = context.getString(R.string.fatigue_description),
                )

            "DPD" ->
                HealthMeasurement(
                    description = context.getString(R.string.distance_per_day),
                    shortDescription = context.getString(R.string.distance_per_day),
                    code = "DPD",
                    unit = context.getString(R.string.distance_per_day_unit),
                    info = context.getString(R.string.distance_per_day_description),
                )

            "NSD" ->
                HealthMeasurement(
                    description = context.getString(R.string.steps_per_day),
                    shortDescription = context.getString(R.string.steps_per_day),
                    code = "NSD",
                    unit = context.getString(R.string.steps_per_day_unit),
                    info = context.getString(R.string.steps_per_day_description),
                )

            "MPAW" ->
                HealthMeasurement(
                    description = context.getString(R.string.nr_min_activity),
                    shortDescription = context.getString(R.string.nr_min_activity_description),
                    code = "MPAW",
                    unit = context.getString(R.string.nr_min_activity_unit),
                    info = "",
                )

            "PRA" ->
                HealthMeasurement(
                    description = context.getString(R.string.right_ankle),
                    shortDescription = context.getString(R.string.right_ankle),
                    code = "PRA",
                    unit = context.getString(R.string.ankle_unit),
                    info = context.getString(R.string.ankle_circumference_description),
                )

            "LEFANKGIR" ->
                HealthMeasurement(
                    description = context.getString(R.string.left_ankle),
                    shortDescription = context.getString(R.string.left_ankle),
                    code = "LEFANKGIR",
                    unit = context.getString(R.string.ankle_unit),
                    info = context.getString(R.string.ankle_circumference_description),
                )

            "UROUT" ->
                HealthMeasurement(
                    description = context.getString(R.string.urine_volume),
                    shortDescription = context.getString(R.string.urine_volume),
                    code = "UROUT",
                    unit = context.getString(R.string.urine_volume_unit),
                    info = context.getString(R.string.urine_volume_description),
                )

            "PEAKFLOW" ->
                HealthMeasurement(
                    description = context.getString(R.string.peak_flow),
                    shortDescription = context.getString(R.string.peak_flow),
                    code = "PEAKFLOW",
                    unit = context.getString(R.string.peak_flow_unit),
                    info = context.getString(R.string.peak_flow_description),
                )

            else -> {
                // Unknown code: fall back to the enum's own descriptions
                val tipoMedicao = MeasurementTypeEnum.entries.find { it.name == code }
                // A null code or a code with no matching enum entry leaves tipoMedicao null, so
                // both labels read R.string.no and code becomes an empty string. A matched entry
                // takes its enum labels instead. For example, HEMOG is an enum constant with no
                // branch above, so it gets its enum description, its enum shortDescription or else
                // the description again, the code "HEMOG", and an empty unit and info.
                HealthMeasurement(
                    description = context.getString(tipoMedicao?.description ?: R.string.no),
                    shortDescription = context.getString(tipoMedicao?.shortDescription ?: tipoMedicao?.description ?: R.string.no),
                    code = tipoMedicao?.name ?: "",
                    unit = "",
                    info = "",
                )
            }
        }

    /**
     * Builds the group a user fills in for one group code and wraps the matching item or items
     * from createHealthMeasurements. Group descriptions often come from category strings such as
     * categories_body_weight rather than from the item's own label, so a group and its single item
     * can show different text. Only BLOPRE and ANKLE hold two items, and their list order is the
     * order the items appear in.
     */
    fun addGroupHealthMeasurements(
        code: String,
        context: Context,
    ): ManualGroupMeasurement =
        when (code) {
            "HEIGHT" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.height),
                    code = "HEIGHT",
                    healthMeasurement = listOf(createHealthMeasurements("HEIGHT", context)),
                )

            "BODWEI" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_body_weight),
                    code = "BODWEI",
                    healthMeasurement = listOf(createHealthMeasurements("BODWEI", context)),
                )

            "RESPRATE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.respiratory_rate),
                    code = "RESPRATE",
                    healthMeasurement = listOf(createHealthMeasurements("RESPRATE", context)),
                )

            "PEAKFLOW" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.peak_flow),
                    code = "PEAKFLOW",
                    healthMeasurement = listOf(createHealthMeasurements("PEAKFLOW", context)),
                )

            "HEARTRATE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_heart_rate),
                    code = "HEARTRATE",
                    healthMeasurement = listOf(createHealthMeasurements("HEARTRATE", context)),
                )

            "BLOPRE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_blood_pressure),
                    code = "BLOPRE",
                    healthMeasurement =
                        listOf(
                            createHealthMeasurements("SYSBLOPRE", context),
                            createHealthMeasurements("DIABLOPRE", context),
                        ),
                )

            "BODYTEMP" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_body_temperature),
                    code = "BODYTEMP",
                    healthMeasurement = listOf(createHealthMeasurements("BODYTEMP", context)),
                )

            "PEROXYSAT" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_spo2),
                    code = "PEROXYSAT",
                    healthMeasurement = listOf(createHealthMeasurements("PEROXYSAT", context)),
                )

            "CAPGLY" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_capillary_glucose),
                    code = "CAPGLY",
                    healthMeasurement = listOf(createHealthMeasurements("CAPGLY", context)),
                )

            "ABDCIRC" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.abdominal_circumference),
                    code = "ABDCIRC",
                    healthMeasurement = listOf(createHealthMeasurements("ABDCIRC", context)),
                )

            "DYSP" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.dyspnea),
                    code = "DYSP",
                    healthMeasurement = listOf(createHealthMeasurements("DYSP", context)),
                )

            "PAIN" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.pain),
                    code = "PAIN",
                    healthMeasurement = listOf(createHealthMeasurements("PAIN", context)),
                )

            "FATIGUE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.fatigue),
                    code = "FATIGUE",
                    healthMeasurement = listOf(createHealthMeasurements("FATIGUE", context)),
                )

            "DPD" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_dpd),
                    code = "DPD",
                    healthMeasurement = listOf(createHealthMeasurements("DPD", context)),
                )

            "NSD" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.steps_per_day),
                    code = "NSD",
                    healthMeasurement = listOf(createHealthMeasurements("NSD", context)),
                )

            "MPAW" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.nr_min_activity),
                    code = "MPAW",
                    healthMeasurement = listOf(createHealthMeasurements("MPAW", context)),
                )

            "ANKLE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.ankle),
                    code = "ANKLE",
                    healthMeasurement =
                        listOf(
                            createHealthMeasurements("LEFANKGIR", context),
                            createHealthMeasurements("PRA", context),
                        ),
                )

            "UROUT" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.urine_volume),
                    code = "UROUT",
                    healthMeasurement = listOf(createHealthMeasurements("UROUT", context)),
                )

            else -> {
                // Any code with no explicit branch is looked up among MeasurementTypeEnum names;
                // an unmatched code leaves tipoMedicao null.
                val tipoMedicao = MeasurementTypeEnum.entries.find { it.name == code }
                // With no match, the group shows R.string.error, has a null shortDescription and
                // an empty code, and its one item is built from a null code, so that item gets the
                // R.string.no labels from createHealthMeasurements. Only this branch passes a
                // shortDescription argument; the explicit branches above leave it at the class
                // default.
                ManualGroupMeasurement(
                    description = context.getString(tipoMedicao?.description ?: R.string.error),
                    shortDescription = tipoMedicao?.shortDescription?.let { context.getString(tipoMedicao.shortDescription) },
                    code = tipoMedicao?.name ?: "",
                    healthMeasurement = listOf(createHealthMeasurements(tipoMedicao?.name, context)),
                )
            }
        }

    /**
     * Returns a drawable id for a code that may be a measurement type, a prescription type or an
     * exercise detail type, because one String parameter carries all three kinds. A code that
     * matches nothing gives R.drawable.ic_error.
     */
    fun getListLogoFromCode(code: String): Int {
        // Each branch compares the code with a constant's toString(), so matching follows whatever
        // toString() returns for that enum. Branches are tried from top to bottom, and the first
        // equal string decides the icon.
        val imgId =
            when (code) {
                MeasurementTypeEnum.HEIGHT.toString() -> R.drawable.ic_height
                MeasurementTypeEnum.DYSP.toString() -> R.drawable.ic_dyspnea
                MeasurementTypeEnum.PAIN.toString() -> R.drawable.ic_pain
                MeasurementTypeEnum.FATIGUE.toString() -> R.drawable.ic_fatigue
                MeasurementTypeEnum.CAPGLY.toString() -> R.drawable.ic_capgly
                MeasurementTypeEnum.HEARTRATE.toString() -> R.drawable.ic_heartrate
                MeasurementTypeEnum.RESPRATE.toString() -> R.drawable.ic_respiratoryrate
                MeasurementTypeEnum.NSD.toString() -> R.drawable.ic_footsteps
                MeasurementTypeEnum.DPD.toString() -> R.drawable.ic_distance_per_day
                MeasurementTypeEnum.ABDCIRC.toString() -> R.drawable.ic_abdominal
                // ANKLE and BLOPRE are group codes. Of their item codes, LEFANKGIR and PRA have no
                // branch here and give ic_error.
                MeasurementTypeEnum.ANKLE.toString() -> R.drawable.ic_ankle
                MeasurementTypeEnum.BODWEI.toString() -> R.drawable.ic_bodyweight
                MeasurementTypeEnum.PEAKFLOW.toString() -> R.drawable.ic_cough
                MeasurementTypeEnum.BLOPRE.toString() -> R.drawable.ic_bloodpressure
                MeasurementTypeEnum.PEROXYSAT.toString() -> R.drawable.ic_spo2
                MeasurementTypeEnum.BODYTEMP.toString() -> R.drawable.ic_bodytemp
                MeasurementTypeEnum.CAPGLY.toString() -> R.drawable.ic_glucose
                MeasurementTypeEnum.UROUT.toString() -> R.drawable.ic_waterdrop
                // SYSBLOPRE and DIABLOPRE, the two items of the BLOPRE group, reuse the heart rate
                // icon; only the group code BLOPRE gets the blood pressure icon.
                MeasurementTypeEnum.SYSBLOPRE.toString() -> R.drawable.ic_heartrate
                MeasurementTypeEnum.DIABLOPRE.toString() -> R.drawable.ic_heartrate
                MeasurementTypeEnum.MPAW.toString() -> R.drawable.ic_run
                MeasurementTypeEnum.HEMOG.toString() -> R.drawable.ic_hemog
                // From here on, the code is compared with prescription type names and then with
                // exercise detail type names.
                PrescriptionTypeEnum.QUESTIONNAIRES.toString() -> R.drawable.ic_questionnaire_manual
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION.toString() -> R.drawable.ic_exercise32
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER.toString() -> R.drawable.ic_measurement32
                ExerciseDetailTypeEnum.MINUTES.toString() -> R.drawable.ic_time
                ExerciseDetailTypeEnum.SERIES.toString() -> R.drawable.ic_series
                ExerciseDetailTypeEnum.ITERATION.toString() -> R.drawable.ic_repetitions
                ExerciseDetailTypeEnum.BREAK.toString() -> R.drawable.ic_break
                ExerciseDetailTypeEnum.WEIGHT.toString() -> R.drawable.ic_weight
                ExerciseDetailTypeEnum.EQUIPMENT.toString() -> R.drawable.ic_equipment
                else -> R.drawable.ic_error
            }
        return imgId
    }

    /**
     * Rebuilds a displayable group from a stored group prescription and its stored item
     * prescriptions. The group's labels come from addGroupHealthMeasurements for the group type,
     * but the items that call builds are discarded. The items are rebuilt, one per stored
     * prescription, so their ids and limits come from storage.
     */
    fun mapMeasurementGroupToMeasurementGroupDB(
        measurementGroupPrescription: MeasurementGroupPrescriptions,
        measurementPrescription: List<MeasurementPrescription>?,
        context: Context,
    ): ManualGroupMeasurement? {
        // An empty list returns null, while a null list still yields a group with no items. For
        // example, [] gives null, but null gives a group whose code is measurementGroupType and
        // whose item list is empty.
        if (measurementPrescription != null && measurementPrescription.isEmpty()) {
            return null
        }
        // Any exception thrown while building the group is logged and returned as null instead of
        // reaching the caller.
        return try {
            // Used only for description and shortDescription. For a group type with no branch and
            // no enum match, the description is R.string.error.
            val measurement = addGroupHealthMeasurements(measurementGroupPrescription.measurementGroupType, context)
            // The code is the stored group type itself, not the looked-up group's code. An unknown
            // type therefore keeps its stored code, even though addGroupHealthMeasurements would
            // have set it to an empty string.
            ManualGroupMeasurement(
                code = measurementGroupPrescription.measurementGroupType,
                description = measurement.description,
                shortDescription = measurement.shortDescription,
                healthMeasurement =
                    measurementPrescription?.mapNotNull {
                        // mapNotNull drops any item whose mapping returned null, so one failing
                        // stored item leaves the rest of the group in place. Items keep the order
                        // of the stored list.
                        mapHealthMeasurementToGroupMeasurementDB(it, context)
                    } ?: emptyList(),
            )
        } catch (e: Exception) {
            // Logs only the exception message under the tag MappingError; the stack trace is not
            // passed to Log.e.
            Log.e("MappingError", "Erro ao mapear grupo: ${e.message}")
            null
        }
    }

    /**
     * Turns one stored item prescription into a measurement item. Labels and unit come from the
     * local createHealthMeasurements table for its type, while id, min, max and decimal places
     * come from the stored prescription. isMandatory is taken from the looked-up item rather than
     * from storage, and info is not passed on. A type with no branch and no enum match still maps:
     * it gets R.string.no labels, an empty unit, and the stored type as its code.
     */
    private fun mapHealthMeasurementToGroupMeasurementDB(
        measurementPrescription: MeasurementPrescription,
        context: Context,
    ): HealthMeasurement? =
        try {
            val measurement = createHealthMeasurements(measurementPrescription.type, context)
            HealthMeasurement(
                id = measurementPrescription.measurementId.toString(),
                code = measurementPrescription.type,
                unit = measurement.unit,
                description = measurement.description,
                shortDescription = measurement.shortDescription,
                minValue = measurementPrescription.min,
                maxValue = measurementPrescription.max,
                decimals = measurementPrescription.decimalPlaces,
                isMandatory = measurement.isMandatory,
            )
        } catch (e: Exception) {
            // A failure logs and returns null, which the mapNotNull in
            // mapMeasurementGroupToMeasurementGroupDB then skips.
            Log.e("MappingError", "Erro ao mapear medição: ${e.message}")
            null
        }

    /**
     * Builds one group per daily prescription that carries biometric parameter details, keeping
     * the input order. Prescriptions without details are skipped rather than turned into empty
     * groups. Unlike the stored-data path, there is no try/catch, so an exception from any item
     * reaches the caller. Inside the lambda, dailyPrescription names the current element, not the
     * whole list.
     */
    fun mapMeasurementGroupToMeasurementGroupAPI(
        dailyPrescription: List<DailyPrescriptionDTO>,
        context: Context,
    ): List<ManualGroupMeasurement> =
        dailyPrescription.mapNotNull { dailyPrescription ->
            val biometricParameterDetails =
                dailyPrescription.biometricParameterDetails ?: return@mapNotNull null

            // prescriptionId is set from the entry's id and prescriptionCode from its
            // prescriptionId field. A null clinicalDataTypeDescription becomes an empty string,
            // while shortDescription is passed as it is.
            ManualGroupMeasurement(
                prescriptionId = dailyPrescription.id,
                prescriptionCode = dailyPrescription.prescriptionId,
                code = biometricParameterDetails.clinicalDataTypeCode,
                description = biometricParameterDetails.clinicalDataTypeDescription ?: "",
                shortDescription = biometricParameterDetails.clinicalDataTypeShortDescription,
                healthMeasurement =
                    biometricParameterDetails.groupMeasurement.map {
                        // Uses map, not mapNotNull, so every server group entry becomes exactly
                        // one measurement item, in server order.
                        mapHealthMeasurementToGroupMeasurement(it, context)
                    },
            )
        }

    /**
     * Builds a measurement item from one server group entry. Only the two labels come from the
     * local table; id, unit, limits and decimals come from the DTO. The unit shown is therefore
     * the server's, whereas the stored-data path uses the local unit. decimals is converted with
     * toInt() when present, and a null stays null.
     */
    private fun mapHealthMeasurementToGroupMeasurement(
        groupMeasurement: GroupMeasurementResponseDTO,
        context: Context,
    ): HealthMeasurement {
        // Only description and shortDescription of this lookup are used; its unit and info are
        // ignored.
        val measurement = createHealthMeasurements(groupMeasurement.code, context)
        return HealthMeasurement(
            id = groupMeasurement.id,
            code = groupMeasurement.code,
            unit = groupMeasurement.unit,
            description = measurement.description,
            shortDescription = measurement.shortDescription,
            minValue = groupMeasurement.minValue,
            maxValue = groupMeasurement.maxValue,
            decimals = groupMeasurement.decimals?.toInt(),
        )
    }

    /**
     * Maps a wearable type name to an instruction string that names the specific device model,
     * with one string resource per listed name. UNKNOWN and any unlisted name give R.string.no.
     */
    fun getDevicePrescriptionName(
        wearableTypeEnum: String,
        context: Context,
    ): String =
        when (wearableTypeEnum) {
            "SCALE_CHOICEMMED_CS20M" -> context.getString(R.string.use_ChoicemmedScale)
            "THERMOMETER_CHOICEMMED_AOJ20A" -> context.getString(R.string.use_ChoicemmedThermometer)
            "IHEALTHTHERMOMETER" -> context.getString(R.string.use_IHealthThermometer)
            "IHEALTHOXIMETER" -> context.getString(R.string.use_IHealthOximeter)
            "IHEALTHTENSIOMETER" -> context.getString(R.string.use_IHealthTensiometer)
            "FORATENSIOMETER" -> context.getString(R.string.use_FORATensiometer)
            "IHEALTHSCALE" -> context.getString(R.string.use_IHealthScale)
            "ROCHEGLUCOMETER" -> context.getString(R.string.use_AccuCheckGlucometer)
            "PODOMETER_STARMAX_S5" -> context.getString(R.string.use_StarmaxPodometer)
            "OXIMETER_VIBEAT_PF10AW" -> context.getString(R.string.use_VibeatOximeter)
            "UNKNOWN" -> context.getString(R.string.no)
            else -> context.getString(R.string.no)
        }

    /**
     * Takes the same keys as getDevicePrescriptionName but returns a generic instruction for the
     * kind of device. Devices of the same kind share one string: for example, IHEALTHTENSIOMETER
     * and FORATENSIOMETER both give use_blood_pressure_monitor, and both thermometers give
     * use_thermometer.
     */
    fun getDevicePrescriptionNameToExercise(
        wearableTypeEnum: String,
        context: Context,
    ): String =
        when (wearableTypeEnum) {
            "SCALE_CHOICEMMED_CS20M" -> context.getString(R.string.use_scale)
            "THERMOMETER_CHOICEMMED_AOJ20A" -> context.getString(R.string.use_thermometer)
            "IHEALTHTHERMOMETER" -> context.getString(R.string.use_thermometer)
            "IHEALTHOXIMETER" -> context.getString(R.string.use_oximeter)
            "IHEALTHTENSIOMETER" -> context.getString(R.string.use_blood_pressure_monitor)
            "FORATENSIOMETER" -> context.getString(R.string.use_blood_pressure_monitor)
            "IHEALTHSCALE" -> context.getString(R.string.use_scale)
            "ROCHEGLUCOMETER" -> context.getString(R.string.use_blood_glucose_meter)
            "PODOMETER_STARMAX_S5" -> context.getString(R.string.use_podometer)
            "OXIMETER_VIBEAT_PF10AW" -> context.getString(R.string.use_oximeter)
            "UNKNOWN" -> context.getString(R.string.no)
            else -> context.getString(R.string.no)
        }

    /**
     * Like addGroupHealthMeasurements, but also sets info by formatting R.string.register with the
     * group's localized name.
     */
    fun getMeasurementPrescriptionName(
        measurementTypeEnum: String,
        context: Context,
    ): ManualGroupMeasurement =
        when (measurementTypeEnum) {
            "HEIGHT" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.height),
                    code = "HEIGHT",
                    healthMeasurement = listOf(createHealthMeasurements("HEIGHT", context)),
                    info = context.getString(R.string.register, context.getString(R.string.height)),
                )

            "BODWEI" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_body_weight),
                    code = "BODWEI",
                    healthMeasurement = listOf(createHealthMeasurements("BODWEI", context)),
                    info = context.getString(R.string.register, context.getString(R.string.categories_body_weight)),
                )

            "PEAKFLOW" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.peak_flow),
                    code = "PEAKFLOW",
                    healthMeasurement = listOf(createHealthMeasurements("PEAKFLOW", context)),
                    info = context.getString(R.string.register, context.getString(R.string.peak_flow)),
                )

            "BLOPRE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_blood_pressure),
                    code = "BLOPRE",
                    healthMeasurement =
                        listOf(
                            createHealthMeasurements("SYSBLOPRE", context),
                            createHealthMeasurements("DIABLOPRE", context),
                        ),
                    info = context.getString(R.string.register, context.getString(R.string.categories_blood_pressure)),
                )

            "BODYTEMP" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_body_temperature),
                    code = "BODYTEMP",
                    healthMeasurement = listOf(createHealthMeasurements("BODYTEMP", context)),
                    info = context.getString(R.string.register, context.getString(R.string.categories_body_temperature)),
                )

            "HEARTRATE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_heart_rate),
                    code = "HEARTRATE",
                    healthMeasurement = listOf(createHealthMeasurements("HEARTRATE", context)),
                    info = context.getString(R.string.register, context.getString(R.string.categories_heart_rate)),
                )

            "PEROXYSAT" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_spo2),
                    code = "PEROXYSAT",
                    healthMeasurement = listOf(createHealthMeasurements("PEROXYSAT", context)),
                    info = context.getString(R.string.register, context.getString(R.string.categories_spo2)),
                )

            "CAPGLY" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.categories_capillary_glucose),
                    code = "CAPGLY",
                    healthMeasurement = listOf(createHealthMeasurements("CAPGLY", context)),
                    info = context.getString(R.string.register, context.getString(R.string.categories_capillary_glucose)),
                )

            "ABDCIRC" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.abdominal_circumference),
                    code = "ABDCIRC",
                    healthMeasurement = listOf(createHealthMeasurements("ABDCIRC", context)),
                    info = context.getString(R.string.register, context.getString(R.string.abdominal_circumference)),
                )

            "DYSP" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.dyspnea),
                    code = "DYSP",
                    healthMeasurement = listOf(createHealthMeasurements("DYSP", context)),
                    info = context.getString(R.string.register, context.getString(R.string.dyspnea)),
                )

            "PAIN" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.pain),
                    code = "PAIN",
                    healthMeasurement = listOf(createHealthMeasurements("PAIN", context)),
                    info = context.getString(R.string.register, context.getString(R.string.pain)),
                )

            "FATIGUE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.fatigue),
                    code = "FATIGUE",
                    healthMeasurement = listOf(createHealthMeasurements("FATIGUE", context)),
                    info = context.getString(R.string.register, context.getString(R.string.fatigue)),
                )

            "DPD" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.distance_per_day),
                    code = "DPD",
                    healthMeasurement = listOf(createHealthMeasurements("DPD", context)),
                    info = context.getString(R.string.register, context.getString(R.string.distance_per_day)),
                )

            "NSD" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.steps_per_day),
                    code = "NSD",
                    healthMeasurement = listOf(createHealthMeasurements("NSD", context)),
                    info = context.getString(R.string.register, context.getString(R.string.steps_per_day)),
                )

            "RESPRATE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.respiratory_rate),
                    code = "RESPRATE",
                    healthMeasurement = listOf(createHealthMeasurements("RESPRATE", context)),
                    info = context.getString(R.string.register, context.getString(R.string.respiratory_rate)),
                )

            "ANKLE" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.ankle),
                    code = "ANKLE",
                    healthMeasurement =
                        listOf(
                            createHealthMeasurements("LEFANKGIR", context),
                            createHealthMeasurements("PRA", context),
                        ),
                    info = context.getString(R.string.register, context.getString(R.string.ankle)),
                )

            "UROUT" ->
                ManualGroupMeasurement(
                    description = context.getString(R.string.urine_volume),
                    code = "UROUT",
                    healthMeasurement = listOf(createHealthMeasurements("UROUT", context)),
                    info = context.getString(R.string.register, context.getString(R.string.urine_volume)),
                )

            else -> {
                // A code with no branch here is logged through logError and is not looked up in
                // MeasurementTypeEnum, unlike in addGroupHealthMeasurements.
                logError("Tipo de medição desconhecido: $measurementTypeEnum")
                // The fallback group has an empty description and code, no items and no info
                // argument, so a caller that lists its items shows nothing for it.
                ManualGroupMeasurement(
                    description = "",
                    healthMeasurement = emptyList(),
                    code = "",
                )
            }
        }

    /**
     * Picks the icon for a prescription card from its type. Only BIOMETRIC_PARAMETER also looks at
     * the measurement source. Any other unlisted type gives R.drawable.ic_error. The Application
     * is used only as the Context for the device lookup.
     */
    fun getImgFromCode(
        prescriptionType: String,
        measurementSource: String?,
        measurementType: String?,
        application: Application,
    ): Int {
        val imgId =
            when (prescriptionType) {
                "PHYSICAL_REHABILITATION" -> R.drawable.ic_exercise32
                "EDUCATIONAL_PLAN" -> R.drawable.ic_educational_plan
                "QUESTIONNAIRES" -> R.drawable.ic_questionnaire_manual
                "BIOMETRIC_PARAMETER" -> {
                    val source = "MANUALBIO"
                    // When the source equals MANUALBIO, the icon comes from the measurement type
                    // through getListLogoFromCode, and a null measurementType gives ic_error.
                    if (measurementSource == source) {
                        measurementType?.let { getListLogoFromCode(it) } ?: R.drawable.ic_error
                    } else {
                        // Any non-null source other than "MANUALBIO" is matched against the exact
                        // names of the WearableTypeEnum constants. A source that matches none, or
                        // a null source, gives ic_error.
                        val deviceType = measurementSource?.let { source -> WearableTypeEnum.entries.find { it.name == source } }
                        val deviceInfo =
                            deviceType?.let {
                                // A new DeviceIdentifyHelper is created on each call, and the icon
                                // is the deviceLogo of the info it returns. A null info gives
                                // ic_error.
                                DeviceIdentifyHelper().getDeviceInfo(application, it)
                            }
                        deviceInfo?.deviceLogo ?: R.drawable.ic_error
                    }
                }
                else -> R.drawable.ic_error
            }
        return imgId
    }

    /**
     * Returns the card title for a prescription type, reading strings in the Context's locale. Any
     * unlisted type gives an empty string. nameWithDeviceBrand has a default value but comes
     * before context, so a call that leaves it out must pass context by name.
     */
    fun getNameFromCode(
        prescriptionType: String,
        prescriptionName: String?,
        measurementSource: String?,
        nameWithDeviceBrand: Boolean = false,
        context: Context,
    ): String =
        when (prescriptionType) {
            "PHYSICAL_REHABILITATION" ->
                context.getString(
                    R.string.onBoardingViewTitleCardExercise,
                )
            "EDUCATIONAL_PLAN" ->
                context.getString(
                    R.string.onBoardingViewTitleCardEducationalPlan,
                )
            "QUESTIONNAIRES" ->
                context.getString(
                    R.string.onBoardingViewTitleCardQuestionnaire,
                )
            "BIOMETRIC_PARAMETER" -> {
                if ("MANUALBIO" == measurementSource) {
                    // For MANUALBIO, the title is R.string.register formatted with
                    // prescriptionName. Any other source, including null, goes through the device
                    // lookup below.
                    context.getString(R.string.register, prescriptionName)
                } else {
                    // The same name match as getImgFromCode: a source that is not a
                    // WearableTypeEnum name gives no device info.
                    val deviceType = measurementSource?.let { source -> WearableTypeEnum.entries.find { it.name == source } }
                    val deviceInfo =
                        deviceType?.let {
                            // Here getDeviceInfo receives the Context directly, whereas
                            // getImgFromCode passes the Application.
                            DeviceIdentifyHelper().getDeviceInfo(
                                context,
                                it,
                            )
                        }
                    // With nameWithDeviceBrand, the result is the device's prescription name and
                    // its brand joined by one space.
                    if (nameWithDeviceBrand) {
                        "${deviceInfo?.devicePrescriptionName} ${deviceInfo?.deviceBrand}"
                    } else {
                        // Without the brand, the result is only the device's prescription name, or
                        // an empty string when no device info was found.
                        deviceInfo?.devicePrescriptionName ?: ""
                    }
                }
            }
            else -> ""
        }
}
