/*
 * Pairs a period code string with the IWearable device tied to it.
 */
package com.example.apputente.data.models.local.exercises

import com.example.apputente.common.devices.interfaces.IWearable

data class Measurement(
    val periodCode: String,
    val device: IWearable
)
