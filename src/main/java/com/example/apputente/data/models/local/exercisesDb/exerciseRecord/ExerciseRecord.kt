/*
 * Room entity for one measured exercise value, linked to its info record through infoRecordId,
 * with a name, a unit, a type and a completion flag.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseRecord

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Both timestamps default to build time, so a copy() keeps the old updatedAt unless it is set.
 */
@Entity(tableName = "ExerciseRecord")
data class ExerciseRecord (
    @PrimaryKey(autoGenerate = true)
    val exerciseRecordId : Int =  0,
    val infoRecordId : Int,
    val name: String,
    val value : String? = null,
    val isRealized : Boolean,
    val unit : String,
    val type : String,
    val createdAt : LocalDateTime = LocalDateTime.now(),
    val updatedAt : LocalDateTime = LocalDateTime.now()
)
