/*
 * Gson TypeToken that keeps the generic type ApiResponse<Boolean> available at runtime.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.google.gson.reflect.TypeToken

class MockApiServiceReadNotificationFromJson1  : TypeToken<ApiResponse<Boolean>> ()
