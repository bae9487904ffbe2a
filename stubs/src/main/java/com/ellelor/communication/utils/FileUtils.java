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

    public static byte[] getByteArrayFromFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
