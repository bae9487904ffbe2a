package com.ellelor.communication.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** A stand-in for the iHealth SDK core's file helper. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /** Deletes the directory with everything in it; true when it is gone. */
    public static boolean deleteDirWihtFile(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirWihtFile(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete() || !dir.exists();
    }

    /** The file's bytes; empty when it cannot be read. */
    public static byte[] getByteArrayFromFile(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            Log.e("FileUtils", "cannot read " + file + ": " + e.getMessage());
            return new byte[0];
        }
    }
}
