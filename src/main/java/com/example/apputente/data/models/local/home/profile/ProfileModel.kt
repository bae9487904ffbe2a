/*
 * Bundles a patient's identity, contact details, programs and questionnaire summaries into one
 * immutable value, where date of birth, phone and email may be null.
 */
package com.example.apputente.data.models.local.home.profile

import com.example.apputente.data.models.dto.patient.PatientProgramDTO
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireResumeModel

data class ProfileModel(
    val firtsLastInitialName: String,
    val name: String,
    val idNumber: Long,
    val dateBirth: String?,
    val nationality: String,
    val adress: String,
    val phone: String?,
    val email: String?,
    val programsList: List<PatientProgramDTO>,
    val totalQuestionnaire: Int,
    val questionnaireResumeModelList: List<QuestionnaireResumeModel>
)
