package com.example.apputente.common.helpers

/**
 * Only description and iconDrawable lack defaults; changing the var ids changes hashCode.
 */
data class QuestionnaireResources(
    var id: Long? = null,
    var prescriptionId: String? = null,
    var prescriptionCode: Long? = null,
    var templateId: String? = null,
    val type: String? = null,
    val title:String?= null,
    val description: String,
    val iconDrawable: Int
)
