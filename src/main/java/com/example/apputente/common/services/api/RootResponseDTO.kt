/*
 * Generic response wrapper: optional data plus success flag, code, message, failure type and extra
 * values.
 */
package com.example.apputente.common.services.api

data class RootResponseDTO<T> (
    val data: T?,
    val success: Boolean,
    val code: String?,
    val message: String?,
    val failureType: Int?,
    val values: Any?
)
