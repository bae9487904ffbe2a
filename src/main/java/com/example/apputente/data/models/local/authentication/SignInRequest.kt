package com.example.apputente.data.models.local.authentication

/**
 * What the app tells the care server when it asks for its app token: the phone it runs on and its
 * version.
 */
data class SignInRequest(
    val device: String,
    val appVersion: String
)
