/*
 * Buffers raw payloads and feeds two optional outputs. queue() writes each payload to the socket
 * once it is connected and appends it to totalList. processTask() then schedules one timer task
 * 4000 ms later, which joins the first len buffered payloads, removes exactly those and appends
 * them to the file. That task ends with completeTask(), which starts another round if more
 * payloads arrived in the meantime, while isProcessing keeps at most one write scheduled. The
 * first and the latest payloads are kept so getCountFromBle() can compare their counters.
 */
package io.mega.megablelib;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 原始数据处理类
 */
class MegaRawdataManager {

    static final String TAG = "MegaRawdataManager";

    private Socket socket;
    private String filename;
    private CopyOnWriteArrayList<byte[]> totalList = new CopyOnWriteArrayList<>();
    private boolean isProcessing;
    private int count = 0;
    private boolean isFileEnable;
    private boolean isServerEnable;
    /**
     * firstPayload is captured once per instance, on the first queue() call.
     */
    private boolean isFirstPayload = true;
    private byte[] firstPayload;
    private byte[] currentPayload;

    private Timer timer = new Timer();

    MegaRawdataManager(MegaRawdataConfig cfg) {
        initRawdataConfig(cfg);
    }

    private void initRawdataConfig(final MegaRawdataConfig cfg) {
        isFileEnable = cfg.isFileEnable();
        if (isFileEnable) {
            filename = cfg.getFilename() == null ? UtilsFile.getRawDataFileName() : cfg.getFilename();
        }

        isServerEnable = cfg.isServerEnable();
        if (cfg.isServerEnable()) {
            // The connection is made on its own thread with a 4000 ms timeout; until it succeeds,
            // isConnected() is false and queue() skips sending, and payloads skipped this way are
            // not sent again.
            socket = new Socket();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        socket.connect(new InetSocketAddress(cfg.getIp(), cfg.getPort()), 4000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }).start();

        }
    }

    void queue(byte[] bytes) {
        if (isFirstPayload) {
            firstPayload = bytes;
            isFirstPayload = false;
        }
        count += 1;
        totalList.add(bytes);
        currentPayload = bytes;

        if (isServerEnable && (socket != null && socket.isConnected())) {
            try {
                socket.getOutputStream().write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!isProcessing && isFileEnable) {
            processTask();
        }
    }

    /**
     * 判断缓存队列中是否还有任务，有则继续执行
     */
    private void completeTask() {
        isProcessing = false;
        processTask();
    }

    private void processTask() {
        if (isProcessing) {
            return;
        }
        // The size is taken once, so payloads added while the task waits stay in the list for the
        // next round instead of being removed before they are written.
        final int len = totalList.size();
        if (len == 0) {
            return;
        }

        isProcessing = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    byte[] bytes = combineByLength(totalList, len);
                    clearPreviousData(len);
                    if (bytes.length > 0) {
                        UtilsFile.saveRawDataToSD(bytes, filename, true);
                    }
                } catch (Exception e) {
                    MLog.e(TAG, e.getMessage());
                }
                // Runs even after an exception, so isProcessing is reset and later payloads still
                // get written.
                completeTask();
            }
        }, 4000);
    }

    int getCount() {
        return count;
    }

    /**
     * Makes two passes over the first count entries, summing the lengths and then copying; null
     * entries are skipped in both passes, so the offsets stay consistent.
     */
    private byte[] combineByLength(List<byte[]> byteList, int count) {
        int len = 0;
        for (int i = 0; i < count; i++) {
            byte[] bytes = byteList.get(i);
            if (bytes != null)
                len += bytes.length;
        }
        byte[] buf = new byte[len];
        int offset = 0;
        for (int i = 0; i < count; i++) {
            byte[] bytes = byteList.get(i);
            if (bytes != null) {
                System.arraycopy(bytes, 0, buf, offset, bytes.length);
                offset += bytes.length;
            }
        }
        return buf;
    }

    void clear() {
        if (socket != null) {
            try {
                socket.shutdownOutput();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With the socket null, queue() stops sending.
        socket = null;
    }

    String getFilename() {
        return "megaBle/rawData/" + filename;
    }

    private void clearPreviousData(int count) {
        if (count > 0) {
            totalList.subList(0, count).clear();
        }
    }

    int getCountFromBle() {
        // Reads bytes 16-19 of a payload as a big-endian 32-bit counter: with 100 in the first
        // payload and 160 in the latest, the result is 60. It returns -1 when nothing has been
        // queued or the first payload is shorter than 20 bytes.
        int count = -1;

        if (firstPayload == null || currentPayload == null) {
            return count;
        }
        int startCount, endCount;
        if (firstPayload.length < 20) {
            return count;
        }
        startCount = (firstPayload[16] & 0xFF) << 24 | ((firstPayload[17] & 0xFF) << 16) | ((firstPayload[18] & 0xFF) << 8) | (firstPayload[19] & 0xFF);

        endCount = (currentPayload[16] & 0xFF) << 24 | ((currentPayload[17] & 0xFF) << 16) | ((currentPayload[18] & 0xFF) << 8) | (currentPayload[19] & 0xFF);
        count = endCount - startCount;
        return count;
    }
}
