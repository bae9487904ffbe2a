package com.example.apputente.common.dialogs

/**
 * One title and its description, shown as an item of the title and description list sheet.
 */
data class TitleDescriptionModel(val title: String, val description: String)
