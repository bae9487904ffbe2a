/*
 * Asks PatientManager to fetch patient info, ignoring whatever the call returns.
 */
package com.example.apputente.presentation.viewmodel.authentication

import com.example.apputente.common.patientManager.PatientManager

internal suspend fun LoginPinViewModel.loadPatientInfo() {
    PatientManager.getPatientInfo()
}
