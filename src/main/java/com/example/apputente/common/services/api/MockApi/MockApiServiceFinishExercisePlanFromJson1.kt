/*
 * Gson TypeToken for ApiResponse<Unit>, a response whose data carries no value.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.google.gson.reflect.TypeToken

class MockApiServiceFinishExercisePlanFromJson1  : TypeToken<ApiResponse<Unit>> ()
