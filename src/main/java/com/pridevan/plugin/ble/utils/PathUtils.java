package com.pridevan.plugin.ble.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Folders of the plugin's files.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * An absolute path is used as it is; a relative one lies in the app's files folder. An empty
     * one falls back to defaultDir. The folder is created.
     */
    public static String getAppPath(String path, String defaultDir, Context context) {
        // A null or empty path falls back to defaultDir, which then must not be null.
        String name = TextUtils.isEmpty(path) ? defaultDir : path;
        // With a null context the name is used as given, so a relative one resolves against the
        // process working directory.
        File dir = name.startsWith(File.separator) || context == null ? new File(name) : new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
