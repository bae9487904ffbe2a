/*
 * Room data access for the device-program link table. It adds lookups and deletes by the
 * (deviceId, programId) pair to the generic DAO operations it inherits.
 */
package com.example.apputente.data.models.local.devicesDb.deviceProgram

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface DevicesProgramDao : GenericDaoDB<DevicesProgram> {

    /**
     * REPLACE only acts on a clash with an existing key. A row with id 0 is inserted with a newly
     * generated id, and the returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insert(deviceProgram: DevicesProgram): Long


    /**
     * Returns null when no row matches. If several rows share the pair, the first row the query
     * yields is returned.
     */
    @Query("SELECT * FROM DevicesProgram WHERE deviceId = :deviceId AND programId = :programId")
    suspend fun getDeviceProgram(deviceId: Int, programId: Int): DevicesProgram?

    @Query("SELECT * FROM DevicesProgram WHERE programId = :programId")
    suspend fun getDevicesByProgramId(programId: Int): List<DevicesProgram>

    @Query("DELETE FROM DevicesProgram WHERE deviceId = :deviceId AND programId = :programId")
    suspend fun deleteDeviceProgram(deviceId: Int, programId: Int)

    @Query("DELETE FROM DevicesProgram")
    suspend fun deleteAll()
}
