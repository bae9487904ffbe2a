/*
 * Builds the four bottom-navigation entries (today, history, my plan, profile) in display order,
 * resolving each title from string resources with the given context; only the first entry starts
 * selected.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context
import pt.jalderel.spms.telemonitsns.R

object BottomNavigationData {
    fun getBottomNavigationItem(context: Context): List<BottomNavigationItem> {
        return listOf(
            BottomNavigationItem(context.getString(R.string.today),   R.drawable.ic_home,   true),
            BottomNavigationItem(context.getString(R.string.history), R.drawable.ic_signal_cellular_alt, false),
            BottomNavigationItem(context.getString(R.string.my_plan), R.drawable.ic_article, false),
            BottomNavigationItem(context.getString(R.string.profile), R.drawable.ic_person, false),
        )
    }
}
