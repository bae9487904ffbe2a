/*
 * Pairs each weekday with a numeric string key and a localized name resource. Sunday is "1" and
 * Saturday is "7".
 */
package com.example.apputente.presentation.viewmodel.onboardingPlan

import android.content.Context
import androidx.annotation.StringRes
import pt.jalderel.spms.telemonitsns.R

enum class DayOfWeekEnum(
    val weekNumber: String,
    @StringRes val weekNameId: Int
) {
    MONDAY("2", R.string.onBoardingViewDayOfWeekMonday),
    TUESDAY("3", R.string.onBoardingViewDayOfWeekTuesday),
    WEDNESDAY("4", R.string.onBoardingViewDayOfWeekWednesday),
    THURSDAY("5", R.string.onBoardingViewDayOfWeekThursday),
    FRIDAY("6", R.string.onBoardingViewDayOfWeekFriday),
    SATURDAY("7", R.string.onBoardingViewDayOfWeekSaturday),
    SUNDAY("1", R.string.onBoardingViewDayOfWeekSunday);

    companion object {

        /**
         * associate keeps declaration order, so the map runs Monday ("2") through Sunday ("1").
         * The keys are distinct, so no entry overwrites another.
         */
        fun getAllNames(context: Context): Map<String, String> {
            return entries.associate { dowe ->
                dowe.weekNumber to context.getString(dowe.weekNameId)
            }
        }
    }
}
