/*
 * Builds a display model for an educational plan prescription, and a null plan gives null. Each
 * content becomes an EducationalContentVisualModel with a 1-based position and a viewed flag taken
 * from the given view records. The content list stays mutable, so one content can later be marked
 * viewed by its index.
 */
package com.example.apputente.data.models.visualModels.EducationalPlan

import com.example.apputente.common.configuration.enums.PrescriptionViewOrigin
import com.example.apputente.data.models.local.PrescriptionViewsModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalPlanPrescriptionModel

data class EducationalPlanVisualModel(
    val id: String,
    val name: String,
    val isOrderMandatory: Boolean,
    val prescriptionViewOrigin: PrescriptionViewOrigin,
    var contents: MutableList<EducationalContentVisualModel>
){
    companion object{
        fun from(model: EducationalPlanPrescriptionModel?, contentViews: List<PrescriptionViewsModel>, prescriptionViewOrigin: PrescriptionViewOrigin): EducationalPlanVisualModel ?{
            if(model == null){
                return null
            }else{
                return EducationalPlanVisualModel(
                    model.prescriptionId,
                    model.name,
                    model.useOrder,
                    prescriptionViewOrigin,
                    model.content.mapIndexedNotNull { index, contentModel ->
                        val hasPlanViewedForContentToday = contentViews.any { it.uniqueWebId == contentModel.uniqueWebId && it.origin == PrescriptionViewOrigin.SCHEDULED }

                        // The position follows list order, so the third content gets position 3
                        // whatever its order field says.
                        val position = index + 1
                        // Viewed is true only if some view record has the same uniqueWebId and
                        // SCHEDULED origin.
                        EducationalContentVisualModel.from(contentModel,  hasPlanViewedForContentToday, position)
                    }.toMutableList()
                )

            }
        }
    }

    /**
     * Marca o conteúdo na posição [contentIndex] como visualizado.
     */
    fun setContentAsViewed(contentIndex: Int) {
        // Indexes out of range, negative ones included, are ignored and leave the list unchanged.
        if (contentIndex < 0 || contentIndex >= contents.size) {
            return
        }
        contents[contentIndex].viewed = true
    }
}
