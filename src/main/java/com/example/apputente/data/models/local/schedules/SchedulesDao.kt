/*
 * Room queries that read schedules by prescription, added to the shared insert, update and delete
 * of GenericDaoDB.
 */
package com.example.apputente.data.models.local.schedules

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface SchedulesDao : GenericDaoDB<Schedules> {

    @Query("SELECT * FROM Schedules WHERE prescription_id = :prescriptionDbId")
    suspend fun getSchedulesForPrescription(prescriptionDbId: Int): List<Schedules>

    /**
     * Weekday and start date match only by exact text; returns null when no row matches and one
     * row if several do.
     */
    @Query("SELECT * FROM Schedules WHERE prescription_id = :prescriptionDbId AND day_of_week = :dayOfWeek AND start_date = :startDate")
    suspend fun getScheduleForPrescriptionAndDay(prescriptionDbId: Int, dayOfWeek: String, startDate: String): Schedules?

    @Query("SELECT * FROM Schedules WHERE prescription_id IN (:prescriptionDbIds)")
    suspend fun getSchedulesForPrescriptionsWithIn(prescriptionDbIds: List<Int>): List<Schedules>
}
