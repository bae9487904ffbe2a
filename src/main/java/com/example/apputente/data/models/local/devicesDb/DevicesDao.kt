/*
 * Room DAO that adds Devices lookups by id and by type, plus a partial update keyed on type, to
 * the generic DAO operations.
 */
package com.example.apputente.data.models.local.devicesDb

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB
import java.time.LocalDateTime

@Dao
interface DevicesDao : GenericDaoDB<Devices> {
	@Query("SELECT * FROM Devices WHERE id = :id")
	suspend fun getDeviceById(id: Int): Devices?

	@Query("SELECT * FROM Devices WHERE type = :type")
	suspend fun getDeviceByType(type: String?): Devices?

	// Null arguments keep the stored values
	@Query(
		"""
		UPDATE Devices
		SET is_sent = COALESCE(:isSent, is_sent),
			paired_at = COALESCE(:pairedAt, paired_at),
			updated_at = CURRENT_TIMESTAMP
		WHERE type = :type
	"""
	)
	/**
	 * Updates every row with the given type; updated_at comes from the database clock, not from
	 * the caller.
	 */
	suspend fun updateDeviceStatus(
		type: String,
		pairedAt: LocalDateTime? = null,
		isSent: Boolean? = null
	)
}
