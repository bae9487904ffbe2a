/*
 * Chooses which button label page 2 of onboarding displays.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

enum class PageType {
    INSTRUCTION,
    INTRODUCTION,
}
