/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" text and does year arithmetic against the current clock:
 * whole years of age from a birthday, and the date a given number of years back.
 */
package sdk.device;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(date);
    }

    @SuppressWarnings("deprecation")
    public static int getAgeYears(Date birthday) {
        Date nowDate = new Date();
        // Starts from the calendar-year difference and takes off one if this year's birthday has
        // not come yet, so 15 June 1990 checked on 1 March 2024 gives 34 - 1 = 33.
        int age = nowDate.getYear() - birthday.getYear();
        if (nowDate.getMonth() < birthday.getMonth()
                || (nowDate.getMonth() == birthday.getMonth() && nowDate.getDate() < birthday.getDate())) {
            age--;
        }
        return age;
    }

    public static Date getDateYearsAgo(int yearsAgo) {
        Calendar cal = Calendar.getInstance();
        // Only the year changes, while month, day and time keep their current values.
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - yearsAgo);

        return cal.getTime();
    }
}
