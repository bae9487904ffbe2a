/*
 * Contract for presenting a group of History entries: a title, rows of label-to-value pairs, and a
 * navigation step that returns the given controller.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context

import androidx.navigation.NavController

import com.example.apputente.data.models.local.history.History

interface HistoryTypeHandler{
    fun getTitle(recordGroup: List<History>, context: Context): String
    fun getListOfValue(recordGroup: List<History>, context: Context): List<Map<String, Pair<String, String>>>

    fun navigationTo(recordGroup: List<History>, navController: NavController): NavController
}
