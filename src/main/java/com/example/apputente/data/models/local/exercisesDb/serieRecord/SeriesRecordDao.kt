/*
 * Room DAO for SeriesRecord rows, relying entirely on the generic DAO operations it extends.
 */
package com.example.apputente.data.models.local.exercisesDb.serieRecord

import androidx.room.Dao
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface SeriesRecordDao : GenericDaoDB<SeriesRecord>
