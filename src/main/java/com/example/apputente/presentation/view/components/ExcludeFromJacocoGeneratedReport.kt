package com.example.apputente.presentation.view.components

/**
 * Marks code that the coverage report leaves out; JaCoCo skips what carries an annotation whose
 * name contains "Generated".
 */
@Retention(AnnotationRetention.BINARY)
annotation class ExcludeFromJacocoGeneratedReport
