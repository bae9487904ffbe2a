package com.example.apputente.common.resources

import android.content.Context
import javax.inject.Inject

/**
 * Hands the application context to whatever needs the app's strings outside a screen.
 */
class StringResourcesProvider @Inject constructor(private val context: Context)
