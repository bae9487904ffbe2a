/*
 * Generic response wrapper holding an optional payload, a success flag and nullable status
 * details.
 */
package com.example.apputente.common.services.api

/**
 * Only data has a default, so callers must pass every other field.
 */
data class ResponseDTO<T>(
    val data: T? = null,
    val success: Boolean,
    val code: String?,
    val message: String?,
    val failureType: String?,
    val values: Any?
)
