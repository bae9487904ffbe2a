/*
 * Describes one log file by device MAC, day, app version and sequence number, all read from or
 * written into names of the form MAC-yyyyMMdd_VERSION(N).txt. The static helpers list a directory
 * through LogFileFilter and wrap each match in an instance. From those they either pick today's
 * highest-numbered file for one device or collect files dated on or before a cutoff day so they
 * can be deleted. Dates are kept as yyyyMMdd longs, so a numeric comparison orders them by day.
 * Listing or parsing failures are printed and come back as null or 0 rather than as exceptions.
 */
package com.pridevan.plugin.ble.link.logging;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogFileInfo {

    /**
     * Shared formatter that turns a Date into the yyyyMMdd text used in file names and, once
     * parsed as a long, in date comparisons.
     */
    public static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd");

    // file name: MAC-DATE_VERSION(NUMBER).txt
    public static final String FILE_NAME_FORMAT = "%s-%s_%s(%s).txt";


    /**
     * Whole-name test: twelve word characters, a dash, eight digits, an underscore, then anything
     * that ends with txt.
     */
    public static final String FILE_NAME_PATTERN = "^\\w{12}-\\d{8}_.*.txt$";
    /**
     * Finds the bracketed sequence number just before the extension, such as (3) in a name ending
     * (3).txt.
     */
    public static final String FILE_NAME_MORE_PATTERN = "\\(\\d+\\).txt";

    public static final String FILE_NAME_END_FORMAT = ".txt";

    private String filePath;
    /**
     * These defaults stay in place when a name is not parsed or the setters are not called, and
     * buildFileName uses them as they are.
     */
    private String mac = "FFFFFFFFFFFF";
    private long date;
    private String version = "000";
    private int number = 1;

    public LogFileInfo() {}

    /**
     * Fields are parsed only for an existing regular file; otherwise the defaults remain and
     * filePath stays null. Version is never parsed, so it keeps its default.
     */
    public LogFileInfo(File file) {

        if (null != file && file.isFile() && file.exists()) {
            this.filePath = file.getAbsolutePath();
            String name = file.getName();
            this.mac = parseMac(name);
            this.date = parseDate(name);
            this.number = parseNumber(name);

        }

    }

    /**
     * find latest log file
     */
    public static LogFileInfo findLatest(File dir, String deviceMac) {

        // Returns null when there are no log files or deviceMac is empty. Among files dated today
        // whose MAC matches, ignoring case, it keeps the largest number, and because the test is
        // >= a later entry wins a tie. Example: files numbered 1, 3 and 2 for the device today
        // give the one numbered 3.
        try {

            List<LogFileInfo> files = listLogFiles(dir);

            if (null == files || files.size() == 0) return null;
            if (TextUtils.isEmpty(deviceMac)) return null;

            // Today's date as a yyyyMMdd long, so it can be compared directly with the dates
            // parsed from file names.
            long date = Long.parseLong(fileDateFormat.format(new Date(System.currentTimeMillis())));
            LogFileInfo result = null;

            for (LogFileInfo file : files) {
                if (date == file.getDate() && deviceMac.equalsIgnoreCase(file.getMac())) {
                    if (null == result) {
                        result = file;
                    }
                    else {
                        if (file.getNumber() >= result.getNumber()) {
                            result = file;
                        }
                    }
                }
            }

            return result;
        }
        catch (Exception ex) {

            ex.printStackTrace();
            return null;
        }

    }

    /**
     * list the log files
     */
    private static List<LogFileInfo> listLogFiles(File dir) {

        // Returns null, not an empty list, for a missing path, a non-directory, a listing error,
        // or no matching files, so callers must check for null.
        if (null == dir || !dir.exists() || !dir.isDirectory()) return null;

        File[] files;

        try {

            files = dir.listFiles(new LogFileFilter());
        }
        catch (Exception ex) {

            ex.printStackTrace();
            return null;
        }

        if (null != files && files.length > 0) {
            List<LogFileInfo> result = new ArrayList<LogFileInfo>();

            for (File f : files) {
                result.add(new LogFileInfo(f));
            }

            return result;
        }

        return null;
    }

    /**
     * list old log files
     */
    public static List<File> listFilesOlderThan(File dir, int days) {

        try {

            List<LogFileInfo> files = listLogFiles(dir);

            if (null == files || files.size() == 0) return null;

            // The cutoff is now minus days × 86,400,000 ms, reduced to its calendar day. The long
            // cast keeps that product out of int range limits. With days = 7, a file dated exactly
            // seven days ago is still returned, because the test below is <=.
            Date day = new Date(System.currentTimeMillis() - (long) days * 24 * 60 * 60 * 1000);
            long date = Long.parseLong(fileDateFormat.format(day));

            List<File> result = new ArrayList<File>();

            for (LogFileInfo file : files) {

                // A file whose date failed to parse has date 0, so it is always at or before the
                // cutoff. The filePath check skips entries that were not existing regular files
                // when parsed.
                if (file.getDate() <= date && null != file.getFilePath()) {
                    result.add(new File(file.getFilePath()));
                }
            }

            return result;
        }
        catch (Exception ex) {

            ex.printStackTrace();
            return null;
        }

    }

    /**
     * check is log file
     */
    static boolean isLogFileName(String name) {

        // matches() requires the whole name to fit the pattern, not just a prefix. The pattern is
        // compiled again on each call.
        Pattern pattern = Pattern.compile(FILE_NAME_PATTERN);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * parse date from the file name
     */
    private long parseDate(String name) {

        try {

            // find() takes the first MAC-date run in the name, and splitting it on the dash leaves
            // the eight digits in the second part.
            Pattern pattern = Pattern.compile("\\w{12}-\\d{8}");
            Matcher matcher = pattern.matcher(name);

            if (null != matcher && matcher.find()) {
                String dateText = matcher.group();
                String[] tmpArray = dateText.split("-");
                if (tmpArray.length >= 2) {
                    dateText = tmpArray[1].substring(0, 8);
                    return Long.parseLong(dateText);
                }
            }
        }
        catch (Exception ex) {

            ex.printStackTrace();
        }

        // 0 means no date could be parsed.
        return 0;
    }

    private int parseNumber(String name) {

        try {

            Pattern pattern = Pattern.compile(FILE_NAME_MORE_PATTERN);
            Matcher matcher = pattern.matcher(name);

            // Only the first bracketed number before txt is used; a name without one yields 0, not
            // the field default of 1.
            if (matcher.find()) {
                String numText = matcher.group();

                int start = numText.indexOf("(");
                int end = numText.indexOf(")");

                return Integer.parseInt(numText.substring(start + 1, end));
            }

        }
        catch (Exception ex) {

            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * parse mac from the file name
     */
    private String parseMac(String name) {

        try {

            Pattern pattern = Pattern.compile("\\w{12}-\\d{8}");
            Matcher matcher = pattern.matcher(name);

            if (null != matcher && matcher.find()) {
                String dateText = matcher.group();
                String[] tmpArray = dateText.split("-");
                // The twelve characters before the dash of the first MAC-date run, or null below
                // when the name has no such run.
                if (tmpArray.length >= 2) return tmpArray[0];
            }
        }
        catch (Exception ex) {

            ex.printStackTrace();
        }

        return null;
    }

    /**
     * get file path
     */
    public String getFilePath() {

        return filePath;
    }

    /**
     * set log number
     */
    public void setNumber(int number) {

        this.number = number;
    }

    /**
     * set file path
     */
    public void setFilePath(String filePath) {

        this.filePath = filePath;
    }

    /**
     * get mac address
     */
    public String getMac() {

        return mac;
    }

    /**
     * set mac address
     */
    public void setMac(String mac) {

        this.mac = mac;
    }

    /**
     * get date
     */
    public long getDate() {

        return date;
    }

    /**
     * set version number
     */
    public void setVersion(String version) {

        this.version = version;
    }

    /**
     * get number
     */
    public int getNumber() {

        return number;
    }

    /**
     * build the file name
     */
    public String buildFileName(String dir) {
        // Uses the current day, not the stored date, so the same instance builds a different name
        // after midnight. Example: number 2 produces a name ending (2).txt inside dir.
        String dateText = fileDateFormat.format(new Date(System.currentTimeMillis()));
        String name = String.format(FILE_NAME_FORMAT, this.mac, dateText, this.version, this.number);
        return dir + File.separator + name;
    }


    @Override
    public String toString()
    {
        return "LogFileInfo [filePath=" + filePath + ", deviceMac=" + mac + ", date=" + date + ", version=" + version
                + ", number=" + number + "]";
    }

}
