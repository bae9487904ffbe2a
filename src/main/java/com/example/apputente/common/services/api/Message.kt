package com.example.apputente.common.services.api

/**
 * One message the care server attaches to a login or SMS-code answer.
 */
data class Message(val code: String?, val description: String?)
