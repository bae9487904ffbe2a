/*
 * Builds a display model for one educational content from the stored content record, and returns
 * null when the record is null. The caller supplies the viewed flag, while the overdue flag comes
 * from the record's start date. Both flags stay mutable, so holders can change them after
 * creation.
 */
package com.example.apputente.data.models.visualModels.EducationalPlan

import com.example.apputente.data.models.local.business.Prescriptions.EducationalContentModel
import java.time.LocalDate

data class EducationalContentVisualModel(
    val id: String,
    val uniqueWebId: String,
    val title: String,
    val description: String,
    val theme: String,
    val goal: String?,
    val image: String,
    var viewed: Boolean,
    var overdue: Boolean,
    val order: Int,
    val position: Int?
) {
    companion object {
        fun from(model: EducationalContentModel?, hasTodayView: Boolean, position: Int? = null): EducationalContentVisualModel?
        {
            if(model == null) {
                return null
            }else {
                // Only the date part is compared with today's date, so a start earlier today is
                // not overdue, while a start yesterday at 23:00 is.
                val isOverdue : Boolean = model.startDateTime.toLocalDate().isBefore(LocalDate.now())

                return EducationalContentVisualModel(
                    model.webId,
                    model.uniqueWebId,
                    model.contentData.title,
                    model.contentData.description,
                    model.contentData.theme,
                    model.contentData.goalText,
                    model.contentData.assetUrl,
                    hasTodayView,
                    isOverdue,
                    model.order,
                    position ?: model.order
                )
            }
        }
    }
}
