/*
 * Keeps one identifier per serial number in two places: the app's SharedPreferences and a text
 * file named after the serial number in the app-specific external Documents directory. getUUID
 * reads both. It prefers the preferences value and rewrites the file from it, copies a file-only
 * value into preferences, and generates a new identifier only when both are empty. forceReplace
 * clears both stores first, so the next read generates a fresh value.
 */
package com.velveria.pclinklibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.UUID;

public class UUIDUtil {
    private static final String SHARED_PREFERENCES_NAME = "com.velveria.pclinklibrary";

    public static String getUUID(Context context, String serialNo) {
        return getUUID(context, serialNo, false);
    }

    public static String getUUID(Context context, String serialNo, boolean forceReplace) {
        if (forceReplace) {
            removeValue(context, serialNo);
        }
        String fileValue = getValue(context, serialNo);
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String spValue = sharedPreferences.getString(serialNo, "");
        // There is no uuid in SharedPreferences.
        if (spValue.isEmpty()) {
            // There is no uuid in File too.
            if (fileValue.isEmpty()) {
                // Generate random UUID.
                String newValue = randomUUID();
                // Save the new UUID into file.
                if (setValue(context, newValue, serialNo)) {
                    // Save the new UUID in SharedPreferences.
                    sharedPreferences.edit().putString(serialNo, newValue).commit();
                }
                return newValue;
            } else {
                // Copy the file value into SharedPreferences.
                sharedPreferences.edit().putString(serialNo, fileValue).commit();
                return fileValue;
            }
        } else if (!fileValue.equals(spValue)) {
            // Restore value into file.
            setValue(context, spValue, serialNo);
        }
        return spValue;
    }

    /**
     * Produces 16 digits: a leading digit from 1 to 9, then the absolute hash code of a random
     * UUID string, zero-padded to 15 digits. An int has at most 10 digits, so the padded part
     * starts with at least 5 zeros. For example, a leading 7 and hash 123456 give
     * 7000000000123456.
     */
    private static String randomUUID() {
        String first = String.valueOf((int) Math.floor(Math.random() * 9 + 1));
        int hashCode = UUID.randomUUID().toString().hashCode();
        if (hashCode < 0) hashCode = -hashCode;
        String second = String.format("%015d", hashCode);
        return first + second;
    }

    /**
     * Writes the value and a line separator. Returns true only if the file did not exist before
     * and the write did not throw.
     */
    private static boolean setValue(Context context, String uuid, String serialNo) {
        File documentsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String fileName = String.format("%s.txt", serialNo);
        File dataFile = new File(documentsDir, fileName);

        if (!dataFile.exists()) {
            try {
                FileOutputStream outputStream = new FileOutputStream(dataFile);
                PrintStream printStream = new PrintStream(outputStream);
                printStream.println(uuid);
                printStream.close();


                return true;
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * Returns the last line of the file. It returns an empty string when the file is missing,
     * empty or unreadable.
     */
    private static String getValue(Context context, String serialNo) {
        File documentsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String fileName = String.format("%s.txt", serialNo);
        File dataFile = new File(documentsDir, fileName);
        String value = "";

        if (dataFile.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(dataFile));
                String line;
                while ((line = reader.readLine()) != null) {
                    value = line;
                }
                reader.close();
                return value;

            } catch (IOException e) {
            }
        }

        return value;
    }

    /**
     * The preferences entry is set to an empty string rather than removed, which getUUID treats as
     * absent. Returns true if either store held something, whatever the result of the file delete.
     */
    private static boolean removeValue(Context context, String serialNo) {
        boolean spResult = false;
        boolean fileResult = false;
        File documentsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String fileName = String.format("%s.txt", serialNo);
        File dataFile = new File(documentsDir, fileName);
        if (dataFile.exists()) {
            dataFile.delete();
            fileResult = true;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String spValue = sharedPreferences.getString(serialNo, "");
        if (!spValue.isEmpty()) {
            sharedPreferences.edit().putString(serialNo, "").commit();
            spResult = true;
        }

        return spResult | fileResult;
    }
}
