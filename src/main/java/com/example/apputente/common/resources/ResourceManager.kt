package com.example.apputente.common.resources

import android.content.Context

/**
 * Resolves the app's strings for classes that hold no screen, such as the device classes.
 */
class ResourceManager(private val context: Context) {
    /**
     * An unknown id throws Resources.NotFoundException; the text follows the context's locale.
     */
    fun getString(id: Int): String = context.getString(id)
}
