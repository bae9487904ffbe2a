/*
 * Room entity for one prescribed exercise, tied to its prescription through prescriptionId.
 * Amounts such as duration, repetitions, series, cooldown and weight are optional strings, so the
 * stored text is kept as given rather than as numbers.
 */
package com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * With autoGenerate and a default of 0, Room assigns the id on insert. createdAt takes the time
 * when the object is built, not when it is saved.
 */
@Entity(tableName = "ExercisePrescriptions")
data class ExercisePrescriptions (
    @PrimaryKey(autoGenerate = true)
    val exercisePrescriptionsId : Int = 0,
    val prescriptionId: Int,
    val type : String,
    val imagePath : String? = null,
    val iconPath : String? = null,
    val duration : String? = null,
    val repetitions : String? = null,
    val series : String? = null,
    val cooldownTime : String? = null,
    val weight : String? = null,
    val equipment : String? ,
    val objective : String,
    val instructions : String,
    val createdAt : LocalDateTime = LocalDateTime.now(),
    val updatedAt : LocalDateTime? = null,
)
