/*
 * Contract returning a list of verification step DTOs, one per pre-search check.
 */
package com.example.apputente.business.measurement

import com.example.apputente.data.models.dto.measurement.VerificationStepDTO

interface VerificationBeforeDeviceSearchRepository {

    fun getVerificationBeforeDeviceSearch(): List<VerificationStepDTO>

}
