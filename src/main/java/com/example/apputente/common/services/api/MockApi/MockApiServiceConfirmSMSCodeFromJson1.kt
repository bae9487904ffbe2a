/*
 * Gson TypeToken for SMSCodeRequestDTO, letting JSON be parsed into that type.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.data.models.dto.authentication.SMSCodeRequestDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceConfirmSMSCodeFromJson1: TypeToken<SMSCodeRequestDTO>()
