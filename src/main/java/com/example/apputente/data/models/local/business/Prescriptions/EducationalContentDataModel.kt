/*
 * Converts educational content details, taken either from a stored database entity or from a
 * network content-item DTO, into one immutable model keyed by webId. The entity path tolerates
 * null and copies fields one to one. The DTO path flattens the nested subject into the two theme
 * fields and uses an empty goal text when objective is null.
 */
package com.example.apputente.data.models.local.business.Prescriptions

import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData

data class EducationalContentDataModel(
    val title: String,
    val description: String,
    val goalText: String,
    val assetUrl: String,
    val theme: String,
    val themeAssetUrl: String,
    val webId: String
) {
    companion object {
        /**
         * Returns null for a null entity, so callers that map lists can use mapNotNull to drop
         * missing rows instead of failing.
         */
        fun from(entity: EducationalContentData?): EducationalContentDataModel? {
            if (entity == null) {
                return null
            }
            return EducationalContentDataModel(
                title = entity.title,
                description = entity.description,
                goalText = entity.goalText,
                assetUrl = entity.assetUrl,
                theme = entity.theme,
                themeAssetUrl = entity.themeAssetUrl,
                webId = entity.webId
            )
        }

        /**
         * webId comes from itemId, the same key that EducationalPlanPrescriptionModel uses to pair
         * stored content with this data.
         */
        fun from(dto: EducationalPlanResponseDTO.ContentItemDTO): EducationalContentDataModel {
            return EducationalContentDataModel(
                title = dto.itemTitle,
                description = dto.description,
                goalText = dto.objective ?: "",
                assetUrl = dto.imageURL,
                theme = dto.subject.title,
                themeAssetUrl = dto.subject.imageURL,
                webId = dto.itemId
            )
        }
    }
}
