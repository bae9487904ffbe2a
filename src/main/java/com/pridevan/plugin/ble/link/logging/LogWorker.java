/*
 * Each worker owns a HandlerThread named after its key; start and handle only enqueue coded
 * messages (1 and 8) on that thread's WorkerHandler, and write appends text lines to a log file
 * chosen once per worker. write is synchronized, so lines from concurrent calls do not interleave
 * inside the file.
 */
package com.pridevan.plugin.ble.link.logging;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Log worker of one device: queues its messages on an own thread and appends them to today's log
 * file of that device in the configured directory.
 */
public class LogWorker {
    final LogConfig config;
    boolean stopped;
    private final String key;
    private final HandlerThread thread;
    private final WorkerHandler handler;
    private WorkerMessage lastMessage;
    private File file;

    public LogWorker(Context context, String key, LogConfig config) {
        this.key = key;
        this.config = config;
        this.thread = new HandlerThread("LogWorker[" + key + "]");
        // The thread must be started before getLooper, which otherwise returns null and leaves the
        // handler without a looper.
        this.thread.start();
        this.handler = new WorkerHandler(this, thread.getLooper());
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public WorkerMessage getLastMessage() {
        return lastMessage;
    }

    /** Writes the start record, tagged with the given text. */
    public void start(String tag) {
        Message msg = handler.obtainMessage();
        msg.arg1 = 1;
        msg.obj = tag;
        handler.sendMessage(msg);
    }

    public void handle(WorkerMessage message) {
        if (message == null) {
            return;
        }
        // Recorded before the message is queued, so getLastMessage reports the newest request even
        // while it is not yet written.
        lastMessage = message;
        Message msg = handler.obtainMessage();
        msg.arg1 = 8;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public void release() {
        // Messages already due still run before the looper stops.
        thread.quitSafely();
    }

    synchronized void write(LogConfig config, String text) {
        if (config == null || config.getFilePath() == null || text == null) {
            return;
        }
        // The file is resolved once: the latest file LogFileInfo finds for this key is reused;
        // otherwise a new name is built in the directory, tagged with the configured version if
        // there is one.
        if (file == null) {
            File dir = new File(config.getFilePath());
            LogFileInfo info = LogFileInfo.findLatest(dir, key);
            if (info == null) {
                info = new LogFileInfo();
                info.setMac(key);
                if (config.getVersion() != null) {
                    info.setVersion(config.getVersion());
                }
                info.setFilePath(info.buildFileName(dir.getAbsolutePath()));
            }
            dir.mkdirs();
            file = new File(info.getFilePath());
        }
        // Append mode; each text gets its own line, and an IOException loses only that line.
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(text);
            out.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
