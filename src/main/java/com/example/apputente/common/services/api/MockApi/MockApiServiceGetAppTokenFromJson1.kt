/*
 * Gson TypeToken for TokenAuthDTO, a plain type with no ApiResponse wrapper.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.data.models.dto.authentication.TokenAuthDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceGetAppTokenFromJson1 : TypeToken<TokenAuthDTO>()
