/*
 * Turns readings received as byte arrays into JSON along two paths, and keeps the sync timestamps
 * used to re-date stored records. On the stored-record path, setSyncTime fills two static
 * timestamps, one from local preferences and one from the cloud. buildOfflineDataJson then decodes
 * each record's date bytes and passes the date through correctDate, which reads those timestamps
 * and the two 2023 lookup tables; dates that fail isInvalidDate are replaced, and one JSON object
 * is emitted per record. syncPoTime saves the current time locally and uploads a timestamp, so a
 * later setSyncTime can read it back. On the live path, parseOnlineData unpacks one frame into
 * eight integers, and convertToJson turns them into JSON while carrying the last accepted pi value
 * between calls in a static field.
 */
package com.ellelor.communication.ins;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellelor.communication.base.auth.SDKAuthPermissions;
import com.ellelor.communication.base.statistical.StatisticalManager;
import com.ellelor.communication.cloud.CommCloudSyncTime;
import com.ellelor.communication.cloud.sematext.LogUploadConfig;
import com.ellelor.communication.utils.ByteBufferUtil;
import com.ellelor.communication.utils.Log;
import com.ellelor.communication.utils.MD5;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so the sync timestamps, the preference handles and the last pi value
 * below are shared by every caller and every thread that uses this class.
 */
class POMethod {

    /**
     * Loads both reference timestamps that correctDate compares: the local one is read from
     * preferences under the given key, and the cloud one is downloaded for the same key. Call it
     * before buildOfflineDataJson so the correction works from values for this device and not from
     * whatever an earlier call left in the fields.
     */
    static void setSyncTime(Context context, String packageName) {
        Log.p("POMethod", Log.Level.VERBOSE, "setSyncTime", packageName);
        localSyncTime = getHistoryTime(context, packageName);
        // uploadSyncTime writes this preference from Date.getTime() in milliseconds, so integer
        // division by 1000 gives whole seconds; a stored 12345 becomes 12. The default of 0, used
        // when nothing was stored, stays 0.
        localSyncTime = localSyncTime / 1000;
        // The method returns before the download only when log upload is enabled, a license model
        // exists, and that model disallows log upload. In that case cloudSyncTime keeps the value
        // from the previous call, or 0 if it was never set. In every other case, including a null
        // license model, the cloud value is refreshed.
        if (LogUploadConfig.enabled) {
            if (SDKAuthPermissions.mLicenseModel != null) {
                if (!SDKAuthPermissions.mLicenseModel.isEnableUploadLog()) {
                    return;
                }
            }

        }
        // downloadSyncTime returns 0 on a failed request or an exception, so after a failed
        // download correctDate picks the local value unless the local value is also 0.
        cloudSyncTime = downloadSyncTime(context, packageName);

    }

    /**
     * Local sync time in seconds from the last setSyncTime; correctDate reads it.
     */
    private static long localSyncTime;
    /**
     * Cloud sync time as returned by CommCloudSyncTime.getSyncTime, or 0 after a failed download;
     * correctDate uses whichever of the two fields is larger.
     */
    private static long cloudSyncTime;

    // For codes 100-104 the record date is shifted relative to the latest known sync time
    private static String correctDate(Context context, String mac, String packageName, String date) {
        // date must be "date time" with a single space, as bytesToDateString builds it. A string
        // without a space throws ArrayIndexOutOfBoundsException here. starttime and endtime start
        // as the two halves and are replaced only on the branches below.
        String starttime = date.split(" ")[0];
        String endtime = date.split(" ")[1];
        String lastTime = "";
        // Only these five exact packageName strings lead to any correction; any other value, such
        // as "105", returns the record date unchanged.
        if (packageName.equals("100") || packageName.equals("101") || packageName.equals("102") || packageName.equals("103") || packageName.equals("104")) {

            // The later of the two sync timestamps becomes the reference. On a tie, including both
            // being 0, the cloud value is used.
            if (localSyncTime > cloudSyncTime) {
                lastTime = ByteBufferUtil.TS2String(localSyncTime);
            } else {
                lastTime = ByteBufferUtil.TS2String(cloudSyncTime);
            }

            // oldDate is the day part of the sync reference and newDate the day part of the
            // record, both "yyyy-MM-dd". Each one is looked up as a key of the code table, which
            // holds only 2023 keys with months 00 to 11.
            String oldDate = lastTime.split(" ")[0];

            String newDate = date.split(" ")[0];
            int oldDateID = codeToId(oldDate);
            int newDateID = codeToId(newDate);
            // Three outcomes follow. If both days are found, the day-number arithmetic at the
            // bottom runs. If only the record day is found, the sync day is shifted and looked up
            // again. If the record day is not found, the date is kept as it is, whatever the sync
            // day was.
            if (oldDateID == -1 || newDateID == -1) {
                if (oldDateID == -1 && newDateID != -1) {
                    // These fixed offsets assume lastTime has the form "yyyy-MM-dd HH:mm:ss". A
                    // shorter string throws StringIndexOutOfBoundsException and a non-digit field
                    // throws NumberFormatException; neither is caught in this method.
                    String year_last_str = lastTime.substring(0, 4);
                    String month_last_str = lastTime.substring(5, 7);
                    String day_last_str = lastTime.substring(8, 10);

                    int year = Integer.valueOf(year_last_str);
                    int month = Integer.valueOf(month_last_str);
                    int day = Integer.valueOf(day_last_str);

                    // The sync date is moved by an amount chosen by its month, then looked up in
                    // the code table again. For example, "2022-03-15" becomes month 4, day 16,
                    // giving "2022-04-16"; that has no key, so the record keeps its own date.
                    // Months 2, 4, 6, 9 and 11 fall to the default and keep their values
                    // unchanged.
                    switch (month) {
                        case 3:
                        case 5:
                        case 8:
                        case 10:
                            if (month == 12) {
                                year++;
                            }
                            month++;
                            month = month % 12;
                            if (month == 0) {
                                month = 12;
                            }

                            day++;
                            day = day % 31;
                            break;

                        // Example: day 29 of month 1 becomes day 32, and 32 % 31 = 1, so
                        // "2022-01-29" turns into "2022-02-01". Day 28 would become 31, and 31 %
                        // 31 leaves 0.
                        case 1:
                            if (month == 12) {
                                year++;
                            }
                            month++;
                            month = month % 12;
                            if (month == 0) {
                                month = 12;
                            }

                            day = day + 3;
                            day = day % 31;
                            break;

                        // Only the month moves here. day % 31 leaves days 1 to 30 as they are and
                        // turns 31 into 0, so "2022-07-31" becomes "2022-08-00".
                        case 7:
                            if (month == 12) {
                                year++;
                            }
                            month++;
                            month = month % 12;
                            if (month == 0) {
                                month = 12;
                            }

                            day = day % 31;

                            break;

                        // This case moves a date into the next year, where it can match a 2023
                        // key. "2022-12-20" becomes year 2023, month 0, day 20, giving
                        // "2023-00-20", which maps to 3640. Day 31 gives month 1, day 0 instead,
                        // so "2022-12-31" becomes "2023-01-00", which maps to 3651.
                        case 12:
                            if (month == 12) {
                                year++;
                            }

                            if (day < 31) {
                                month = 0;

                            } else {
                                month = 1;
                            }

                            day = day % 31;

                            break;
                        default:

                            break;
                    }

                    // The year is never padded and the table holds only 2023, so the rebuilt date
                    // can match a key only when the shifted year is 2023.
                    String year_last_temp_str = String.valueOf(year);
                    String month_last_temp_str = String.valueOf(month);
                    String day_last_temp_str = String.valueOf(day);

                    // A single-digit month or day gets a leading zero, so the rebuilt string has
                    // the "yyyy-MM-dd" shape of the table keys; month 0 becomes "00", and the
                    // table has keys for it.
                    if (month_last_temp_str.length() == 1) {
                        month_last_temp_str = "0" + month_last_temp_str;
                    }
                    if (day_last_temp_str.length() == 1) {
                        day_last_temp_str = "0" + day_last_temp_str;
                    }

                    String lastDate = year_last_temp_str + "-" + month_last_temp_str + "-" + day_last_temp_str;
                    int lastDateID = codeToId(lastDate);

                    // If the shifted date has no key, starttime and endtime keep the record's own
                    // halves set at the top.
                    if (lastDateID != -1) {
                        // The record is compared with the shifted date joined to the sync time of
                        // day; both strings are converted by ByteBufferUtil.String2TS.
                        Long nowStack = ByteBufferUtil.String2TS(date);
                        Long lastStack = ByteBufferUtil.String2TS(lastDate + " " + lastTime.split(" ")[1]);

                        // Continuing the December example: lastDateID is 3640, and a record dated
                        // "2023-01-05" gives newDateID 3656. If the record is judged later,
                        // addDays("2022-12-20", 16) yields "2023-01-05".
                        if (nowStack > lastStack) {

                            // The new date is the sync date moved forward by the code-day
                            // distance from the shifted sync code to the record code.
                            starttime = addDays(oldDate, newDateID - lastDateID);
                            endtime = date.split(" ")[1];
                        } else {

                            // When the record is not later, its day is replaced by the sync day
                            // and its own time of day is kept. A sync time of "2022-12-20
                            // 09:00:00" and a record time of "07:30:00" give "2022-12-20
                            // 07:30:00".
                            starttime = lastTime.split(" ")[0];
                            endtime = date.split(" ")[1];
                        }

                    }
                } else {

                    // The record day has no key in the code table, so both halves are kept, even
                    // when the sync day was found.
                    starttime = date.split(" ")[0];
                    endtime = date.split(" ")[1];
                }

            } else {
                // Both days were found, so the full record string and the full sync string are
                // compared as timestamps through ByteBufferUtil.String2TS.
                Long nowStack = ByteBufferUtil.String2TS(date);
                Long lastStack = ByteBufferUtil.String2TS(lastTime);

                if (nowStack > lastStack) {

                    // Example: sync "2023-02-05 10:00:00" gives oldDateID 3684, and record
                    // "2023-02-10 12:00:00" gives newDateID 3689. dateToId("2023-02-05") is 3688,
                    // so 3688 + 5 = 3693, and idToDate returns "2023-02-10". If oldDate is not a
                    // value in the date table, dateToId gives -1, the sum stays below 3653, and
                    // the start comes back empty.
                    starttime = (dateToId(oldDate) + (newDateID - oldDateID)) + "";
                    starttime = idToDate(starttime);
                    endtime = date.split(" ")[1];
                } else {

                    // This is the same fallback as the other branch: the sync day replaces the
                    // record day, and the record's time of day is kept.
                    starttime = lastTime.split(" ")[0];
                    endtime = date.split(" ")[1];
                }
            }
        } else {
            // Any other packageName passes straight through; the result is the input rebuilt from
            // its two halves.
            starttime = date.split(" ")[0];
            endtime = date.split(" ")[1];
        }
        // The result keeps the "day time" shape of the input, joined by one space, which
        // isInvalidDate then reads at fixed positions.
        return starttime + " " + endtime;
    }

