/*
 * Room DAO for MeasurementPrescription rows: inherits generic operations from GenericDaoDB and
 * adds one query listing a group's measurements.
 */
package com.example.apputente.data.models.local.measurementDb.measurementsPrescription

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface MeasurementsPrescriptionsDao: GenericDaoDB<MeasurementPrescription> {
    /**
     * Returns an empty list when no row carries that group id.
     */
    @Query("SELECT * FROM MeasurementPrescription WHERE measurementGroupPrescriptionsId = :measurementGroupPrescriptionsId")
    suspend fun getMeasurementPrescriptions(measurementGroupPrescriptionsId: Int) : List<MeasurementPrescription>

}
