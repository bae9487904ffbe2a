/*
 * Gson TypeToken for PatientCredentials, letting JSON be parsed into that local model type.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.data.models.local.authentication.PatientCredentials
import com.google.gson.reflect.TypeToken

class MockApiServiceValidatePatientDataFromJson1: TypeToken<PatientCredentials> ()
