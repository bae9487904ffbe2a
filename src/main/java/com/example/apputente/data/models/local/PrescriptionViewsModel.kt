package com.example.apputente.data.models.local

import com.example.apputente.common.configuration.enums.PrescriptionViewOrigin
import com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews.PrescriptionViews
import java.time.LocalDateTime

/**
 * Only uniqueWebId is a var, so it can be reassigned after construction while the other fields
 * stay fixed.
 */
data class PrescriptionViewsModel (
    val webId: String, //Id da prescrição dada na API
    var uniqueWebId: String, //Id da prescrição dada pela API +Código do paciente
    val count: Int, //Número de vezes em que esta prescrição foi vista
    val origin: PrescriptionViewOrigin, //Origem da visualização da prescrição
    val updatedAt: LocalDateTime //Data em que esta prescrição foi vista
) {
    companion object {
        /**
         * valueOf is case-sensitive and throws IllegalArgumentException when the stored origin
         * text matches no PrescriptionViewOrigin name, so one unknown value fails this conversion.
         */
        fun from(entity: PrescriptionViews): PrescriptionViewsModel {
            return PrescriptionViewsModel(
                webId = entity.webId,
                uniqueWebId = entity.uniqueWebId,
                count = entity.count,
                origin = PrescriptionViewOrigin.valueOf(entity.origin),
                updatedAt = entity.updatedAt
            )
        }
    }
}