    /**
     * Shifts a "yyyy-MM-dd" date by a signed number of days through Calendar, so the month and
     * year roll over correctly; "2022-12-20" plus 16 gives "2023-01-05", and a negative count
     * moves back. A string that cannot be parsed returns "" instead of throwing.
     */
    private static String addDays(String date, int days) {
        try {
            // The same formatter parses and formats, so the result has the input's shape.
            // Calendar.getInstance uses the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            c.add(Calendar.DAY_OF_MONTH, days);
            return sdf.format(c.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Combines the first three dot-separated fields of version into one number weighted 100, 10
     * and 1. It returns 1 when that number is at least num and -1 otherwise. "3.2.0" gives 320, so
     * comparing it with 320 returns 1, while "3.1.9" gives 319 and returns -1.
     */
    private static int compareVersion(String version, int num) {
        String regex = "\\d\\.\\d\\.\\d";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(version);
        // find() only needs a run of single-digit "d.d.d" somewhere in the string. With no such
        // run, as in "3.10.0", the method returns -1 without parsing anything.
        if (!matcher.find()) {
            return -1;
        }
        String[] versions = version.split("\\.");
        // The sum uses the string's own first three fields, not the matched run, so a longer field
        // still counts: "3.2.10" matches through "3.2.1" and gives 300 + 20 + 10 = 330.
        int versionInt = Integer.parseInt(versions[0]) * 100 + Integer.parseInt(versions[1]) * 10
                + Integer.parseInt(versions[2]);
        if (versionInt < num) {
            return -1;
        }
        return 1;
    }

    /**
     * Converts the stored records into a JSON string of the form {"offlineData":[...]}, one object
     * per record, in list order. Each record is read at fixed byte offsets: 0 to 5 hold the date,
     * 7 and 8 hold the two readings, and from 9 onward come either pi and a calibration byte or
     * pulse-wave pairs, depending on firmwareVersion. An empty list returns null.
     */
    static String buildOfflineDataJson(Context context, String mac, String packageName, String date, List<byte[]> offlinedata, String firmwareVersion) throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        if (offlinedata.size() <= 0) {

            return null;
        }
        for (byte[] items : offlinedata) {
            // Each byte is masked with 0xFF so values from 128 to 255 are read unsigned; without
            // the mask, 0xC8 would be read as -56 instead of 200.
            int spo = items[7] & 0xFF;
            int hr = items[8] & 0xFF;
            // The date goes through three steps in this order: the six date bytes are decoded, the
            // result is corrected against the sync timestamps, and the corrected string is
            // validated.
            String bydate = bytesToDateString(items);
            bydate = correctDate(context, mac, packageName, bydate);
            boolean invalid = isInvalidDate(bydate);

            // A date that fails validation is replaced by the current ByteBufferUtil.getTs value
            // formatted with TS2String, so the record is still emitted instead of being dropped.
            if (invalid) {
                bydate = ByteBufferUtil.TS2String(ByteBufferUtil.getTs());
            }

            // dataID is built from packageName, the blood-oxygen value as text and the date as a
            // long, then hashed with MD5.md5String. The heart-rate value is not part of it.
            long dateLong = ByteBufferUtil.BirthdayToLong(bydate);
            String dataID = ByteBufferUtil.getDataID(packageName, spo + "", dateLong);
            dataID = MD5.md5String(dataID);

            JSONObject offlineData = new JSONObject();
            offlineData.put("dataID", dataID);
            offlineData.put("measureDate", bydate);
            offlineData.put("bloodoxygen", spo);
            offlineData.put("heartrate", hr);

            // A firmware version that scores at least 320 on compareVersion's scale takes the pi
            // branch. Anything lower, or a version string that compareVersion rejects, takes the
            // pulse-wave branch.
            if (compareVersion(firmwareVersion, 320) > 0) {

                // Byte 9 holds pi in tenths: 37 becomes 3.7F, which is formatted as "3.7" and
                // parsed back, so the JSON value keeps exactly one decimal.
                int pi = items[9] & 0xFF;
                float b = pi / 10.0F;
                // Locale.US symbols force '.' as the decimal separator. Under a comma locale the
                // text would be "3,7", and Float.valueOf would throw. The "#.0" pattern drops the
                // leading zero, so 5 becomes ".5", which Float.valueOf still reads as 0.5.
                DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                String p = df.format(b);
                offlineData.put("pi", Float.valueOf(p));
                // Byte 10 is copied unsigned under "po3_time_calibration", with no scaling.
                int po3_calibration = items[10] & 0xFF;
                offlineData.put("po3_time_calibration", po3_calibration);
            } else {
                JSONArray arcs = new JSONArray();
                int j = 0;
                // Each sample is two bytes starting at offset 9, low byte first. The count is
                // (length - 9) / 2, so a 15-byte record yields three samples, and an odd trailing
                // byte is ignored. Bytes 0x34 and 0x12 give 52 + 18 * 256 = 4660.
                for (int i = 0; i < (items.length - 9) / 2; i++) {

                    // j always equals 2 * i, so each sample starts two bytes after the previous
                    // one.
                    arcs.put((items[9 + j] & 0xFF) + (items[9 + j + 1] & 0xFF) * 256);

                    j = j + 2;
                }
                offlineData.put("pulseWave", arcs);
            }

            // A statistics point of type 2 is recorded for each record, using its final date, mac
            // and packageName, before the record joins the array.
            StatisticalManager.getInstance().statisticalPoint(2, bydate, mac, packageName);

            array.put(offlineData);
        }

        // The array is wrapped under "offlineData", and the whole object is returned as a string,
        // not as a JSONObject.
        json.put("offlineData", array);
        return json.toString();

    }

    /**
     * Returns true when the year's digits do not start with "20", when the month is outside 1 to
     * 12 or the day falls outside that month's length, when the hour is above 24, or when the
     * minute or second is above 60. An exception while parsing, such as from a string shorter than
     * 19 characters or a non-digit field, is logged, and the date counts as valid.
     */
    private static boolean isInvalidDate(String bydate) {
        try {
            // Fields are cut at fixed positions and the separators are never checked, so
            // "2023/01/05 09:07:03" is read the same way as the dashed form.
            CharSequence day_of_month = bydate.subSequence(8, 10);
            CharSequence mouth = bydate.subSequence(5, 7);
            CharSequence year = bydate.subSequence(0, 4);
            CharSequence h = bydate.subSequence(11, 13);
            CharSequence m = bydate.subSequence(14, 16);
            CharSequence s = bydate.subSequence(17, 19);
            int year_temp = Integer.valueOf(year.toString());
            int mouth_temp = Integer.valueOf(mouth.toString());
            int days_of_month_temp = Integer.valueOf(day_of_month.toString());
            int hour = Integer.valueOf(h.toString());
            int minute = Integer.valueOf(m.toString());
            int second = Integer.valueOf(s.toString());
            long l = ByteBufferUtil.BirthdayToLong(bydate);

            // A decoded year byte of 23 gives 2023 and passes, while a byte of 120 gives 2120 and
            // fails, because only the integer's text is tested for a leading "20".
            if (!(String.valueOf(year_temp).startsWith("20"))) {

                return true;
            } else if (mouth_temp > 0 && mouth_temp <= 12) {
                // An empty branch means the date is valid so far. Months with 31 days accept days
                // 1 to 31, months with 30 days accept 1 to 30, and any other day falls through to
                // the final else, which returns true.
                if (((mouth_temp == 1) || (mouth_temp == 3) || (mouth_temp == 5) || (mouth_temp == 7) || (mouth_temp == 8) || (mouth_temp == 10) || (mouth_temp == 12))
                        && (days_of_month_temp > 0 && days_of_month_temp <= 31)) {

                } else if (((mouth_temp == 4) || (mouth_temp == 6) || (mouth_temp == 9) || (mouth_temp == 11))
                        && (days_of_month_temp > 0 && days_of_month_temp <= 30)) {

                } else if (mouth_temp == 2) {
                    // This is the Gregorian leap rule: divisible by 4 but not by 100, or divisible
                    // by 400. 2024 allows day 29, while 2023 and 2100 reject it.
                    if ((year_temp % 4) == 0 && (year_temp % 100) != 0 || (year_temp % 400) == 0) {
                        if (days_of_month_temp > 0 && days_of_month_temp <= 29) {

                        } else {

                            return true;
                        }
                    } else {
                        if (days_of_month_temp > 0 && days_of_month_temp <= 28) {

                        } else {

                            return true;
                        }
                    }
                } else {

                    return true;
                }
            } else {

                return true;
            }
            // The time checks run only after the date has passed. The upper bounds are inclusive,
            // so hour 24 and a minute or second of 60 are still accepted.
            if (hour < 0 || hour > 24) {

                return true;
            }
            if (minute < 0 || minute > 60) {

                return true;
            }

            if (second < 0 || second > 60) {

                return true;
            }

        } catch (Exception e) {
            // The exception is swallowed after a warning and false is returned, so
            // buildOfflineDataJson keeps the string as it is instead of substituting the current
            // time.
            Log.p("POMethod", Log.Level.WARN, "Exception", e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Formats the first six bytes as "yyyy-MM-dd HH:mm:ss", with byte 0 taken as the year offset
     * from 2000; bytes 23, 1, 5, 9, 7, 3 give "2023-01-05 09:07:03". No range check happens here;
     * isInvalidDate rejects bad fields later.
     */
    private static String bytesToDateString(byte[] items) {

        int year = items[0] & 0xFF;
        year = year + 2000;
        String strYear = String.valueOf(year);
        int month = items[1] & 0xFF;
        String strMonth = "";
        // A value under 10 gets a leading zero so it keeps two digits. A value of 100 or more,
        // which a raw byte of up to 255 allows, prints three digits and makes the string longer.
        if (month < 10) {
            strMonth = "0" + String.valueOf(items[1] & 0xFF);
        } else {
            strMonth = "" + String.valueOf(items[1] & 0xFF);

        }

        int day = items[2] & 0xFF;
        String strDay = "";
        if (day < 10) {
            strDay = "0" + String.valueOf(items[2] & 0xFF);
        } else {
            strDay = "" + String.valueOf(items[2] & 0xFF);

        }

        int hour = items[3] & 0xFF;
        String strHour = "";
        if (hour < 10) {
            strHour = "0" + String.valueOf(items[3] & 0xFF);
        } else {
            strHour = "" + String.valueOf(items[3] & 0xFF);

        }
        int minute = items[4] & 0xFF;
        String strMinute = "";
        if (minute < 10) {
            strMinute = "0" + String.valueOf(items[4] & 0xFF);
        } else {
            strMinute = "" + String.valueOf(items[4] & 0xFF);

        }
        int second = items[5] & 0xFF;
        String strSecond = "";
        if (second < 10) {
            strSecond = "0" + String.valueOf(items[5] & 0xFF);
        } else {
            strSecond = "" + String.valueOf(items[5] & 0xFF);

        }
        // The fields are joined with '-', ' ' and ':' in the layout that correctDate splits on and
        // that isInvalidDate reads by position.
        String bytesToDate = strYear + "-" + strMonth + "-" + strDay + " " + strHour + ":" + strMinute + ":" + strSecond;

        return bytesToDate;
    }

    /**
     * Handle to the private "historyTime" preferences file. It is reassigned on every read or
     * write rather than cached between calls.
     */
    private static SharedPreferences historySP;
    /**
     * Editor from the most recent save; only saveHistoryTime uses it.
     */
    private static SharedPreferences.Editor historyEditor;

    /**
     * Stores time under the key mac in "historyTime", replacing any earlier value saved for that
     * key.
     */
    private static void saveHistoryTime(Context context, String mac, long time) {

        historySP = context.getSharedPreferences("historyTime", Context.MODE_PRIVATE);
        historyEditor = historySP.edit();
        historyEditor.putLong(mac, time);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value before the write finishes.
        historyEditor.apply();


        getHistoryTime(context, mac);
    }

    /**
     * Returns the stored time for the key, or 0 if the key was never written. setSyncTime reads
     * with its packageName argument, and uploadSyncTime writes with its macAddress argument, so a
     * read finds a saved value only when the same string is used for both.
     */
    private static long getHistoryTime(Context context, String mac) {
        historySP = context.getSharedPreferences("historyTime", Context.MODE_PRIVATE);
        long time = historySP.getLong(mac, 0);
        return time;
    }


    /**
     * Records a sync by delegating to uploadSyncTime, which saves the local time first and then
     * tries the cloud. The boolean result is discarded.
     */
    static void syncPoTime(Context context, String mac) {
        Log.p("POMethod", Log.Level.VERBOSE, "syncPotime", mac);
        uploadSyncTime(context, mac);
    }

    /**
     * Unpacks one live frame. Bytes 0 to 2 go to results 0 to 2, and bytes 3 to 12 become five
     * 16-bit samples, low byte first, in results 3 to 7. The frame needs at least 13 bytes, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    static int[] parseOnlineData(byte[] data) {
        Log.p("POMethod", Log.Level.VERBOSE, "getOnlineData", ByteBufferUtil.Bytes2HexString(data));
        int[] results = new int[8];
        int temp_spo2 = data[0] & 0xFF;
        results[0] = temp_spo2;

        int temp_hr = data[1] & 0xFF;
        results[1] = temp_hr;

        int temp_ps = data[2] & 0xFF;
        results[2] = temp_ps;
        // Example: if bytes 3 and 4 are 0xE8 and 0x03, results[3] is 232 + 3 * 256 = 1000.
        for (int i = 0; i < 5; i++) {
            int temp_wave = (data[i * 2 + 3] & 0xFF) + (data[i * 2 + 4] & 0xFF) * 256;
            results[i + 3] = temp_wave;
        }
        return results;
    }

    /**
     * Last pi value that passed the 0.2 to 20 check in convertToJson. It starts at 0 and is shared
     * by all callers, so a frame without a usable pi repeats the last accepted value, which may
     * have come from an earlier frame of any device.
     */
    private static float lastPi = 0;

    /**
     * Builds the live JSON from parseOnlineData's eight values. Indexes 0 to 2 are written as they
     * are, pi is the ratio of index 3 to index 4, and indexes 5 to 7 form pulseWave. Index 7 is
     * always read, so a non-empty array shorter than eight throws ArrayIndexOutOfBoundsException.
     */
    static JSONObject convertToJson(int[] data) {
        Log.p("POMethod", Log.Level.VERBOSE, "changeData2JSON", Arrays.toString(data));
        // An empty array returns null rather than an empty object.
        if (data.length == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("bloodoxygen", data[0]);
            json.put("heartrate", data[1]);
            json.put("pulsestrength", data[2]);
            float pi = 0;
            // pi stays 0 when blood oxygen, heart rate or the divisor is zero. The divisor check
            // also keeps the float ratio from becoming Infinity or NaN.
            if (data[0] != 0 && data[1] != 0 && data[4] != 0) {
                // The ratio is multiplied by 100 and rounded to one decimal. With data[3] = 7 and
                // data[4] = 1000, 0.007 * 1000 = 7, which rounds to 7, and dividing by 10 as a
                // float gives pi = 0.7.
                pi = (float) Math.round((float) data[3] / data[4] * 1000) / 10;
            }
            // A value from 0.2 to 20 inclusive is emitted and remembered. Anything else, including
            // the 0 from the guard above, is replaced by lastPi.
            if (pi >= 0.2 && pi <= 20) {
                json.put("pi", pi);
                lastPi = pi;
            } else {
                json.put("pi", lastPi);
            }

            JSONArray arcs = new JSONArray();
            // Only indexes 5, 6 and 7 go into pulseWave. Indexes 3 and 4 feed the pi ratio and are
            // not emitted as samples.
            for (int i = 0; i < 3; i++) {
                arcs.put(data[i + 5]);
            }

            json.put("pulseWave", arcs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Saves the wall-clock time to preferences before contacting the cloud, so the local value
     * exists even if the upload fails. It then uploads ByteBufferUtil.getTs() with the type "PO3"
     * and returns true only when the call returns 100.
     */
    private static boolean uploadSyncTime(Context mContext, String macAddress) {

        long nowTime = new Date().getTime();
        saveHistoryTime(mContext, macAddress, nowTime);

        CommCloudSyncTime cloudSyncTime = new CommCloudSyncTime(mContext);
        int result = 0;
        try {
            // An exception from the upload is logged as a warning and leads to false; the local
            // time saved earlier is not rolled back.
            result = cloudSyncTime.uploadSyncTime(macAddress, "PO3", ByteBufferUtil.getTs());
            if (result == 100) {
                return true;
            }
        } catch (Exception e) {
            Log.p("POMethod", Log.Level.WARN, "Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Asks the cloud for the sync time for this key and the type "PO3". It returns
     * CommCloudSyncTime.getSyncTime only when the request returns 100. Any other result, or an
     * exception, gives 0, and setSyncTime stores that 0 as the cloud time.
     */
    private static long downloadSyncTime(Context mContext, String macAddress) {
        CommCloudSyncTime cloudSyncTime = new CommCloudSyncTime(mContext);
        int result = 0;
        try {
            result = cloudSyncTime.downloadSyncTime(macAddress, "PO3");
            if (result == 100) {
                return (cloudSyncTime.getSyncTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (0);
    }

    /**
     * Returns the number the code table holds for a "yyyy-MM-dd" code, or -1 when the code is
     * absent. "2023-02-05" gives 3684, while "2023-12-01" gives -1 because the table stops at
     * month 11.
     */
    private static int codeToId(String code) {
        Map<String, String> dateCode = buildCodeMap();
        // The table is rebuilt on every call and scanned entry by entry. The key comparison is
        // exact, so the result is the same as a direct get on the map.
        Iterator it = dateCode.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            if ((key.toString().equals(code))) {
                return Integer.parseInt(val.toString());
            }
        }
        // correctDate uses -1 to choose between its branches.
        return -1;
    }

    /**
     * Reverse lookup in the date table: returns the number whose date equals date, or -1.
     * "2023-02-05" gives 3688. Each date appears only once in that table, so at most one key
     * matches.
     */
    private static int dateToId(String date) {
        Map<String, String> dateCode = buildDateMap();
        Iterator it = dateCode.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            if ((val.toString().equals(date))) {
                return Integer.parseInt(key.toString());
            }
        }
        return -1;
    }

    /**
     * Returns the date stored under a number given as text, or "" when the number has no entry.
     * Only 3653 to 4017 have dates; "3693" gives "2023-02-10".
     */
    private static String idToDate(String id) {
        Map<String, String> dateCode = buildDateMap();
        Iterator it = dateCode.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            if ((key.toString().equals(id))) {
                return val.toString();
            }
        }
        return "";
    }

    // Device date code -> day number
    private static HashMap<String, String> buildCodeMap() {
        // Keys run from "2023-00-00" to "2023-11-30", including day 00 of every month. There are
        // no keys for month 12 or for other years. Numbers repeat: "2023-01-31" and "2023-02-03"
        // both give 3682, so the table cannot be reversed reliably.
        HashMap<String, String> code_date_map = new HashMap<String, String>();
        // The December shift in correctDate produces month 00 codes such as "2023-00-20", which
        // gives 3640.
        code_date_map.put("2023-00-00", "3620");
        code_date_map.put("2023-00-01", "3621");
        code_date_map.put("2023-00-02", "3622");
        code_date_map.put("2023-00-03", "3623");
        code_date_map.put("2023-00-04", "3624");
        code_date_map.put("2023-00-05", "3625");
        code_date_map.put("2023-00-06", "3626");
        code_date_map.put("2023-00-07", "3627");
        code_date_map.put("2023-00-08", "3628");
        code_date_map.put("2023-00-09", "3629");
        code_date_map.put("2023-00-10", "3630");
        code_date_map.put("2023-00-11", "3631");
        code_date_map.put("2023-00-12", "3632");
        code_date_map.put("2023-00-13", "3633");
        code_date_map.put("2023-00-14", "3634");
        code_date_map.put("2023-00-15", "3635");
        code_date_map.put("2023-00-16", "3636");
        code_date_map.put("2023-00-17", "3637");
        code_date_map.put("2023-00-18", "3638");
        code_date_map.put("2023-00-19", "3639");
        code_date_map.put("2023-00-20", "3640");
        code_date_map.put("2023-00-21", "3641");
        code_date_map.put("2023-00-22", "3642");
        code_date_map.put("2023-00-23", "3643");
        code_date_map.put("2023-00-24", "3644");
        code_date_map.put("2023-00-25", "3645");
        code_date_map.put("2023-00-26", "3646");
        code_date_map.put("2023-00-27", "3647");
        code_date_map.put("2023-00-28", "3648");
        code_date_map.put("2023-00-29", "3649");
        code_date_map.put("2023-00-30", "3650");
        code_date_map.put("2023-00-31", "3651");

        // "2023-01-00" repeats 3651, the same number as "2023-00-31", so these two codes count as
        // the same day in any difference.
        code_date_map.put("2023-01-00", "3651");
        code_date_map.put("2023-01-01", "3652");
        code_date_map.put("2023-01-02", "3653");
        code_date_map.put("2023-01-03", "3654");
        code_date_map.put("2023-01-04", "3655");
        code_date_map.put("2023-01-05", "3656");
        code_date_map.put("2023-01-06", "3657");
        code_date_map.put("2023-01-07", "3658");
        code_date_map.put("2023-01-08", "3659");
        code_date_map.put("2023-01-09", "3660");
        code_date_map.put("2023-01-10", "3661");
        code_date_map.put("2023-01-11", "3662");
        code_date_map.put("2023-01-12", "3663");
        code_date_map.put("2023-01-13", "3664");
        code_date_map.put("2023-01-14", "3665");
        code_date_map.put("2023-01-15", "3666");
        code_date_map.put("2023-01-16", "3667");
        code_date_map.put("2023-01-17", "3668");
        code_date_map.put("2023-01-18", "3669");
        code_date_map.put("2023-01-19", "3670");
        code_date_map.put("2023-01-20", "3671");
        code_date_map.put("2023-01-21", "3672");
        code_date_map.put("2023-01-22", "3673");
        code_date_map.put("2023-01-23", "3674");
        code_date_map.put("2023-01-24", "3675");
        code_date_map.put("2023-01-25", "3676");
        code_date_map.put("2023-01-26", "3677");
        code_date_map.put("2023-01-27", "3678");
        code_date_map.put("2023-01-28", "3679");
        code_date_map.put("2023-01-29", "3680");
        code_date_map.put("2023-01-30", "3681");
        code_date_map.put("2023-01-31", "3682");
        code_date_map.put("2023-02-00", "3679");
        code_date_map.put("2023-02-01", "3680");
        code_date_map.put("2023-02-02", "3681");
        code_date_map.put("2023-02-03", "3682");
        code_date_map.put("2023-02-04", "3683");
        code_date_map.put("2023-02-05", "3684");
        code_date_map.put("2023-02-06", "3685");
        code_date_map.put("2023-02-07", "3686");
        code_date_map.put("2023-02-08", "3687");
        code_date_map.put("2023-02-09", "3688");
        code_date_map.put("2023-02-10", "3689");
        code_date_map.put("2023-02-11", "3690");
        code_date_map.put("2023-02-12", "3691");
        code_date_map.put("2023-02-13", "3692");
        code_date_map.put("2023-02-14", "3693");
        code_date_map.put("2023-02-15", "3694");
        code_date_map.put("2023-02-16", "3695");
        code_date_map.put("2023-02-17", "3696");
        code_date_map.put("2023-02-18", "3697");
        code_date_map.put("2023-02-19", "3698");
        code_date_map.put("2023-02-20", "3699");
        code_date_map.put("2023-02-21", "3700");
        code_date_map.put("2023-02-22", "3701");
        code_date_map.put("2023-02-23", "3702");
        code_date_map.put("2023-02-24", "3703");
        code_date_map.put("2023-02-25", "3704");
        code_date_map.put("2023-02-26", "3705");
        code_date_map.put("2023-02-27", "3706");
        code_date_map.put("2023-02-28", "3707");
        code_date_map.put("2023-02-29", "3708");
        code_date_map.put("2023-02-30", "3709");
        code_date_map.put("2023-03-00", "3710");
        code_date_map.put("2023-03-01", "3711");
        code_date_map.put("2023-03-02", "3712");
        code_date_map.put("2023-03-03", "3713");
        code_date_map.put("2023-03-04", "3714");
        code_date_map.put("2023-03-05", "3715");
        code_date_map.put("2023-03-06", "3716");
        code_date_map.put("2023-03-07", "3717");
        code_date_map.put("2023-03-08", "3718");
        code_date_map.put("2023-03-09", "3719");
        code_date_map.put("2023-03-10", "3720");
        code_date_map.put("2023-03-11", "3721");
        code_date_map.put("2023-03-12", "3722");
        code_date_map.put("2023-03-13", "3723");
        code_date_map.put("2023-03-14", "3724");
        code_date_map.put("2023-03-15", "3725");
        code_date_map.put("2023-03-16", "3726");
        code_date_map.put("2023-03-17", "3727");
        code_date_map.put("2023-03-18", "3728");
        code_date_map.put("2023-03-19", "3729");
        code_date_map.put("2023-03-20", "3730");
        code_date_map.put("2023-03-21", "3731");
        code_date_map.put("2023-03-22", "3732");
        code_date_map.put("2023-03-23", "3733");
        code_date_map.put("2023-03-24", "3734");
        code_date_map.put("2023-03-25", "3735");
        code_date_map.put("2023-03-26", "3736");
        code_date_map.put("2023-03-27", "3737");
        code_date_map.put("2023-03-28", "3738");
        code_date_map.put("2023-03-29", "3739");
        code_date_map.put("2023-03-30", "3740");
        code_date_map.put("2023-03-31", "3741");
        code_date_map.put("2023-04-00", "3740");
        code_date_map.put("2023-04-01", "3741");
        code_date_map.put("2023-04-02", "3742");
        code_date_map.put("2023-04-03", "3743");
        code_date_map.put("2023-04-04", "3744");
        code_date_map.put("2023-04-05", "3745");
        code_date_map.put("2023-04-06", "3746");
        code_date_map.put("2023-04-07", "3747");
        code_date_map.put("2023-04-08", "3748");
        code_date_map.put("2023-04-09", "3749");
        code_date_map.put("2023-04-10", "3750");
        code_date_map.put("2023-04-11", "3751");
        code_date_map.put("2023-04-12", "3752");
        code_date_map.put("2023-04-13", "3753");
        code_date_map.put("2023-04-14", "3754");
        code_date_map.put("2023-04-15", "3755");
        code_date_map.put("2023-04-16", "3756");
        code_date_map.put("2023-04-17", "3757");
        code_date_map.put("2023-04-18", "3758");
        code_date_map.put("2023-04-19", "3759");
        code_date_map.put("2023-04-20", "3760");
        code_date_map.put("2023-04-21", "3761");
        code_date_map.put("2023-04-22", "3762");
        code_date_map.put("2023-04-23", "3763");
        code_date_map.put("2023-04-24", "3764");
        code_date_map.put("2023-04-25", "3765");
        code_date_map.put("2023-04-26", "3766");
        code_date_map.put("2023-04-27", "3767");
        code_date_map.put("2023-04-28", "3768");
        code_date_map.put("2023-04-29", "3769");
        code_date_map.put("2023-04-30", "3770");
        // Here the numbers continue without overlap: "2023-04-30" is 3770 and "2023-05-00" is
        // 3771.
        code_date_map.put("2023-05-00", "3771");
        code_date_map.put("2023-05-01", "3772");
        code_date_map.put("2023-05-02", "3773");
        code_date_map.put("2023-05-03", "3774");
        code_date_map.put("2023-05-04", "3775");
        code_date_map.put("2023-05-05", "3776");
        code_date_map.put("2023-05-06", "3777");
        code_date_map.put("2023-05-07", "3778");
        code_date_map.put("2023-05-08", "3779");
        code_date_map.put("2023-05-09", "3780");
        code_date_map.put("2023-05-10", "3781");
        code_date_map.put("2023-05-11", "3782");
        code_date_map.put("2023-05-12", "3783");
        code_date_map.put("2023-05-13", "3784");
        code_date_map.put("2023-05-14", "3785");
        code_date_map.put("2023-05-15", "3786");
        code_date_map.put("2023-05-16", "3787");
        code_date_map.put("2023-05-17", "3788");
        code_date_map.put("2023-05-18", "3789");
        code_date_map.put("2023-05-19", "3790");
        code_date_map.put("2023-05-20", "3791");
        code_date_map.put("2023-05-21", "3792");
        code_date_map.put("2023-05-22", "3793");
        code_date_map.put("2023-05-23", "3794");
        code_date_map.put("2023-05-24", "3795");
        code_date_map.put("2023-05-25", "3796");
        code_date_map.put("2023-05-26", "3797");
        code_date_map.put("2023-05-27", "3798");
        code_date_map.put("2023-05-28", "3799");
        code_date_map.put("2023-05-29", "3800");
        code_date_map.put("2023-05-30", "3801");
        code_date_map.put("2023-05-31", "3802");
        code_date_map.put("2023-06-00", "3801");
        code_date_map.put("2023-06-01", "3802");
        code_date_map.put("2023-06-02", "3803");
        code_date_map.put("2023-06-03", "3804");
        code_date_map.put("2023-06-04", "3805");
        code_date_map.put("2023-06-05", "3806");
        code_date_map.put("2023-06-06", "3807");
        code_date_map.put("2023-06-07", "3808");
        code_date_map.put("2023-06-08", "3809");
        code_date_map.put("2023-06-09", "3810");
        code_date_map.put("2023-06-10", "3811");
        code_date_map.put("2023-06-11", "3812");
        code_date_map.put("2023-06-12", "3813");
        code_date_map.put("2023-06-13", "3814");
        code_date_map.put("2023-06-14", "3815");
        code_date_map.put("2023-06-15", "3816");
        code_date_map.put("2023-06-16", "3817");
        code_date_map.put("2023-06-17", "3818");
        code_date_map.put("2023-06-18", "3819");
        code_date_map.put("2023-06-19", "3820");
        code_date_map.put("2023-06-20", "3821");
        code_date_map.put("2023-06-21", "3822");
        code_date_map.put("2023-06-22", "3823");
        code_date_map.put("2023-06-23", "3824");
        code_date_map.put("2023-06-24", "3825");
        code_date_map.put("2023-06-25", "3826");
        code_date_map.put("2023-06-26", "3827");
        code_date_map.put("2023-06-27", "3828");
        code_date_map.put("2023-06-28", "3829");
        code_date_map.put("2023-06-29", "3830");
        code_date_map.put("2023-06-30", "3831");
        code_date_map.put("2023-07-00", "3832");
        code_date_map.put("2023-07-01", "3833");
        code_date_map.put("2023-07-02", "3834");
        code_date_map.put("2023-07-03", "3835");
        code_date_map.put("2023-07-04", "3836");
        code_date_map.put("2023-07-05", "3837");
        code_date_map.put("2023-07-06", "3838");
        code_date_map.put("2023-07-07", "3839");
        code_date_map.put("2023-07-08", "3840");
        code_date_map.put("2023-07-09", "3841");
        code_date_map.put("2023-07-10", "3842");
        code_date_map.put("2023-07-11", "3843");
        code_date_map.put("2023-07-12", "3844");
        code_date_map.put("2023-07-13", "3845");
        code_date_map.put("2023-07-14", "3846");
        code_date_map.put("2023-07-15", "3847");
        code_date_map.put("2023-07-16", "3848");
        code_date_map.put("2023-07-17", "3849");
        code_date_map.put("2023-07-18", "3850");
        code_date_map.put("2023-07-19", "3851");
        code_date_map.put("2023-07-20", "3852");
        code_date_map.put("2023-07-21", "3853");
        code_date_map.put("2023-07-22", "3854");
        code_date_map.put("2023-07-23", "3855");
        code_date_map.put("2023-07-24", "3856");
        code_date_map.put("2023-07-25", "3857");
        code_date_map.put("2023-07-26", "3858");
        code_date_map.put("2023-07-27", "3859");
        code_date_map.put("2023-07-28", "3860");
        code_date_map.put("2023-07-29", "3861");
        code_date_map.put("2023-07-30", "3862");
        code_date_map.put("2023-07-31", "3863");
        code_date_map.put("2023-08-00", "3863");
        code_date_map.put("2023-08-01", "3864");
        code_date_map.put("2023-08-02", "3865");
        code_date_map.put("2023-08-03", "3866");
        code_date_map.put("2023-08-04", "3867");
        code_date_map.put("2023-08-05", "3868");
        code_date_map.put("2023-08-06", "3869");
        code_date_map.put("2023-08-07", "3870");
        code_date_map.put("2023-08-08", "3871");
        code_date_map.put("2023-08-09", "3872");
        code_date_map.put("2023-08-10", "3873");
        code_date_map.put("2023-08-11", "3874");
        code_date_map.put("2023-08-12", "3875");
        code_date_map.put("2023-08-13", "3876");
        code_date_map.put("2023-08-14", "3877");
        code_date_map.put("2023-08-15", "3878");
        code_date_map.put("2023-08-16", "3879");
        code_date_map.put("2023-08-17", "3880");
        code_date_map.put("2023-08-18", "3881");
        code_date_map.put("2023-08-19", "3882");
        code_date_map.put("2023-08-20", "3883");
        code_date_map.put("2023-08-21", "3884");
        code_date_map.put("2023-08-22", "3885");
        code_date_map.put("2023-08-23", "3886");
        code_date_map.put("2023-08-24", "3887");
        code_date_map.put("2023-08-25", "3888");
        code_date_map.put("2023-08-26", "3889");
        code_date_map.put("2023-08-27", "3890");
        code_date_map.put("2023-08-28", "3891");
        code_date_map.put("2023-08-29", "3892");
        code_date_map.put("2023-08-30", "3893");
        code_date_map.put("2023-08-31", "3894");
        code_date_map.put("2023-09-00", "3893");
        code_date_map.put("2023-09-01", "3894");
        code_date_map.put("2023-09-02", "3895");
        code_date_map.put("2023-09-03", "3896");
        code_date_map.put("2023-09-04", "3897");
        code_date_map.put("2023-09-05", "3898");
        code_date_map.put("2023-09-06", "3899");
        code_date_map.put("2023-09-07", "3900");
        code_date_map.put("2023-09-08", "3901");
        code_date_map.put("2023-09-09", "3902");
        code_date_map.put("2023-09-10", "3903");
        code_date_map.put("2023-09-11", "3904");
        code_date_map.put("2023-09-12", "3905");
        code_date_map.put("2023-09-13", "3906");
        code_date_map.put("2023-09-14", "3907");
        code_date_map.put("2023-09-15", "3908");
        code_date_map.put("2023-09-16", "3909");
        code_date_map.put("2023-09-17", "3910");
        code_date_map.put("2023-09-18", "3911");
        code_date_map.put("2023-09-19", "3912");
        code_date_map.put("2023-09-20", "3913");
        code_date_map.put("2023-09-21", "3914");
        code_date_map.put("2023-09-22", "3915");
        code_date_map.put("2023-09-23", "3916");
        code_date_map.put("2023-09-24", "3917");
        code_date_map.put("2023-09-25", "3918");
        code_date_map.put("2023-09-26", "3919");
        code_date_map.put("2023-09-27", "3920");
        code_date_map.put("2023-09-28", "3921");
        code_date_map.put("2023-09-29", "3922");
        code_date_map.put("2023-09-30", "3923");
        code_date_map.put("2023-10-00", "3924");
        code_date_map.put("2023-10-01", "3925");
        code_date_map.put("2023-10-02", "3926");
        code_date_map.put("2023-10-03", "3927");
        code_date_map.put("2023-10-04", "3928");
        code_date_map.put("2023-10-05", "3929");
        code_date_map.put("2023-10-06", "3930");
        code_date_map.put("2023-10-07", "3931");
        code_date_map.put("2023-10-08", "3932");
        code_date_map.put("2023-10-09", "3933");
        code_date_map.put("2023-10-10", "3934");
        code_date_map.put("2023-10-11", "3935");
        code_date_map.put("2023-10-12", "3936");
        code_date_map.put("2023-10-13", "3937");
        code_date_map.put("2023-10-14", "3938");
        code_date_map.put("2023-10-15", "3939");
        code_date_map.put("2023-10-16", "3940");
        code_date_map.put("2023-10-17", "3941");
        code_date_map.put("2023-10-18", "3942");
        code_date_map.put("2023-10-19", "3943");
        code_date_map.put("2023-10-20", "3944");
        code_date_map.put("2023-10-21", "3945");
        code_date_map.put("2023-10-22", "3946");
        code_date_map.put("2023-10-23", "3947");
        code_date_map.put("2023-10-24", "3948");
        code_date_map.put("2023-10-25", "3949");
        code_date_map.put("2023-10-26", "3950");
        code_date_map.put("2023-10-27", "3951");
        code_date_map.put("2023-10-28", "3952");
        code_date_map.put("2023-10-29", "3953");
        code_date_map.put("2023-10-30", "3954");
        code_date_map.put("2023-10-31", "3955");
        code_date_map.put("2023-11-00", "3954");
        code_date_map.put("2023-11-01", "3955");
        code_date_map.put("2023-11-02", "3956");
        code_date_map.put("2023-11-03", "3957");
        code_date_map.put("2023-11-04", "3958");
        code_date_map.put("2023-11-05", "3959");
        code_date_map.put("2023-11-06", "3960");
        code_date_map.put("2023-11-07", "3961");
        code_date_map.put("2023-11-08", "3962");
        code_date_map.put("2023-11-09", "3963");
        code_date_map.put("2023-11-10", "3964");
        code_date_map.put("2023-11-11", "3965");
        code_date_map.put("2023-11-12", "3966");
        code_date_map.put("2023-11-13", "3967");
        code_date_map.put("2023-11-14", "3968");
        code_date_map.put("2023-11-15", "3969");
        code_date_map.put("2023-11-16", "3970");
        code_date_map.put("2023-11-17", "3971");
        code_date_map.put("2023-11-18", "3972");
        code_date_map.put("2023-11-19", "3973");
        code_date_map.put("2023-11-20", "3974");
        code_date_map.put("2023-11-21", "3975");
        code_date_map.put("2023-11-22", "3976");
        code_date_map.put("2023-11-23", "3977");
        code_date_map.put("2023-11-24", "3978");
        code_date_map.put("2023-11-25", "3979");
        code_date_map.put("2023-11-26", "3980");
        code_date_map.put("2023-11-27", "3981");
        code_date_map.put("2023-11-28", "3982");
        code_date_map.put("2023-11-29", "3983");
        code_date_map.put("2023-11-30", "3984");
        // A new map is built and returned on each call; no caller keeps it.
        return code_date_map;
    }


    // Day number -> calendar date
    private static HashMap<String, String> buildDateMap() {
        // Numbers 3653 to 4017 map to consecutive days of 2023, in order and one date per number,
        // so adding n to a number moves n calendar days as long as the result stays in that range.
        HashMap<String, String> date_code_map = new HashMap<String, String>();
        // Any date outside 2023 has no entry, so dateToId returns -1 for it.
        date_code_map.put("3653", "2023-01-01");
        date_code_map.put("3654", "2023-01-02");
        date_code_map.put("3655", "2023-01-03");
        date_code_map.put("3656", "2023-01-04");
        date_code_map.put("3657", "2023-01-05");
        date_code_map.put("3658", "2023-01-06");
        date_code_map.put("3659", "2023-01-07");
        date_code_map.put("3660", "2023-01-08");
        date_code_map.put("3661", "2023-01-09");
        date_code_map.put("3662", "2023-01-10");
        date_code_map.put("3663", "2023-01-11");
        date_code_map.put("3664", "2023-01-12");
        date_code_map.put("3665", "2023-01-13");
        date_code_map.put("3666", "2023-01-14");
        date_code_map.put("3667", "2023-01-15");
        date_code_map.put("3668", "2023-01-16");
        date_code_map.put("3669", "2023-01-17");
        date_code_map.put("3670", "2023-01-18");
        date_code_map.put("3671", "2023-01-19");
        date_code_map.put("3672", "2023-01-20");
        date_code_map.put("3673", "2023-01-21");
        date_code_map.put("3674", "2023-01-22");
        date_code_map.put("3675", "2023-01-23");
        date_code_map.put("3676", "2023-01-24");
        date_code_map.put("3677", "2023-01-25");
        date_code_map.put("3678", "2023-01-26");
        date_code_map.put("3679", "2023-01-27");
        date_code_map.put("3680", "2023-01-28");
        date_code_map.put("3681", "2023-01-29");
        date_code_map.put("3682", "2023-01-30");
        date_code_map.put("3683", "2023-01-31");
        date_code_map.put("3684", "2023-02-01");
        date_code_map.put("3685", "2023-02-02");
        date_code_map.put("3686", "2023-02-03");
        date_code_map.put("3687", "2023-02-04");
        date_code_map.put("3688", "2023-02-05");
        date_code_map.put("3689", "2023-02-06");
        date_code_map.put("3690", "2023-02-07");
        date_code_map.put("3691", "2023-02-08");
        date_code_map.put("3692", "2023-02-09");
        date_code_map.put("3693", "2023-02-10");
        date_code_map.put("3694", "2023-02-11");
        date_code_map.put("3695", "2023-02-12");
        date_code_map.put("3696", "2023-02-13");
        date_code_map.put("3697", "2023-02-14");
        date_code_map.put("3698", "2023-02-15");
        date_code_map.put("3699", "2023-02-16");
        date_code_map.put("3700", "2023-02-17");
        date_code_map.put("3701", "2023-02-18");
        date_code_map.put("3702", "2023-02-19");
        date_code_map.put("3703", "2023-02-20");
        date_code_map.put("3704", "2023-02-21");
        date_code_map.put("3705", "2023-02-22");
        date_code_map.put("3706", "2023-02-23");
        date_code_map.put("3707", "2023-02-24");
        date_code_map.put("3708", "2023-02-25");
        date_code_map.put("3709", "2023-02-26");
        date_code_map.put("3710", "2023-02-27");
        date_code_map.put("3711", "2023-02-28");
        date_code_map.put("3712", "2023-03-01");
        date_code_map.put("3713", "2023-03-02");
        date_code_map.put("3714", "2023-03-03");
        date_code_map.put("3715", "2023-03-04");
        date_code_map.put("3716", "2023-03-05");
        date_code_map.put("3717", "2023-03-06");
        date_code_map.put("3718", "2023-03-07");
        date_code_map.put("3719", "2023-03-08");
        date_code_map.put("3720", "2023-03-09");
        date_code_map.put("3721", "2023-03-10");
        date_code_map.put("3722", "2023-03-11");
        date_code_map.put("3723", "2023-03-12");
        date_code_map.put("3724", "2023-03-13");
        date_code_map.put("3725", "2023-03-14");
        date_code_map.put("3726", "2023-03-15");
        date_code_map.put("3727", "2023-03-16");
        date_code_map.put("3728", "2023-03-17");
        date_code_map.put("3729", "2023-03-18");
        date_code_map.put("3730", "2023-03-19");
        date_code_map.put("3731", "2023-03-20");
        date_code_map.put("3732", "2023-03-21");
        date_code_map.put("3733", "2023-03-22");
        date_code_map.put("3734", "2023-03-23");
        date_code_map.put("3735", "2023-03-24");
        date_code_map.put("3736", "2023-03-25");
        date_code_map.put("3737", "2023-03-26");
        date_code_map.put("3738", "2023-03-27");
        date_code_map.put("3739", "2023-03-28");
        date_code_map.put("3740", "2023-03-29");
        date_code_map.put("3741", "2023-03-30");
        date_code_map.put("3742", "2023-03-31");
        date_code_map.put("3743", "2023-04-01");
        date_code_map.put("3744", "2023-04-02");
        date_code_map.put("3745", "2023-04-03");
        date_code_map.put("3746", "2023-04-04");
        date_code_map.put("3747", "2023-04-05");
        date_code_map.put("3748", "2023-04-06");
        date_code_map.put("3749", "2023-04-07");
        date_code_map.put("3750", "2023-04-08");
        date_code_map.put("3751", "2023-04-09");
        date_code_map.put("3752", "2023-04-10");
        date_code_map.put("3753", "2023-04-11");
        date_code_map.put("3754", "2023-04-12");
        date_code_map.put("3755", "2023-04-13");
        date_code_map.put("3756", "2023-04-14");
        date_code_map.put("3757", "2023-04-15");
        date_code_map.put("3758", "2023-04-16");
        date_code_map.put("3759", "2023-04-17");
        date_code_map.put("3760", "2023-04-18");
        date_code_map.put("3761", "2023-04-19");
        date_code_map.put("3762", "2023-04-20");
        date_code_map.put("3763", "2023-04-21");
        date_code_map.put("3764", "2023-04-22");
        date_code_map.put("3765", "2023-04-23");
        date_code_map.put("3766", "2023-04-24");
        date_code_map.put("3767", "2023-04-25");
        date_code_map.put("3768", "2023-04-26");
        date_code_map.put("3769", "2023-04-27");
        date_code_map.put("3770", "2023-04-28");
        date_code_map.put("3771", "2023-04-29");
        date_code_map.put("3772", "2023-04-30");
        date_code_map.put("3773", "2023-05-01");
        date_code_map.put("3774", "2023-05-02");
        date_code_map.put("3775", "2023-05-03");
        date_code_map.put("3776", "2023-05-04");
        date_code_map.put("3777", "2023-05-05");
        date_code_map.put("3778", "2023-05-06");
        date_code_map.put("3779", "2023-05-07");
        date_code_map.put("3780", "2023-05-08");
        date_code_map.put("3781", "2023-05-09");
        date_code_map.put("3782", "2023-05-10");
        date_code_map.put("3783", "2023-05-11");
        date_code_map.put("3784", "2023-05-12");
        date_code_map.put("3785", "2023-05-13");
        date_code_map.put("3786", "2023-05-14");
        date_code_map.put("3787", "2023-05-15");
        date_code_map.put("3788", "2023-05-16");
        date_code_map.put("3789", "2023-05-17");
        date_code_map.put("3790", "2023-05-18");
        date_code_map.put("3791", "2023-05-19");
        date_code_map.put("3792", "2023-05-20");
        date_code_map.put("3793", "2023-05-21");
        date_code_map.put("3794", "2023-05-22");
        date_code_map.put("3795", "2023-05-23");
        date_code_map.put("3796", "2023-05-24");
        date_code_map.put("3797", "2023-05-25");
        date_code_map.put("3798", "2023-05-26");
        date_code_map.put("3799", "2023-05-27");
        date_code_map.put("3800", "2023-05-28");
        date_code_map.put("3801", "2023-05-29");
        date_code_map.put("3802", "2023-05-30");
        date_code_map.put("3803", "2023-05-31");
        date_code_map.put("3804", "2023-06-01");
        date_code_map.put("3805", "2023-06-02");
        date_code_map.put("3806", "2023-06-03");
        date_code_map.put("3807", "2023-06-04");
        date_code_map.put("3808", "2023-06-05");
        date_code_map.put("3809", "2023-06-06");
        date_code_map.put("3810", "2023-06-07");
        date_code_map.put("3811", "2023-06-08");
        date_code_map.put("3812", "2023-06-09");
        date_code_map.put("3813", "2023-06-10");
        date_code_map.put("3814", "2023-06-11");
        date_code_map.put("3815", "2023-06-12");
        date_code_map.put("3816", "2023-06-13");
        date_code_map.put("3817", "2023-06-14");
        date_code_map.put("3818", "2023-06-15");
        date_code_map.put("3819", "2023-06-16");
        date_code_map.put("3820", "2023-06-17");
        date_code_map.put("3821", "2023-06-18");
        date_code_map.put("3822", "2023-06-19");
        date_code_map.put("3823", "2023-06-20");
        date_code_map.put("3824", "2023-06-21");
        date_code_map.put("3825", "2023-06-22");
        date_code_map.put("3826", "2023-06-23");
        date_code_map.put("3827", "2023-06-24");
        date_code_map.put("3828", "2023-06-25");
        date_code_map.put("3829", "2023-06-26");
        date_code_map.put("3830", "2023-06-27");
        date_code_map.put("3831", "2023-06-28");
        date_code_map.put("3832", "2023-06-29");
        date_code_map.put("3833", "2023-06-30");
        date_code_map.put("3834", "2023-07-01");
        date_code_map.put("3835", "2023-07-02");
        date_code_map.put("3836", "2023-07-03");
        date_code_map.put("3837", "2023-07-04");
        date_code_map.put("3838", "2023-07-05");
        date_code_map.put("3839", "2023-07-06");
        date_code_map.put("3840", "2023-07-07");
        date_code_map.put("3841", "2023-07-08");
        date_code_map.put("3842", "2023-07-09");
        date_code_map.put("3843", "2023-07-10");
        date_code_map.put("3844", "2023-07-11");
        date_code_map.put("3845", "2023-07-12");
        date_code_map.put("3846", "2023-07-13");
        date_code_map.put("3847", "2023-07-14");
        date_code_map.put("3848", "2023-07-15");
        date_code_map.put("3849", "2023-07-16");
        date_code_map.put("3850", "2023-07-17");
        date_code_map.put("3851", "2023-07-18");
        date_code_map.put("3852", "2023-07-19");
        date_code_map.put("3853", "2023-07-20");
        date_code_map.put("3854", "2023-07-21");
        date_code_map.put("3855", "2023-07-22");
        date_code_map.put("3856", "2023-07-23");
        date_code_map.put("3857", "2023-07-24");
        date_code_map.put("3858", "2023-07-25");
        date_code_map.put("3859", "2023-07-26");
        date_code_map.put("3860", "2023-07-27");
        date_code_map.put("3861", "2023-07-28");
        date_code_map.put("3862", "2023-07-29");
        date_code_map.put("3863", "2023-07-30");
        date_code_map.put("3864", "2023-07-31");
        date_code_map.put("3865", "2023-08-01");
        date_code_map.put("3866", "2023-08-02");
        date_code_map.put("3867", "2023-08-03");
        date_code_map.put("3868", "2023-08-04");
        date_code_map.put("3869", "2023-08-05");
        date_code_map.put("3870", "2023-08-06");
        date_code_map.put("3871", "2023-08-07");
        date_code_map.put("3872", "2023-08-08");
        date_code_map.put("3873", "2023-08-09");
        date_code_map.put("3874", "2023-08-10");
        date_code_map.put("3875", "2023-08-11");
        date_code_map.put("3876", "2023-08-12");
        date_code_map.put("3877", "2023-08-13");
        date_code_map.put("3878", "2023-08-14");
        date_code_map.put("3879", "2023-08-15");
        date_code_map.put("3880", "2023-08-16");
        date_code_map.put("3881", "2023-08-17");
        date_code_map.put("3882", "2023-08-18");
        date_code_map.put("3883", "2023-08-19");
        date_code_map.put("3884", "2023-08-20");
        date_code_map.put("3885", "2023-08-21");
        date_code_map.put("3886", "2023-08-22");
        date_code_map.put("3887", "2023-08-23");
        date_code_map.put("3888", "2023-08-24");
        date_code_map.put("3889", "2023-08-25");
        date_code_map.put("3890", "2023-08-26");
        date_code_map.put("3891", "2023-08-27");
        date_code_map.put("3892", "2023-08-28");
        date_code_map.put("3893", "2023-08-29");
        date_code_map.put("3894", "2023-08-30");
        date_code_map.put("3895", "2023-08-31");
        date_code_map.put("3896", "2023-09-01");
        date_code_map.put("3897", "2023-09-02");
        date_code_map.put("3898", "2023-09-03");
        date_code_map.put("3899", "2023-09-04");
        date_code_map.put("3900", "2023-09-05");
        date_code_map.put("3901", "2023-09-06");
        date_code_map.put("3902", "2023-09-07");
        date_code_map.put("3903", "2023-09-08");
        date_code_map.put("3904", "2023-09-09");
        date_code_map.put("3905", "2023-09-10");
        date_code_map.put("3906", "2023-09-11");
        date_code_map.put("3907", "2023-09-12");
        date_code_map.put("3908", "2023-09-13");
        date_code_map.put("3909", "2023-09-14");
        date_code_map.put("3910", "2023-09-15");
        date_code_map.put("3911", "2023-09-16");
        date_code_map.put("3912", "2023-09-17");
        date_code_map.put("3913", "2023-09-18");
        date_code_map.put("3914", "2023-09-19");
        date_code_map.put("3915", "2023-09-20");
        date_code_map.put("3916", "2023-09-21");
        date_code_map.put("3917", "2023-09-22");
        date_code_map.put("3918", "2023-09-23");
        date_code_map.put("3919", "2023-09-24");
        date_code_map.put("3920", "2023-09-25");
        date_code_map.put("3921", "2023-09-26");
        date_code_map.put("3922", "2023-09-27");
        date_code_map.put("3923", "2023-09-28");
        date_code_map.put("3924", "2023-09-29");
        date_code_map.put("3925", "2023-09-30");
        date_code_map.put("3926", "2023-10-01");
        date_code_map.put("3927", "2023-10-02");
        date_code_map.put("3928", "2023-10-03");
        date_code_map.put("3929", "2023-10-04");
        date_code_map.put("3930", "2023-10-05");
        date_code_map.put("3931", "2023-10-06");
        date_code_map.put("3932", "2023-10-07");
        date_code_map.put("3933", "2023-10-08");
        date_code_map.put("3934", "2023-10-09");
        date_code_map.put("3935", "2023-10-10");
        date_code_map.put("3936", "2023-10-11");
        date_code_map.put("3937", "2023-10-12");
        date_code_map.put("3938", "2023-10-13");
        date_code_map.put("3939", "2023-10-14");
        date_code_map.put("3940", "2023-10-15");
        date_code_map.put("3941", "2023-10-16");
        date_code_map.put("3942", "2023-10-17");
        date_code_map.put("3943", "2023-10-18");
        date_code_map.put("3944", "2023-10-19");
        date_code_map.put("3945", "2023-10-20");
        date_code_map.put("3946", "2023-10-21");
        date_code_map.put("3947", "2023-10-22");
        date_code_map.put("3948", "2023-10-23");
        date_code_map.put("3949", "2023-10-24");
        date_code_map.put("3950", "2023-10-25");
        date_code_map.put("3951", "2023-10-26");
        date_code_map.put("3952", "2023-10-27");
        date_code_map.put("3953", "2023-10-28");
        date_code_map.put("3954", "2023-10-29");
        date_code_map.put("3955", "2023-10-30");
        date_code_map.put("3956", "2023-10-31");
        date_code_map.put("3957", "2023-11-01");
        date_code_map.put("3958", "2023-11-02");
        date_code_map.put("3959", "2023-11-03");
        date_code_map.put("3960", "2023-11-04");
        date_code_map.put("3961", "2023-11-05");
        date_code_map.put("3962", "2023-11-06");
        date_code_map.put("3963", "2023-11-07");
        date_code_map.put("3964", "2023-11-08");
        date_code_map.put("3965", "2023-11-09");
        date_code_map.put("3966", "2023-11-10");
        date_code_map.put("3967", "2023-11-11");
        date_code_map.put("3968", "2023-11-12");
        date_code_map.put("3969", "2023-11-13");
        date_code_map.put("3970", "2023-11-14");
        date_code_map.put("3971", "2023-11-15");
        date_code_map.put("3972", "2023-11-16");
        date_code_map.put("3973", "2023-11-17");
        date_code_map.put("3974", "2023-11-18");
        date_code_map.put("3975", "2023-11-19");
        date_code_map.put("3976", "2023-11-20");
        date_code_map.put("3977", "2023-11-21");
        date_code_map.put("3978", "2023-11-22");
        date_code_map.put("3979", "2023-11-23");
        date_code_map.put("3980", "2023-11-24");
        date_code_map.put("3981", "2023-11-25");
        date_code_map.put("3982", "2023-11-26");
        date_code_map.put("3983", "2023-11-27");
        date_code_map.put("3984", "2023-11-28");
        date_code_map.put("3985", "2023-11-29");
        date_code_map.put("3986", "2023-11-30");
        // December entries exist here even though the code table has no month 12, so idToDate can
        // return a December date reached by adding days to an earlier number.
        date_code_map.put("3987", "2023-12-01");
        date_code_map.put("3988", "2023-12-02");
        date_code_map.put("3989", "2023-12-03");
        date_code_map.put("3990", "2023-12-04");
        date_code_map.put("3991", "2023-12-05");
        date_code_map.put("3992", "2023-12-06");
        date_code_map.put("3993", "2023-12-07");
        date_code_map.put("3994", "2023-12-08");
        date_code_map.put("3995", "2023-12-09");
        date_code_map.put("3996", "2023-12-10");
        date_code_map.put("3997", "2023-12-11");
        date_code_map.put("3998", "2023-12-12");
        date_code_map.put("3999", "2023-12-13");
        date_code_map.put("4000", "2023-12-14");
        date_code_map.put("4001", "2023-12-15");
        date_code_map.put("4002", "2023-12-16");
        date_code_map.put("4003", "2023-12-17");
        date_code_map.put("4004", "2023-12-18");
        date_code_map.put("4005", "2023-12-19");
        date_code_map.put("4006", "2023-12-20");
        date_code_map.put("4007", "2023-12-21");
        date_code_map.put("4008", "2023-12-22");
        date_code_map.put("4009", "2023-12-23");
        date_code_map.put("4010", "2023-12-24");
        date_code_map.put("4011", "2023-12-25");
        date_code_map.put("4012", "2023-12-26");
        date_code_map.put("4013", "2023-12-27");
        date_code_map.put("4014", "2023-12-28");
        date_code_map.put("4015", "2023-12-29");
        date_code_map.put("4016", "2023-12-30");
        date_code_map.put("4017", "2023-12-31");
        // The map is rebuilt on each dateToId or idToDate call, and both scan it linearly.
        return date_code_map;
    }
}
