/*
 * Lists monitoring period codes, each tied to a full and a short Android string resource for
 * display, and resolves raw code text back to an entry. The lookup matches entry names
 * case-insensitively, so stored or received codes need not share the constant's casing.
 */
package com.example.apputente.common.configuration.enums

import androidx.annotation.StringRes
import pt.jalderel.spms.telemonitsns.R

/**
 * Both values are string resource ids, resolved against a Context or Resources when shown; they
 * are not the text itself.
 */
enum class MonitoringPeriodCodeEnum(
    @StringRes val descriptionResId: Int,
    @StringRes val shortDescriptionResId: Int

) {
    BEFORE_MEDICATION(R.string.before_medication, R.string.before_medication_short),
    BEFORE_SLEEP(R.string.before_sleep, R.string.before_sleep_short),
    BEFORE_LUNCH(R.string.before_lunch, R.string.before_lunch_short),
    BEFORE_EXERCISE(R.string.before_exercise, R.string.before_exercise_short),
    BEFORE_DINNER(R.string.before_dinner, R.string.before_dinner_short),
    BEFORE_SNACK(R.string.before_snack, R.string.before_snack_short),
    BEFORE_BREAKFAST(R.string.before_breakfast, R.string.before_breakfast_short),

    AFTER_SLEEP(R.string.after_sleep, R.string.after_sleep_short),
    AFTER_MEDICATION(R.string.after_medication, R.string.after_medication_short),
    AFTER_LUNCH(R.string.after_lunch, R.string.after_lunch_short),
    AFTER_EXERTION(R.string.after_exertion, R.string.after_exertion_short),
    AFTER_DINNER(R.string.after_dinner, R.string.after_dinner_short),
    AFTER_SNACK(R.string.after_snack, R.string.after_snack_short),
    AFTER_BREAKFAST(R.string.after_breakfast, R.string.after_breakfast_short),
    AFTER_EXERCISE(R.string.after_exercise, R.string.after_exercise_short),

    SLEEP(R.string.sleep, R.string.sleep_short),
    FASTING(R.string.fasting, R.string.fasting_short),
    RESTING(R.string.resting, R.string.resting_short),

    MORNING_PERIOD(R.string.morning_period, R.string.morning_period_short),
    NIGHT_PERIOD(R.string.night_period, R.string.night_period_short),
    AFTERNOON_PERIOD(R.string.afternoon_period, R.string.afternoon_period_short),
    NOSCHEDULE(R.string.no_schedule, R.string.no_schedule_short)

    ;
    companion object {
        fun fromString(code: String?): MonitoringPeriodCodeEnum? {
            // Null, empty or whitespace-only input yields null without scanning the entries.
            return if (code.isNullOrBlank()){
                null
            }
                else{
                // Matches the constant name ignoring case, e.g. "after_lunch" gives AFTER_LUNCH;
                // unknown text gives null because find returns null.
                entries.find { enum ->
                    enum.name.equals(code, ignoreCase = true)
                }
            }
        }
    }

}
