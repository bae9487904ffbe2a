package com.example.apputente.data.models.local.measurementDb.measurementRecord

import androidx.room.Dao
import com.example.apputente.data.generic.GenericDaoDB

/**
 * Dao Interface Class For Measurement Entity.
 * All operations come from GenericDaoDB.
 */
@Dao
interface MeasurementRecordDao : GenericDaoDB<MeasurementRecord>  {
}
