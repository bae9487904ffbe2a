package com.example.apputente.common.services.api

/**
 * The envelope every care-server answer comes in: the same shape as [ResponseDTO], under the name
 * the API layer uses.
 */
typealias ApiResponse<T> = ResponseDTO<T>
