/*
 * Writes binary data, raw data and text logs under fixed folders on external storage, creating
 * each folder on first use and skipping the write when storage is not mounted. Data and raw writes
 * are queued on one shared single-thread executor, so they run one at a time in the order
 * submitted, while saveLog writes on the caller's thread. File names come from second-resolution
 * timestamps, and the log rolls over to a timestamped archive once log.txt reaches ten million
 * bytes.
 */
package io.mega.megablelib;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 安卓储存空间 存 数据和日志
 */
class UtilsFile {

    private final static String TAG = UtilsFile.class.getSimpleName();
    private static final String DIR_DATA = "megaBle/data"; // 数据文件 路径
    private static final String DIR_LOG = "megaBle/log"; // 日志 路径
    private static final String FILE_NAME_LOG = "log.txt";
    public static final String DIR_RAW_DATA = "megaBle/rawData"; // 原始 数据
    /**
     * One worker thread serves both data and raw writes, so appends to the same file land in call
     * order.
     */
    private static final ExecutorService DATA_EXECUTOR = Executors.newSingleThreadExecutor();

    // 获取目录，不存在则创建
    private static File getDir(String path) {
        // Returns null when storage is not mounted or the folder cannot be created; every caller
        // then drops its write.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取SD卡根目录
            File sdCardPath = Environment.getExternalStorageDirectory();
            File newDir = new File(sdCardPath, path);
            if (newDir.exists() || newDir.mkdirs()) {
                return newDir;
            }
        }
        MLog.d(TAG, "SD卡不存在或者不可读写");
        return null;
    }

    // MainData bin 数据文件名
    static String getDataFileName() {
        // Second resolution, so calls within the same second return the same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy_MM_dd_HH_mm_ss");
        return "ble_" + simpleDateFormat.format(new Date()) + ".bin";
    }

    static String getDailyDataFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy_MM_dd_HH_mm_ss");
        return "ble_daily_" + simpleDateFormat.format(new Date()) + ".bin";
    }

    // megaBle/rawData 目录下面生成一个 dat 文件
    static String getRawDataFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy_MM_dd_HH_mm_ss");
        return "raw_" + simpleDateFormat.format(new Date()) + ".dat";
    }

    // megaBle/log 目录 生成的新日志名
    static String getNewLogName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy_MM_dd_HH_mm_ss");
        return "log_" + simpleDateFormat.format(new Date()) + ".txt";
    }

    //data bin 数据存储
    static void saveDataToSD(byte[] data, String name, boolean append) {
        final File dir = getDir(DIR_DATA);
        // Checked on the caller's thread before queuing, so an unavailable folder drops the data
        // without notice.
        if (dir == null) return;
        // The task reads data, name and append only when it runs, so changes to the data array
        // before then change what is written.
        DATA_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                RandomAccessFile randomAccessFile = null;
                try {
                    File fileName = new File(dir, name);
                    MLog.d(TAG, "prepared file path: " + fileName.getCanonicalPath());
                    if (append) {
                        // Seeking to the current length puts new bytes after the existing ones;
                        // mode "rw" creates a missing file.
                        randomAccessFile = new RandomAccessFile(fileName, "rw"); // 不存在会自动创建新文件
                        randomAccessFile.seek(fileName.length()); // 移动文件指针到文件末尾
                        randomAccessFile.write(data); // 写入新内容
                    } else {
                        // Without append the file is truncated and rewritten.
                        outputStream = new FileOutputStream(fileName);
                        outputStream.write(data);
                        outputStream.flush();
                    }
                } catch (IOException ignored) {
                    // I/O errors are only printed; the caller is never told the write failed.
                    ignored.printStackTrace();
                } finally {
                    try {
                        if (randomAccessFile != null) randomAccessFile.close();
                        if (outputStream != null) outputStream.close();
                    } catch (IOException ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        });
    }

    //rawData 原始 数据 存储
    static void saveRawDataToSD(byte[] data, String name, boolean append) {
        final File dir = getDir(DIR_RAW_DATA);
        if (dir == null) return;
        DATA_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    File fileName = new File(dir, name);
                    MLog.d(TAG, "prepared file path: " + fileName.getCanonicalPath());
                    // The append flag chooses between extending and truncating the file.
                    outputStream = new FileOutputStream(fileName, append);
                    outputStream.write(data);
                    outputStream.flush();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) outputStream.close();
                    } catch (IOException ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 存储日志到SD
     * 逻辑：
     * 1、最后一个文件小于 10M，接着追加文件
     * 2、最后一个文件大于等于 10M，改名存档后创建新文件写入
     */
    static void saveLog(String data) {
        final File dir = getDir(DIR_LOG);
        if (dir == null) return;
        File logFile = new File(dir, FILE_NAME_LOG);
        if (!logFile.exists()) {
            save(logFile, data, false);
            return;
        }
        long length = logFile.length();
        // The limit is checked before writing, so the appended data can push the file past ten
        // million bytes.
        if (length < 10000000L) { // 10M
            save(logFile, data, true);
            return;
        }
        // Moves the full log.txt to a timestamped name, then a new log.txt is started by a
        // non-append write.
        renameFileTo(dir, logFile); // 最后一个文件 已满 10M 创建一个新的日志名
        save(logFile, data, false);
    }

    /**
     * Runs on the calling thread; append false replaces the file's contents.
     */
    private static void save(File logFile, String data, boolean append) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(logFile, append);
            // Encoded with the platform default charset.
            byte[] dataBytes = data.getBytes();
            fileOutputStream.write(dataBytes);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void renameFileTo(File dir, File logFile) {
        String newLogName = getNewLogName();
        File nameFile = new File(dir, newLogName);
        logFile.renameTo(nameFile);
    }
}
