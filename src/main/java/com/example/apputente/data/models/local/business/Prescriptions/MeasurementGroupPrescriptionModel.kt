/*
 * Builds measurement-group prescriptions: each is an ACTIVE PrescriptionModel that also carries a
 * measurement type, a wearable type, an optional device and a list of measurement prescriptions.
 * Five companion from overloads map API response DTOs, daily DTOs, stored group records and a
 * parent prescription into this model. Every overload returns null when MeasurementTypeEnum.from
 * yields no group type. Child measurements are mapped with mapNotNull, so items that cannot be
 * converted are dropped without failing the group. Only the suspend overload reads from
 * DatabaseManager repositories.
 */
package com.example.apputente.data.models.local.business.Prescriptions

import com.example.apputente.business.measurement.MeasurementTypeEnum
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.data.models.dto.daily.DailyPrePlanMeasurementsExerciseDTO
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.programsInformation.PrescriptionResponseDTO
import com.example.apputente.data.models.local.business.MeasurementPrescriptionModel
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.prescriptionDb.MeasurementGroupWithDetails

/**
 * Status is fixed to ACTIVE for every instance built here, and device defaults to null because
 * none of the from overloads set it.
 */
class MeasurementGroupPrescriptionModel(
	var groupType: MeasurementTypeEnum,
	var deviceType: WearableTypeEnum,
	var measurements: List<MeasurementPrescriptionModel>,
	var device: IWearable? = null,
	prescriptionId: String,
	name: String,
	eventHubPrescriptionId: Long? = null,
	schedules: List<ScheduleModel>,
	periodCode: PeriodTypeEnum?
) : PrescriptionModel(
	prescriptionId = prescriptionId,
	eventHubPrescriptionId = eventHubPrescriptionId,
	name = name,
	schedules = schedules,
	status = Status.ACTIVE,
	periodCode = periodCode

){
	// region - Companion Object

	companion object {
		/**
		 * Maps a program prescription response. A missing groupMeasurement list yields no
		 * measurements, and schedules and periodCode come from the caller.
		 */
		fun from(
			prescriptionDTO: PrescriptionResponseDTO,
			schedules: List<ScheduleModel> = emptyList(),
			periodCode: PeriodTypeEnum? = null
		): MeasurementGroupPrescriptionModel? {

			val groupType = MeasurementTypeEnum.from(prescriptionDTO.code) ?: return null

			val deviceType = WearableTypeEnum.from(prescriptionDTO.measurementSource?.code)

			return MeasurementGroupPrescriptionModel(
				groupType = groupType,
				deviceType = deviceType,
				measurements = prescriptionDTO.groupMeasurement?.mapNotNull { MeasurementPrescriptionModel.from(it)  } ?: emptyList(),
				prescriptionId = prescriptionDTO.id,
				name = prescriptionDTO.description,
				eventHubPrescriptionId = prescriptionDTO.eventHubPrescriptionId,
				schedules = schedules,
				periodCode = periodCode
			)
		}

		/**
		 * Maps a stored group record. The caller supplies the prescription id and the event hub
		 * id, and periodCode is always null here.
		 */
		fun from(
			prescriptionId: String,
			measurementGroupBD: MeasurementGroupWithDetails,
			schedules: List<ScheduleModel> = emptyList(),
			eventHubPrescriptionId: Long? = null
		): MeasurementGroupPrescriptionModel? {

			val groupType = MeasurementTypeEnum.from(measurementGroupBD.group.measurementGroupType) ?: return null

			val deviceType = WearableTypeEnum.from(measurementGroupBD.device?.type)

			// The name is the enum constant's name for the stored group type, so valueOf is only
			// reached after from has accepted that type.
			return MeasurementGroupPrescriptionModel(
				groupType = groupType,
				deviceType = deviceType,
				measurements = measurementGroupBD.measurements.mapNotNull { MeasurementPrescriptionModel.from(it) },
				prescriptionId = prescriptionId,
				name = MeasurementTypeEnum.valueOf(measurementGroupBD.group.measurementGroupType).name,
				eventHubPrescriptionId = eventHubPrescriptionId,
				schedules = schedules,
				periodCode = null
			)
		}

		/**
		 * Unlike the other DTO overloads, this one also returns null when the DTO has no id, or
		 * when periodCode matches no PeriodTypeEnum name exactly; the comparison is
		 * case-sensitive.
		 */
		fun from(
			prescriptionDTO: DailyPrePlanMeasurementsExerciseDTO,
			schedules: List<ScheduleModel> = emptyList(),
			eventHubPrescriptionId: Long?
		): MeasurementGroupPrescriptionModel? {

			val groupType = MeasurementTypeEnum.from(prescriptionDTO.code) ?: return null

			val deviceType = WearableTypeEnum.from(prescriptionDTO.measurementSource.code)

			// The early returns inside the argument list run in argument order, after the
			// measurement list has been mapped, and they end from with null instead of building
			// the model.
			return MeasurementGroupPrescriptionModel(
				groupType = groupType,
				deviceType = deviceType,
				measurements = prescriptionDTO.groupMeasurements.mapNotNull { MeasurementPrescriptionModel.from(it)  },
				prescriptionId = prescriptionDTO.id ?: return null,
				name = prescriptionDTO.description,
				eventHubPrescriptionId = eventHubPrescriptionId,
				schedules = schedules,
				periodCode = PeriodTypeEnum.values().firstOrNull { it.name == prescriptionDTO.periodCode } ?: return null
			)
		}

		/**
		 * Reads type, source and measurements from biometricParameterDetails. When that object is
		 * absent, null is passed to MeasurementTypeEnum.from and measurements fall back to an
		 * empty list.
		 */
		fun from(
			prescriptionDTO: DailyPrescriptionDTO,
			schedules: List<ScheduleModel> = emptyList(),
			periodCode: PeriodTypeEnum?
		): MeasurementGroupPrescriptionModel? {

			val groupType = MeasurementTypeEnum.from(prescriptionDTO.biometricParameterDetails?.clinicalDataTypeCode) ?: return null

			val deviceType = WearableTypeEnum.from(prescriptionDTO.biometricParameterDetails?.measurementSource?.code)

			// The DTO's own id becomes prescriptionId, while its prescriptionId field becomes
			// eventHubPrescriptionId.
			return MeasurementGroupPrescriptionModel(
				groupType = groupType,
				deviceType = deviceType,
				measurements = prescriptionDTO.biometricParameterDetails?.groupMeasurement?.mapNotNull { MeasurementPrescriptionModel.from(it)  } ?: emptyList(),
				prescriptionId = prescriptionDTO.id,
				name = prescriptionDTO.description,
				eventHubPrescriptionId = prescriptionDTO.prescriptionId,
				schedules = schedules,
				periodCode = periodCode
			)
		}

		/**
		 * Suspends because it queries the devices and measurement prescription repositories, so it
		 * must be called from a coroutine. Schedules are left empty, and the id, event hub id and
		 * period are taken from the parent prescriptionModel.
		 */
		suspend fun from(
			prescriptionModel : PrescriptionModel,
			measurementGroup: MeasurementGroupPrescriptions
		): MeasurementGroupPrescriptionModel? {

			// Resolve device; a missing device or type falls back to "UNKNOWN"
			var device = WearableTypeEnum.MANUALBIO
			measurementGroup.deviceId?.let {
				val deviceRepository = DatabaseManager.getInstance().devicesRepository
				// With no deviceId the group stays MANUALBIO. A stored device type that is not
				// exactly a WearableTypeEnum constant name also gives UNKNOWN.
				device = WearableTypeEnum.from(deviceRepository.getDeviceById(it)?.type ?: "UNKNOWN")
			}

			//Resolve a lista de objetos de medição com os enums
			val objetosDeMedidaResponse = DatabaseManager.getInstance().measurementPrescriptionRepository
			// Children are looked up by the group's measurementGroupPrescriptionsId, and a null
			// result gives an empty measurement list. These queries run before groupType is
			// checked, so they happen even when the method then returns null.
			val objetosDeMedida = objetosDeMedidaResponse.getMeasurementPrescriptions(measurementGroup.measurementGroupPrescriptionsId)

			//Tipo global da medição
			val groupType = MeasurementTypeEnum.from(measurementGroup.measurementGroupType) ?: return null


            // The name is the raw stored group type string, not a value mapped through the enum.
            return MeasurementGroupPrescriptionModel(
				groupType = groupType,
				deviceType = device,
				measurements = objetosDeMedida?.mapNotNull { MeasurementPrescriptionModel.from(it) } ?: emptyList(),
				prescriptionId = prescriptionModel.prescriptionId,
				name = measurementGroup.measurementGroupType,
				eventHubPrescriptionId = prescriptionModel.eventHubPrescriptionId,
				schedules = emptyList(),
				periodCode = prescriptionModel.periodCode
			)
		}
	}


	// endregion
}
