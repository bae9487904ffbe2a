/*
 * Holds two nullable names, a professional's and an organization's, as one data class.
 */
package com.example.apputente.data.models.dto.profile

data class ProgramDetailJSON(
    val ProfessionalName: String?,
    val OrganizationName: String?
)
