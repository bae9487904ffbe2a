/*
 * Declares resource lookups that mirror Android's Resources and Context: strings with or without
 * format arguments, quantity strings, styled and markdown text, colors, layout direction, clock
 * format, locale and package name. Callers pass resource IDs as Int, and implementations supply
 * the actual values.
 */
package com.meldalio.resources.tools

import java.util.Locale

interface ResourceProvider {

    //region from android.content.res.Resources

    fun getString(stringResId: Int): String
    fun getString(stringResId: Int, vararg formatArgs: Any): String

    fun getQuantityString(stringResId: Int, quantity: Int): String
    fun getQuantityString(stringResId: Int, quantity: Int, vararg formatArgs: Any): String

    fun getText(stringResId: Int): CharSequence
    fun getMarkdown(stringResId: Int): CharSequence
    fun getMarkdown(stringResId: Int, vararg formatArgs: Any): CharSequence

    fun getColor(colorResId: Int): Int

    val isRightToLeftLayout: Boolean

    val is24HourFormat: Boolean
    val locale: Locale

    //endregion

    //region from android.content.Context
    val packageName: String
    //endregion
}
