/*
 * Wraps a single mobile device identifier for a sign-out request.
 */
package com.example.apputente.data.models.local.authentication

data class SignOutRequest(
    val mobileDeviceIdentifier: String)
