/*
 * Splits a Date into calendar fields through one Calendar in the default time zone and locale.
 */
package doac;

import java.util.Calendar;
import java.util.Date;

public abstract class DateUtils {

    /** The calendar fields of a date in the phone's time zone; months count from 1. */
    public static class DateFields {
        /**
         * Each DateFields owns its own Calendar, set once in the constructor; the getters only
         * read it.
         */
        private final Calendar calendar = Calendar.getInstance();

        public DateFields(Date date) {
            calendar.setTime(date);
        }

        public int year() {
            return calendar.get(Calendar.YEAR);
        }

        public int month() {
            // Calendar.MONTH counts January as 0, so the +1 gives 1 for January and 12 for
            // December.
            return calendar.get(Calendar.MONTH) + 1;
        }

        public int day() {
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        public int hour() {
            // HOUR_OF_DAY is the 24-hour field: 3 pm reads 15.
            return calendar.get(Calendar.HOUR_OF_DAY);
        }

        public int minute() {
            return calendar.get(Calendar.MINUTE);
        }

        public int second() {
            return calendar.get(Calendar.SECOND);
        }
    }
}
