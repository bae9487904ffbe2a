/*
 * Runs an offline-data sync with a USB ECG recorder and processes the downloaded recordings on the
 * phone. Requests go out through ECGUSBCommProtocol, and every reply comes back to haveNewData,
 * which dispatches on Command. identify leads to verification and then getIdps, whose reply opens
 * a SharedPreferences cache keyed by the serial number. syncData asks for file info, pulls the
 * mark file B and then the data file A in batches of up to 100 packets into the ECGUSB folder, and
 * then asks the device to delete that file. The Device_status reply calls finishSync, which may
 * start another file-info round and queues the file's start time for a background thread running
 * filterData; that thread turns each recording into result files through exportFilteredFiles and
 * ECGOffline. Results gather in resultArray until reportSyncFinish sends them and resets the
 * shared sync state; getCacheData refilters persisted recordings and spliceWithFileNames merges
 * several of them.
 */
package com.ellelor.communication.ins;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.ecg.ECGOffline;
import com.ellelor.communication.base.protocol.ECGUSBCommProtocol;
import com.ellelor.communication.cloud.sematext.SematextUploader;
import com.ellelor.communication.model.ECGFileSplicingModel;
import com.ellelor.communication.utils.AppUtils;
import com.ellelor.communication.utils.ByteBufferUtil;
import com.ellelor.communication.utils.DateUtils;
import com.ellelor.communication.utils.FileUtils;
import com.ellelor.communication.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ECG3USBInsSet extends IdentifyIns implements NewDataCallback {
    /**
     * Held per instance, so each device runs its own filtering pass.
     */
    private Thread syncThread;
    private Gson gson;
    private Context context = null;
    private File resultsDir = null;
    private String mac = "";
    private String clientId = "";
    private String key = "";
    private BaseComm comm = null;
    private InsCallback callback = null;
    private BaseCommCallback commCallback = null;

    /**
     * Set from the first byte of the file-info reply; when non-zero, finishSync starts another
     * file-info round after the current file is done.
     */
    private boolean lastFile = false;
    /**
     * Read as 32-bit big-endian values from the file-info reply; their difference times 1024 is
     * checked against free phone memory and seeds totalBytes.
     */
    private long totalMem = 0, leftMem = 0;
    private ECGUSBCommProtocol protocol;
    /**
     * Width in bytes of each length field in the file-info reply, for example 3 means each of the
     * A and B lengths uses 3 bytes.
     */
    private int fileInfoCount = 0;
    /**
     * Byte lengths of the current data file A and mark file B. The file-info handler adds into
     * them with +=, so askFileInfo must zero them before each request.
     */
    private long fileALength = 0;
    private long fileBLength = 0;
    /**
     * Guards syncData against overlapping runs; set by askFileInfo and cleared by the
     * Device_status reply and by resetState.
     */
    private boolean syncing = false;
    /**
     * Start-time string of the file being transferred, built from the first B packet; it names the
     * ECG_Data_ and ECG_Mark_ files and keys fileRates, the queues and the cache list.
     */
    private String fileName = "";
    /**
     * Index of the first packet in the batch currently requested; it moves forward by 100 each
     * time a full batch has arrived.
     */
    private long askOffset = 0;
    /**
     * Packet count of the file now being transferred, the ceiling of its length over 2048; for
     * example 5000 bytes gives 3 packets.
     */
    private long totalPackets = 0;
    /**
     * Bytes in use on the device, taken once from the first file-info reply of a sync and kept
     * until resetState, so every file's progress share has the same base.
     */
    private long totalBytes = 0;
    /**
     * JSON entries added by addFileInfo, one per exported recording, sent by reportSyncFinish or
     * getFilterDataByFileName.
     */
    private JSONArray resultArray = null;
    /**
     * Set by finishSync when no further file-info round follows; until then filterData treats an
     * empty queue as a pause rather than the end of the sync.
     */
    private boolean allReceived = false;

    ////////////data
    private byte dataType = 0x0b;
    /**
     * Running percentage for the live sync; half of it accrues as packets arrive and half as each
     * file is filtered.
     */
    private float progress = 0.0f;
    /**
     * appendData flushes once fewer than 2048 bytes are left, so the extra 2048 bytes let any
     * packet payload of up to that size fit after the 4096000-byte mark.
     */
    private byte[] buffer = new byte[4096000 + 2048];
    /**
     * Number of bytes in buffer not yet written to the current file.
     */
    private int bufferPos = 0;
    /**
     * Index of the next expected packet, which also counts the packets received for the current
     * file.
     */
    private long lastIndex = 0;

    //////timeout
    private Timer timer = null;
    /**
     * These two are used only by scheduleTimeout and cancelTimeout, and they hold at most one
     * pending task at a time.
     */
    private TimerTask timeoutTask = null;

    // progress share of each received file, keyed by its start time
    private LinkedHashMap<String, Float> fileRates = new LinkedHashMap<String, Float>();

    // use to filter received files
    private LinkedBlockingQueue<String> filterQueue = new LinkedBlockingQueue<String>();

    // files already queued, used to skip duplicates
    private LinkedBlockingQueue<String> syncQueue = new LinkedBlockingQueue<String>();

    // handles offline data filtering
    private ECGOffline offlineProcessor = null;

    // use to save ECG_Cache_Data
    SharedPreferences prefs;
    /**
     * Both stay null until the IDPS reply opens preferences named after the serial number; the
     * cache methods check them and report a cache error while they are null.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Same ECGUSB directory as resultsDir, with a trailing separator, because the splice and cache
     * code build paths by plain string concatenation.
     */
    private String filePath = "";
    /**
     * Start times of received recordings, persisted as a JSON list under ECG_Cache_Name_List;
     * finishSync appends to it and the Device_status handler reloads it.
     */
    private List<String> cacheFileNames = new ArrayList<String>();
    private String serialNumber = "";

    /**
     * The protocol is created with this object as its data callback, so every reply from the
     * device reaches haveNewData; the constructor also makes sure the ECGUSB directory exists
     * before any transfer writes into it.
     */
    public ECG3USBInsSet(String key, BaseComm comm, Context context, String mac,
                         String clientId, BaseCommCallback commCallback,
                         InsCallback callback) {
        this.key = key;
        this.comm = comm;
        this.protocol = new ECGUSBCommProtocol(comm, this);
        this.context = context;
        this.mac = mac;
        this.clientId = clientId;
        this.callback = callback;
        this.commCallback = commCallback;
        offlineProcessor = new ECGOffline();
        setInsSetCallback(callback, mac, clientId, comm, protocol, this.context);
        FileUtils.isFileExist(this.context.getFilesDir()
                .getAbsolutePath() + File.separator + "ECGUSB");
        // resultsDir is used for transfers and exports, while filePath, which names the same
        // folder, is used for splicing and cache lookups.
        if (resultsDir == null) {
            resultsDir = new File(this.context.getFilesDir().getAbsolutePath()
                    + File.separator + "ECGUSB");
        }
        if (!resultsDir.exists()) {
            resultsDir.mkdir();
        }

        if (filePath == null || filePath.isEmpty()) {
            filePath = this.context.getFilesDir().getAbsolutePath()
                    + File.separator + "ECGUSB" + File.separator;
        }
        gson = new Gson();
    }

    /**
     * First step of a session; the device answers with Verification_Feedback, which haveNewData
     * deciphers and sends back before the success or failure reply.
     */
    public void identify() {
        this.startTimeout(250, 4000, 251, 253, 254);
        protocol.packageData(this.identify((byte) 0xab));
    }

    /**
     * Its reply, GetIDPS_Success, also opens the per-serial cache preferences, so getCacheData,
     * deleteCacheData and persistence of received names depend on this having completed.
     */
    public void getIdps() {
        Log.p("ECG3USBInsSet", Log.Level.INFO, "getIdps");
        protocol.packageData(this.mac, new byte[]{(byte) 0xAB, (byte) 0xB0});
        this.startTimeout(176, 4000, 176);
    }

    /**
     * Runs on a new thread, deletes every file under ECGUSB, recreates the empty directory, and
     * reports the delete result as action_delete_data; the cached name list in preferences is left
     * as it is.
     */
    public void deleteAll() {
        Log.p("ECG3USBInsSet", Log.Level.INFO, "deleteAll");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean deleted = FileUtils.deleteDirWihtFile(resultsDir);
                resultsDir.mkdir();
                JSONObject object = new JSONObject();
                try {
                    object.put("delete_result", deleted);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onNotify(mac, clientId, "action_delete_data",
                        object.toString());
            }
        }).start();
    }

    /**
     * Besides the protocol timeout, a 120000 ms timer is armed; if no Device_status reply cancels
     * it in time, scheduleTimeout reports connection state 2 and a format timeout.
     */
    public void formatSDCard() {
        Log.p("ECG3USBInsSet", Log.Level.INFO, "formatSDCard");
        protocol.packageData(this.mac, new byte[]{(byte) 0xAB, (byte) 0xB8});
        this.startTimeout(184, 120000, 183);
        this.scheduleTimeout(120000);
    }

    /**
     * A request made while syncing is set is only logged; it is not queued.
     */
    public void syncData() {
        if (!syncing) {
            this.askFileInfo();
        } else {
            Log.w("ECG3USBInsSet", "busy");
        }
    }

    /**
     * Clears the per-file counters that the file-info reply adds into or overwrites, then asks for
     * the next file; the answer is handled under ReceiveFileInfo_Success.
     */
    private void askFileInfo() {
        syncing = true;
        fileALength = 0;
        fileBLength = 0;
        lastFile = false;
        totalMem = 0;
        leftMem = 0;
        fileInfoCount = 0;
        Log.p("ECG3USBInsSet", Log.Level.INFO, "askFileInfo");
        protocol.packageData(this.mac, new byte[]{(byte) 0xAB, (byte) 0xB1});
        this.startTimeout(177, 4000, 178);
    }

    /**
     * Takes one start time per call from filterQueue and recurses until the queue is empty, so the
     * recursion depth grows with the number of queued files. A cache pass (isCache true) reports
     * completion as soon as the queue empties. A live pass that empties the queue before
     * allReceived is set clears syncThread and exits, so that finishSync starts a new thread when
     * the next file arrives.
     */
    private boolean filterData(boolean isCache) {
        Log.p("ECG3USBInsSet", Log.Level.INFO, "filterData", filterQueue.size(), allReceived);
        // finish ecg filter
        if (filterQueue.size() == 0) {
            // The recheck runs under the same lock finishSync holds while deciding whether to
            // start a thread, so a start time offered in between is either seen here or left for a
            // new thread.
            if (!allReceived && !isCache) {
                synchronized (filterQueue) {
                    if (filterQueue.size() == 0) {
                        syncThread = null;
                        return false;
                    }
                }
                return filterData(isCache);
            }
            reportSyncFinish(isCache);
            return true;
        }
        // In the live path a start time without a fileRates entry has no progress share, and such
        // an entry ends this pass with false.
        String filterFileStartTime = filterQueue.poll();
        if (!isCache && (TextUtils.isEmpty(filterFileStartTime) || !fileRates.containsKey(filterFileStartTime))) {
            return false;
        }

        // Names follow the transfer naming: ECG_Data_<start>.dat for samples and
        // ECG_Mark_<start>.txt for marks.
        boolean isOk = exportFilteredFiles("ECG_Data_" + filterFileStartTime + ".dat", "ECG_Mark_" + filterFileStartTime + ".txt", filterFileStartTime, isCache);
        // A failed export is reported and the loop moves on to the next queued file rather than
        // stopping.
        if (!isOk) {
            if (isCache) {
                notifyCacheError("get ECG filter data from cache error，");
            } else {
                notifyFilterError("get ECG filter data error");
            }
            return filterData(isCache);
        }

        // finish ecg filter
        if (filterQueue.size() == 0) {
            // Same end-of-queue decision as at the top, repeated after a successful export so that
            // a finished queue is reported without an extra call.
            if (!allReceived && !isCache) {
                synchronized (filterQueue) {
                    if (filterQueue.size() == 0) {
                        syncThread.interrupt();
                        syncThread = null;
                        return false;
                    }
                }
                return filterData(isCache);
            }
            reportSyncFinish(isCache);
            return true;
        }
        return filterData(isCache);
    }

    /**
     * Returns false only when an input file or the start time is missing, or when ECGOffline
     * yields no result; IO and other exceptions after that point are printed and the method still
     * returns true. The mark file holds 7 start-time bytes, then 4-byte big-endian offsets, then 7
     * end-time bytes. xmlFlag records which outputs were written: 16 for the offset list, and bits
     * 1, 2, 4 and 8 mirror the filter result bits.
     */
    private boolean exportFilteredFiles(String dataFileName, String resultFileName, String filterFileStartTime, boolean isCache) {
        File Afile = new File(resultsDir, dataFileName);
        File Bfile = new File(resultsDir, resultFileName);
        if (!Afile.exists() || !Bfile.exists() || filterFileStartTime.isEmpty()) {
            Log.e("ECG3USBInsSet", "Afile or Bfile or filterFileStartTime is null");
            return false;
        }
        try {
            InputStream is = new FileInputStream(Bfile);
            int bLength = (int) Bfile.length();
            byte[] bBuffer = new byte[bLength];
            is.read(bBuffer);
            is.close();
            // the last 7 bytes of file B hold its end time
            String startTime = String.format("%s%s%s%s%s%s",
                    String.valueOf((bBuffer[bLength - 7] & 0xff) * 256 + (bBuffer[bLength - 6] & 0xff)),
                    ByteBufferUtil.int2String(bBuffer[bLength - 5] & 0xff),
                    ByteBufferUtil.int2String(bBuffer[bLength - 4] & 0xff),
                    ByteBufferUtil.int2String(bBuffer[bLength - 3] & 0xff),
                    ByteBufferUtil.int2String(bBuffer[bLength - 2] & 0xff),
                    ByteBufferUtil.int2String(bBuffer[bLength - 1] & 0xff));
            //xmlfile
            int xmlFlag = 0;
            // Longer than 14 bytes means at least one offset is present; each 4-byte big-endian
            // value between the two time stamps becomes one integer element. Example: 22 bytes
            // give offsets at 7 and 11.
            if (bLength > 14) {
                File ECGObufile = new File(resultsDir, "OBData_ECGSDK_" + filterFileStartTime + ".xml");
                FileOutputStream fos1 = new FileOutputStream(ECGObufile);
                XmlSerializer serializer1;
                try {
                    serializer1 = XmlPullParserFactory.newInstance().newSerializer();
                    serializer1.setOutput(fos1, "utf-8");
                    serializer1.startDocument("utf-8", true);
                    serializer1.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                    serializer1.startTag(null, "plist");
                    serializer1.startTag(null, "array");
                    for (int idx = 7; idx < bLength - 7; idx += 4) {
                        long baheart = ((bBuffer[idx] & 0xff) << 24) + ((bBuffer[idx + 1] & 0xff) << 16) + ((bBuffer[idx + 2] & 0xff) << 8) + (bBuffer[idx + 3] & 0xff);
                        serializer1.startTag(null, "integer");
                        serializer1.text("" + baheart);
                        serializer1.endTag(null, "integer");
                    }
                    serializer1.endTag(null, "array");
                    serializer1.endTag(null, "plist");
                    serializer1.endDocument();
                    serializer1.flush();
                    fos1.close();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                xmlFlag = 16;
            }

            // The whole data file is loaded into memory before filtering.
            byte[] aBuffer = new byte[(int) Afile.length()];
            //read file A
            InputStream inA = new FileInputStream(Afile);
            inA.read(aBuffer);
            inA.close();
            // The sample count passed here is half the byte length, which treats the file as 2
            // bytes per sample.
            float sampleRate = ByteBufferUtil.getSimplingRate(filterFileStartTime, aBuffer.length / 2, startTime);
            int result = offlineProcessor.offlineDataFiltering(aBuffer, ByteBufferUtil.getSimpleNumber(filterFileStartTime, 250.0f));
            // The filter result is a bit mask: 1 for the body data, 2 for the heart-rate array, 4
            // for the features and 8 for the lead-off times, so zero or a negative value means
            // nothing to export.
            if (result <= 0) {
                Log.e("ECG3USBInsSet", "filter result nothing " + result);
                return false;
            }

            //FILTER BODY
            if ((result & 1) != 0) {
                // Raw bytes from ECGOffline are written unchanged as the analyse-result .dat file.
                File File1 = new File(resultsDir, "ECGAnalyseResult_ECGSDK_" + filterFileStartTime + ".dat");
                FileOutputStream fos2 = new FileOutputStream(File1);
                byte[] bodySign = offlineProcessor.getOfflineData();
                fos2.write(bodySign);
                fos2.close();
                xmlFlag |= 1;
            }

            //hr array
            if ((result & 2) != 0) {
                // The heart-rate array comes in groups of four: average, max, min and count. Every
                // group except the last goes to ECGHREveryHour, and the last goes to ECGDetail.
                // Example: length 12 gives two hourly groups at 0 and 4 and one detail group at 8.
                int[] HR = offlineProcessor.getOfflineHR();
                if (HR.length > 4) {
                    File hrFile = new File(resultsDir, "ECGHREveryHour_ECGSDK_" + filterFileStartTime + ".xml");
                    FileOutputStream fos3 = new FileOutputStream(hrFile);
                    XmlSerializer serializer2;
                    try {
                        serializer2 = XmlPullParserFactory.newInstance().newSerializer();
                        serializer2.setOutput(fos3, "utf-8");
                        serializer2.startDocument("utf-8", true);
                        serializer2.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                        serializer2.startTag(null, "plist");
                        serializer2.startTag(null, "array");
                        // The bound HR.length - 4 stops this loop before the final group, which
                        // the next file gets.
                        for (int idx = 0; idx < HR.length - 4; idx += 4) {
                            serializer2.startTag(null, "dict");

                            serializer2.startTag(null, "key");
                            serializer2.text("averageHeartRate");
                            serializer2.endTag(null, "key");

                            serializer2.startTag(null, "integer");
                            serializer2.text("" + HR[idx]);
                            serializer2.endTag(null, "integer");

                            serializer2.startTag(null, "key");
                            serializer2.text("maxHeartRate");
                            serializer2.endTag(null, "key");

                            serializer2.startTag(null, "integer");
                            serializer2.text("" + HR[idx + 1]);
                            serializer2.endTag(null, "integer");

                            serializer2.startTag(null, "key");
                            serializer2.text("minHeartRate");
                            serializer2.endTag(null, "key");

                            serializer2.startTag(null, "integer");
                            serializer2.text("" + HR[idx + 2]);
                            serializer2.endTag(null, "integer");

                            serializer2.startTag(null, "key");
                            serializer2.text("totalPulseNum");
                            serializer2.endTag(null, "key");

                            serializer2.startTag(null, "integer");
                            serializer2.text("" + HR[idx + 3]);
                            serializer2.endTag(null, "integer");

                            serializer2.endTag(null, "dict");
                        }

                        serializer2.endTag(null, "array");
                        serializer2.endTag(null, "plist");
                        serializer2.endDocument();
                        serializer2.flush();
                        fos3.close();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    }

                    File hrFile2 = new File(resultsDir, "ECGDetail_ECGSDK_" + filterFileStartTime + ".xml");
                    FileOutputStream fos4 = new FileOutputStream(hrFile2);
                    XmlSerializer serializer3;
                    try {
                        serializer3 = XmlPullParserFactory.newInstance().newSerializer();
                        serializer3.setOutput(fos4, "utf-8");
                        serializer3.startDocument("utf-8", true);
                        serializer3.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                        serializer3.startTag(null, "plist");
                        serializer3.startTag(null, "array");

                        // This loop runs exactly once, starting at the last group of four.
                        for (int idx = HR.length - 4; idx < HR.length; idx += 4) {
                            serializer3.startTag(null, "dict");

                            serializer3.startTag(null, "key");
                            serializer3.text("averageHR");
                            serializer3.endTag(null, "key");

                            serializer3.startTag(null, "integer");
                            serializer3.text("" + HR[idx]);
                            serializer3.endTag(null, "integer");

                            serializer3.startTag(null, "key");
                            serializer3.text("maxHR");
                            serializer3.endTag(null, "key");

                            serializer3.startTag(null, "integer");
                            serializer3.text("" + HR[idx + 1]);
                            serializer3.endTag(null, "integer");

                            serializer3.startTag(null, "key");
                            serializer3.text("minHR");
                            serializer3.endTag(null, "key");

                            serializer3.startTag(null, "integer");
                            serializer3.text("" + HR[idx + 2]);
                            serializer3.endTag(null, "integer");

                            serializer3.startTag(null, "key");
                            serializer3.text("totalHRNum");
                            serializer3.endTag(null, "key");

                            serializer3.startTag(null, "integer");
                            serializer3.text("" + HR[idx + 3]);
                            serializer3.endTag(null, "integer");

                            serializer3.endTag(null, "dict");
                        }
                        serializer3.endTag(null, "array");
                        serializer3.endTag(null, "plist");
                        serializer3.endDocument();
                        serializer3.flush();
                        fos4.close();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    }
                    xmlFlag |= 2;
                } else {
                    Log.w("ECG3USBInsSet", "HR length error, less than 4");
                }
            }

            //FILTER FEATURE
            if ((result & 4) != 0) {
                // Every feature value is written in order as one integer element.
                File feaFile = new File(resultsDir, "ECGOBbyFilter_ECGSDK_" + filterFileStartTime + ".xml");
                FileOutputStream fos5 = new FileOutputStream(feaFile);
                int[] featureData = offlineProcessor.getOfflineFeature();
                XmlSerializer serializer4;
                try {
                    serializer4 = XmlPullParserFactory.newInstance().newSerializer();
                    serializer4.setOutput(fos5, "utf-8");
                    serializer4.startDocument("utf-8", true);
                    serializer4.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                    serializer4.startTag(null, "plist");
                    serializer4.startTag(null, "array");
                    for (int idx = 0; idx < featureData.length; idx++) {
                        serializer4.startTag(null, "integer");
                        serializer4.text("" + featureData[idx]);
                        serializer4.endTag(null, "integer");
                    }
                    serializer4.endTag(null, "array");
                    serializer4.endTag(null, "plist");
                    serializer4.endDocument();
                    serializer4.flush();
                    fos5.close();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                xmlFlag |= 4;
            }

            //LEADOFF_TIME
            if ((result & 8) != 0) {
                // Lead-off values alternate begin and end: even indices go to the Begin file and
                // odd indices to the End file. Example: six values give begins at 0, 2 and 4 and
                // ends at 1, 3 and 5.
                int[] leadOff = offlineProcessor.getOfflineLeadoff();
                File ECGLeadOffbeginfile = new File(resultsDir, "ECGLeadOffBegin_ECGSDK_" + filterFileStartTime + ".xml");
                FileOutputStream fos6 = new FileOutputStream(ECGLeadOffbeginfile);
                XmlSerializer serializer5;
                try {
                    serializer5 = XmlPullParserFactory.newInstance().newSerializer();
                    serializer5.setOutput(fos6, "utf-8");
                    serializer5.startDocument("utf-8", true);
                    serializer5.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                    serializer5.startTag(null, "plist");
                    serializer5.startTag(null, "array");
                    for (int idx = 0; idx < leadOff.length; idx += 2) {
                        serializer5.startTag(null, "integer");
                        serializer5.text("" + leadOff[idx]);
                        serializer5.endTag(null, "integer");
                    }
                    serializer5.endTag(null, "array");
                    serializer5.endTag(null, "plist");
                    serializer5.endDocument();
                    serializer5.flush();
                    fos6.close();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                File ECGLeadOffendfile = new File(resultsDir, "ECGLeadOffEnd_ECGSDK_" + filterFileStartTime + ".xml");
                FileOutputStream fos7 = new FileOutputStream(ECGLeadOffendfile);
                XmlSerializer serializer6;
                try {
                    serializer6 = XmlPullParserFactory.newInstance().newSerializer();
                    serializer6.setOutput(fos7, "utf-8");
                    serializer6.startDocument("utf-8", true);
                    serializer6.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                    serializer6.startTag(null, "plist");
                    serializer6.startTag(null, "array");
                    for (int idx = 1; idx < leadOff.length; idx += 2) {
                        serializer6.startTag(null, "integer");
                        serializer6.text("" + leadOff[idx]);
                        serializer6.endTag(null, "integer");
                    }
                    serializer6.endTag(null, "array");
                    serializer6.endTag(null, "plist");
                    serializer6.endDocument();
                    serializer6.flush();
                    fos7.close();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                xmlFlag |= 8;
            }
            // Only a live sync adds progress here: this file's fileRates share, the same amount
            // already added while its packets arrived.
            if (!isCache) {
                progress += getSampleRate(filterFileStartTime);
                reportSyncProgress(progress);
            }
            // FileName is prefixed with ECGSDK_, the prefix spliceWithFileNames requires; EndTime
            // carries the time read from the end of the mark file, and xmlFlag is stored as
            // offline_data_flag.
            addFileInfo("ECGSDK_" + filterFileStartTime, sampleRate, filterFileStartTime, startTime, xmlFlag);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Exports one recording on demand from a data file name and a mark file name. Each name loses
     * its extension and is split on underscores; the last segment that starts with a digit is
     * taken as its start time, and both must match. Example: ECG_Data_123456.dat and
     * ECG_Mark_123456.txt both give 123456. The export runs with isCache true, so no progress is
     * reported.
     */
    public boolean getFilterDataByFileName(String ERCFileName, String ERSFileName) {
        // Cleared first so that the reply carries only this recording's entries.
        resultArray = new JSONArray();
        if (ERCFileName == null || ERCFileName.isEmpty() || ERSFileName == null || ERSFileName.isEmpty()) {
            notifyFilterError("filenames is null");
            return false;
        }
        if (!ERCFileName.contains("_") || !ERSFileName.contains("_")) {
            notifyFilterError("Incorrect file format");
            return false;
        }
        if (ERCFileName.contains(".")) {
            ERCFileName = ERCFileName.substring(0, ERCFileName.lastIndexOf("."));
        }
        if (ERSFileName.contains(".")) {
            ERSFileName = ERSFileName.substring(0, ERSFileName.lastIndexOf("."));
        }

        String selectedFileName = "";
        String filterFileStartTime = "";
        Pattern p = Pattern.compile("^(\\d+)(.*)");

        String[] ERCFileNames = ERCFileName.split("_");
        for (int idx = 0; idx < ERCFileNames.length; idx++) {
            if (p.matcher(ERCFileNames[idx]).matches()) {
                selectedFileName = ERCFileNames[idx];
            }
        }
        String[] ERSFileNames = ERSFileName.split("_");
        for (int idx = 0; idx < ERSFileNames.length; idx++) {
            if (p.matcher(ERSFileNames[idx]).matches()) {
                filterFileStartTime = ERSFileNames[idx];
            }
        }
        // both file names must carry the same start time
        if (selectedFileName.isEmpty() || filterFileStartTime.isEmpty() || !selectedFileName.equals(filterFileStartTime)) {
            notifyFilterError("selected file error");
            return false;
        }

        // The stripped names get fixed .dat and .txt extensions again, so any extension the caller
        // passed is replaced.
        boolean isOk = exportFilteredFiles(ERCFileName + ".dat", ERSFileName + ".txt", selectedFileName, true);
        if (!isOk) {
            notifyFilterError("get filter files error");
            return false;
        }
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("get_filter_files_result", resultArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onNotify(mac, clientId, "action_get_filter_files", object.toString());
        return true;
    }

    /**
     * The last parameter is the export flag, stored under offline_data_flag.
     */
    private void addFileInfo(String fileName,
                             float sampleRate, String filterFileName, String startTime, int index) {
        try {
            if (resultArray == null) {
                resultArray = new JSONArray();
            }
            JSONObject object = new JSONObject();
            object.put("FileName", fileName);
            object.put("SampleRate", sampleRate);
            object.put("StartTime", filterFileName);
            object.put("EndTime", startTime);
            object.put("offline_data_flag", index);
            object.put("FilePath", filePath);
            resultArray.put(object);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Merges recordings into ECG_Total_Data_<start>.dat and ECG_Total_Mark_<start>.txt in
     * filePath. Names must have the ECGSDK_ form that addFileInfo produces, and any missing file,
     * wrong prefix or malformed mark file reports a splice error and stops before anything is
     * written. With several files the data is padded to 500-byte blocks, and time gaps are filled
     * with 0xFF blocks so that the rebuilt mark offsets line up.
     */
    public void spliceWithFileNames(String[] filesName) {
        if (filesName == null || filesName.length == 0) {
            notifySpliceError("filenames is null");
            return;
        }
        List<ECGFileSplicingModel> listModel = new ArrayList<ECGFileSplicingModel>();
        boolean isOneFile = false;
        if (filesName.length == 1) {
            isOneFile = true;
        }
        for (int idx = 0; idx < filesName.length; idx++) {
            String fileName = "";
            if (filesName[idx].startsWith("ECGSDK_")) {
                // Cuts the 7-character ECGSDK_ prefix to get the start time that names the raw
                // transfer files.
                fileName = filesName[idx].substring(7, filesName[idx].length());
            } else {
                notifySpliceError("The fileName must be start whit 'ECGSDK_' ");
                return;
            }
            String ERCFileName = "ECG_Data_" + fileName + ".dat";
            String ERSFileName = "ECG_Mark_" + fileName + ".txt";
            File Afile = new File(filePath + ERCFileName);
            File Bfile = new File(filePath + ERSFileName);
            if (Afile.exists() && Bfile.exists()) {
                byte[] bByte = FileUtils.getByteArrayFromFile(Bfile);
                int len = bByte.length;
                // A valid mark file is 14 time-stamp bytes plus 4 bytes per offset, for example
                // 14, 18 or 22 bytes.
                if ((len - 14) % 4 != 0) {
                    notifySpliceError("The data of file B is wrong");
                    return;
                }
                //file B start time
                int startYear = ((bByte[0] & 0xff) << 8) + (bByte[1] & 0xff);
                // The first seven bytes are a big-endian year followed by month, day, hour, minute
                // and second; they are formatted as yyyyMMddHHmmss so they can be parsed and
                // compared below.
                int startMouth = bByte[2] & 0xff;
                int startDay = bByte[3] & 0xff;
                int startHour = bByte[4] & 0xff;
                int startMin = bByte[5] & 0xff;
                int startSec = bByte[6] & 0xff;

                String startTime = "" + String.format("%04d", startYear) + String
                        .format("%02d", startMouth)
                        + String.format("%02d", startDay)
                        + String.format("%02d", startHour)
                        + String.format("%02d", startMin)
                        + String.format("%02d", startSec);
                //file B end time
                int endYear = ((bByte[len - 7] & 0xff) << 8) + (bByte[len - 6] & 0xff);
                int endMouth = bByte[len - 5] & 0xff;
                int endDay = bByte[len - 4] & 0xff;
                int endHour = bByte[len - 3] & 0xff;
                int endMin = bByte[len - 2] & 0xff;
                int endSec = bByte[len - 1] & 0xff;
                String endTime = "" + String.format("%04d", endYear) + String
                        .format("%02d", endMouth)
                        + String.format("%02d", endDay)
                        + String.format("%02d", endHour)
                        + String.format("%02d", endMin)
                        + String.format("%02d", endSec);

                ECGFileSplicingModel model = new ECGFileSplicingModel();
                model.setFileA(Afile);
                model.setFileB(Bfile);
                model.setStartTime(startTime);
                model.setEndTime(endTime);

                // The raw time-stamp bytes are kept so that the total mark file can copy them
                // unchanged.
                model.setStartYear0(bByte[0]);
                model.setStartYear1(bByte[1]);
                model.setStartMonth(bByte[2]);
                model.setStartDay(bByte[3]);
                model.setStartHour(bByte[4]);
                model.setStartMinutes(bByte[5]);
                model.setStartSecond(bByte[6]);

                model.setEndYear0(bByte[len - 7]);
                model.setEndYear1(bByte[len - 6]);
                model.setEndMonth(bByte[len - 5]);
                model.setEndDay(bByte[len - 4]);
                model.setEndHour(bByte[len - 3]);
                model.setEndMinute(bByte[len - 2]);
                model.setEndSecond(bByte[len - 1]);

                listModel.add(model);
            } else {
                notifySpliceError("File " + ERCFileName + " or File "
                        + ERSFileName + " is not exists");
                return;
            }
        }

        // A single file is neither sorted nor padded; it is copied with its own offsets.
        if (!isOneFile) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // Orders recordings so that one whose end time precedes the other's start time
                // comes first; the comparator never returns 0.
                Collections.sort(listModel, new Comparator<ECGFileSplicingModel>() {
                    @Override
                    public int compare(ECGFileSplicingModel lhs,
                                       ECGFileSplicingModel rhs) {
                        Date date1 = new Date();
                        Date date2 = new Date();
                        try {
                            date1 = sdf.parse(lhs.getEndTime());
                            date2 = sdf.parse(rhs.getStartTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return date1.getTime() < date2.getTime() ? -1 : 1;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                notifySpliceError("The fileName must be start whit 'ECGSDK_' ");
            }
        }
        // Assumes listModel has one entry per name, which holds because every failed name returns
        // early.
        String totalStartTime = listModel.get(0).getStartTime();
        int listModeLen = filesName.length;
        String totalEndTime = listModel.get(listModeLen - 1).getEndTime();
        // The span runs from the first start to the last end after sorting; a null result or a
        // first element above 1 stops the splice.
        long[] distance = DateUtils.getDistanceTimes(totalStartTime, totalEndTime, "yyyyMMddHHmmss");
        if (distance == null) {
            notifySpliceError("getDistanceTimes() is wrong");
            return;
        }
        if (distance[0] > 1) {
            notifySpliceError("Time range is out of 48 hours.");
            return;
        }

        // 500 bytes of 0xFF, written once for each second of gap between files.
        byte[] defaultBuffer = new byte[500];
        for (int idx = 0; idx < defaultBuffer.length; idx++) {
            defaultBuffer[idx] = -1;
        }
        String totalName = "ECG_Total_Data_" + listModel.get(0).getStartTime() + ".dat";
        String totalFileB = "ECG_Total_Mark_" + listModel.get(0).getStartTime() + ".txt";
        try {
            FileOutputStream fosTotal = new FileOutputStream(filePath + totalName);
            FileOutputStream fosFileB = new FileOutputStream(filePath + totalFileB);
            //the offset of listmodel's aFile
            List<Long> listOffset = new ArrayList<Long>();
            // Running offset in samples (bytes / 2) of the current file's start within the total
            // data file.
            long offset = 0;
            long minute = 0;
            for (int idx = 0; idx < listModel.size(); idx++) {
                File aFile = listModel.get(idx).getFileA();
                File bFile = listModel.get(idx).getFileB();
                try {
                    //fileA
                    byte[] aByte = FileUtils.getByteArrayFromFile(aFile);
                    fosTotal.write(aByte);
                    int defaultLen = 0;
                    //add stuffing
                    if (!isOneFile) {
                        // Pads each file up to the next multiple of 500 bytes; an exact multiple
                        // still gets a full 500-byte block. Example: 1234 bytes get 266 bytes of
                        // padding, giving 1500.
                        defaultLen = 500 - (aByte.length % 500);
                        byte[] temp = new byte[defaultLen];
                        for (int idxByte = 0; idxByte < temp.length; idxByte++) {
                            temp[idxByte] = -1;
                        }
                        fosTotal.write(temp);
                        if (idx != listModel.size() - 1) {
                            // Despite its name, "minute" holds the seconds between this file's end
                            // and the next file's start, minus one, never below zero. Example: a
                            // 10 s gap writes 9 blocks, 4500 bytes.
                            minute = DateUtils
                                    .getSecondsOfDistanceTimes(listModel
                                                    .get(idx).getEndTime(),
                                            listModel.get(idx + 1)
                                                    .getStartTime(),
                                            "yyyyMMddHHmmss") - 1;
                            minute = Math.max(minute, 0);

                            for (int h = 0; h < minute; h++) {
                                fosTotal.write(defaultBuffer);
                            }
                        }
                    }

                    //fileB
                    byte[] bByte = FileUtils.getByteArrayFromFile(bFile);
                    //splice fileB offSet

                    for (int idxA = 7; idxA < bByte.length - 7; idxA += 4) {
                        // Shifts each offset in this file's mark data by the samples written
                        // before the file, so that it points into the total data file.
                        long resultOffset = offset + ((bByte[idxA] & 0xff) << 24) + ((bByte[idxA + 1] & 0xff) << 16) + ((bByte[idxA + 2] & 0xff) << 8) + (bByte[idxA + 3] & 0xff);
                        listOffset.add(resultOffset);
                    }

                    // Moves past this file, its padding and its gap filler, counted in samples.
                    // Example: 1234 data bytes, 266 padding and 9 gap blocks give (1500 + 4500) /
                    // 2 = 3000.
                    offset += (aByte.length + defaultLen + (500 * minute)) / 2;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // Same layout as a single mark file: 7 start bytes from the first recording, 4 bytes
            // per offset, and 7 end bytes from the last recording.
            byte[] totalBByte = new byte[listOffset.size() * 4 + 14];
            totalBByte[0] = listModel.get(0).getStartYear0();
            totalBByte[1] = listModel.get(0).getStartYear1();
            totalBByte[2] = listModel.get(0).getStartMonth();
            totalBByte[3] = listModel.get(0).getStartDay();
            totalBByte[4] = listModel.get(0).getStartHour();
            totalBByte[5] = listModel.get(0).getStartMinutes();
            totalBByte[6] = listModel.get(0).getStartSecond();

            // Each offset goes through ByteBufferUtil.intTo4Byte, and its four bytes are stored in
            // the returned order.
            for (int idx = 0; idx < listOffset.size(); idx++) {
                byte[] temp = ByteBufferUtil.intTo4Byte(listOffset.get(idx));
                totalBByte[idx * 4 + 7] = temp[0];
                totalBByte[idx * 4 + 8] = temp[1];
                totalBByte[idx * 4 + 9] = temp[2];
                totalBByte[idx * 4 + 10] = temp[3];
            }

            totalBByte[7 + listOffset.size() * 4] = listModel.get(listModel.size() - 1).getEndYear0();
            totalBByte[7 + listOffset.size() * 4 + 1] = listModel.get(listModel.size() - 1).getEndYear1();
            totalBByte[7 + listOffset.size() * 4 + 2] = listModel.get(listModel.size() - 1).getEndMonth();
            totalBByte[7 + listOffset.size() * 4 + 3] = listModel.get(listModel.size() - 1).getEndDay();
            totalBByte[7 + listOffset.size() * 4 + 4] = listModel.get(listModel.size() - 1).getEndHour();
            totalBByte[7 + listOffset.size() * 4 + 5] = listModel.get(listModel.size() - 1).getEndMinute();
            totalBByte[7 + listOffset.size() * 4 + 6] = listModel.get(listModel.size() - 1).getEndSecond();

            fosFileB.write(totalBByte);
            fosTotal.close();
            fosFileB.close();

            JSONObject object = new JSONObject();
            try {
                JSONObject totalObj = new JSONObject();
                totalObj.put("DataFileName", totalName);
                totalObj.put("MarkFileName", totalFileB);
                totalObj.put("StartTime", listModel.get(0).getStartTime());
                totalObj.put("EndTime", listModel.get(listModel.size() - 1).getEndTime());
                totalObj.put("FilePath", filePath);
                object.put("get_splicing_data", totalObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onNotify(mac, clientId, "action_splicing_data",
                    object.toString());
            Log.i("ECG3USBInsSet", "--ECG Splicing---successful---");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refilters recordings whose start times are stored in the per-serial preferences. An empty
     * stored list reports completion with an empty get_cache_data array at once. Only names whose
     * data and mark files both still exist are queued. The filtering runs on syncThread with
     * isCache true, so each queued file is exported without progress updates.
     */
    public void getCacheData() {
        resultArray = new JSONArray();
        if (prefs == null || prefsEditor == null) {
            notifyCacheError("no mac to create sharedPreferences,get cache data error");
            return;
        }
        //get filename
        String cacheNames = prefs.getString("ECG_Cache_Name_List", "");
        // An empty list finishes right away; reportSyncFinish also resets the sync state.
        if (cacheNames.isEmpty()) {
            reportSyncFinish(true);
            return;
        }
        try {
            cacheFileNames = gson.fromJson(cacheNames, new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            notifyCacheError("cache data to json is wrong");
            e.printStackTrace();
        }
        for (int idx = 0; idx < cacheFileNames.size(); idx++) {
            File Afile = new File(filePath + "ECG_Data_" + cacheFileNames.get(idx) + ".dat");
            File Bfile = new File(filePath + "ECG_Mark_" + cacheFileNames.get(idx) + ".txt");
            if (Afile.exists() && Bfile.exists()) {
                filterQueue.add(cacheFileNames.get(idx));
                syncQueue.add(cacheFileNames.get(idx));
            }
        }
        // When a filtering thread is already running, the names just queued are left for that
        // thread to consume.
        if (syncThread != null && syncThread.isAlive()) {
            return;
        }
        syncThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    filterData(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        syncThread.start();
    }

    /**
     * Only the name list, stored and in memory, is cleared. The files themselves remain in ECGUSB
     * until deleteAll.
     */
    public void deleteCacheData() {
        if (prefs == null || prefsEditor == null) {
            notifyCacheError("no mac to create sharedPreferences,delete cache data error");
            return;
        }
        prefsEditor.putString("ECG_Cache_Name_List", "");
        prefsEditor.apply();
        cacheFileNames.clear();
        JSONObject object = new JSONObject();
        try {
            object.put("delete_result", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onNotify(mac, clientId, "action_delete_cache_data",
                object.toString());
        return;
    }

    /**
     * Resets the per-file transfer counters and works out the packet count of the file about to be
     * requested. Example: fileBLength 5000 with type 0x0b gives 5000 / 2048 = 2 with a remainder,
     * so 3 packets.
     */
    private void prepareTransfer(byte dataType) {
        this.dataType = dataType;
        askOffset = 0;
        bufferPos = 0;
        lastIndex = 0;
        if (dataType == 0x0b) {
            totalPackets = fileBLength % 2048 == 0 ? fileBLength / 2048 : fileBLength / 2048 + 1;
        } else if (dataType == 0x0A) {
            totalPackets = fileALength % 2048 == 0 ? fileALength / 2048 : fileALength / 2048 + 1;
        }
    }

    /**
     * Packet counts of files B and A from the latest file-info reply; together they spread each
     * file's progress share over its packets.
     */
    long packetsB = 0;
    long packetsA = 0;
    /**
     * Progress added per received packet. Example: totalBytes 20480, A 4096 bytes (2 packets), B
     * 2048 bytes (1 packet): 100 * 6144 / (20480 * 3 * 2) = 5, so 15 across the file, which is
     * half of that file's 30% share.
     */
    private float syncPercent = 0;

    /**
     * Requests packetNum packets of one file from packetIndex on. Index, count and the reserved
     * value each travel as two big-endian bytes, so only their low 16 bits are sent.
     */
    private void askData(byte dataType, long packetIndex, long packetNum, long reserved) {
        Log.p("ECG3USBInsSet", Log.Level.INFO, "askData", dataType, packetIndex, packetNum, reserved);
        byte[] data = new byte[]{
                (byte) 0xab,
                (byte) 0xb3,
                dataType,
                (byte) ((packetIndex >> 8) & 0xff),
                (byte) (packetIndex & 0xff),
                (byte) ((packetNum >> 8) & 0xff),
                (byte) (packetNum & 0xff),
                (byte) ((reserved >> 8) & 0xff),
                (byte) (reserved & 0xff),
        };
        protocol.packageData(mac, data);
        this.startTimeout(179, 4000, 179);
    }

    /**
     * The 10000 ms timer makes scheduleTimeout call finishSync(false) if no Device_status reply
     * cancels it, so the sync continues even when the deletion is never confirmed.
     */
    private void deleteFile() {
        Log.p("ECG3USBInsSet", Log.Level.INFO, "deleteFile --->");
        protocol.packageData(mac, new byte[]{(byte) 0xAB, (byte) 0xB5});
        this.startTimeout(181, 10000, 181);
        this.scheduleTimeout(10000);
    }

    /**
     * Reply command codes handled by haveNewData; codes not listed map to Unknown and are passed
     * on to the upgrade handler.
     */
    private enum Command {
        Unknown(0x00),
        Verification_Feedback(0xfb),
        Verification_Success(0xfd),
        Verification_Failed(0xfe),
        GetIDPS_Success(0xb0),
        AskFileInfo_Success(0xb1),
        ReceiveFileInfo_Success(0xb2),
        ReceiveData(0xb3),
        ReceiveError(0xb4),
        DeleteFile_ACK(0xb5),
        Device_status(0xb7),
        Format_ACK(0xb8),
        CRC_ERROR(-1);

        int code;

        Command(int code) {
            this.code = code;
        }

        static Command fromCode(int c) {
            for (Command cmd : values()) {
                if (cmd.code == c) {
                    return cmd;
                }
            }
            return Unknown;
        }

        @Override
        public String toString() {
            // Example: ReceiveData prints as ReceiveData(0xB3).
            return String.format("%s(0x%02X)", this.name(), this.code);
        }
    }

    /**
     * Sent through packageDataAsk rather than packageData; used to acknowledge the Device_status
     * reply.
     */
    private void sendAck(byte ack) {
        Log.p("ECG3USBInsSet", Log.Level.INFO, "ack", ack);
        byte[] data = new byte[]{
                (byte) 0xab,
                ack
        };
        protocol.packageDataAsk(data);
    }

    /**
     * Only the low byte of flag is sent; the ReceiveError handler calls this with 1.
     */
    private void transmitControl(int flag) {
        Log.p("ECG3USBInsSet", Log.Level.INFO, "transmitControl");
        byte[] data = new byte[]{
                (byte) 0xab,
                (byte) 0xb6,
                0
        };
        data[2] = (byte) (flag & 0xff);
        protocol.packageData(this.mac, data);
    }

    /**
     * dataType decides which of the two files the incoming packets belong to; any other type falls
     * back to the bare start time.
     */
    private String getCurrentFileName() {
        if (this.dataType == 0x0A) {
            return "ECG_Data_" + fileName + ".dat";
        } else if (this.dataType == 0x0b) {
            return "ECG_Mark_" + fileName + ".txt";
        }
        return fileName;
    }

    /**
     * Opens the target in append mode, so successive flushes of one transfer add up into one file.
     * On failure error code 8 is reported and bufferPos is kept.
     */
    private void flushBuffer() {
        Log.e("ECG3USBInsSet", "currentDataBufferIndex = " + bufferPos);
        Log.e("ECG3USBInsSet", "resultsDir = " + resultsDir);

        try {
            FileOutputStream fos = new FileOutputStream(new File(resultsDir,
                    this.getCurrentFileName()), true);
            fos.write(buffer, 0, bufferPos);
            fos.close();
            bufferPos = 0;

        } catch (Exception e) {
            this.notifyErrorCode(0x08);
            e.printStackTrace();
        }
    }

    /**
     * The first three bytes of a ReceiveData payload are the file type and the 2-byte packet
     * index, so only the rest is stored.
     */
    private void appendData(byte[] data) {
        if (bufferPos >= buffer.length - 2048) {
            flushBuffer();
        }
        System.arraycopy(data, 3, buffer, bufferPos, data.length - 3);
        bufferPos += data.length - 3;
    }

    /**
     * Replaces any pending timer. The task recognises only the deletion (10000) and format
     * (120000) values; a timer armed with any other value fires and does nothing.
     */
    private void scheduleTimeout(final long timeout) {
        cancelTimeout();
        timer = new Timer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                if (timeout == 10000) {
                    finishSync(false);
                    reportException(2001, "delete", "timeout");

                } else if (timeout == 120000) {
                    commCallback.onConnectionStateChange(mac, clientId,
                            2, 0, null);
                    reportException(2001, "format", "timeout");

                }

            }
        };
        try {
            timer.schedule(timeoutTask, timeout);
        } catch (Exception e) {
        }
    }

    /**
     * Called before every new timer and on each Device_status reply, which is what stops the
     * deletion and format timeouts.
     */
    private void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Runs after the device reports the deletion result, or when the deletion timer fires. In the
     * live path the first byte of the file-info reply decides between starting another round and
     * marking all files received; with no file lengths at all, or no received file at all, it
     * reports completion and returns. Otherwise the current start time is queued once, persisted,
     * and a filtering thread is started unless one is still running.
     */
    private void finishSync(boolean isCache) {
        if (!isCache) {
            if (lastFile) {
                this.syncData();
            } else if (fileALength == 0 && fileBLength == 0) {
                Log.e("ECG3USBInsSet", "no data");
                reportSyncFinish(isCache);
                return;
            } else {
                allReceived = true;
                if (fileRates.size() == 0) {
                    Log.e("ECG3USBInsSet", "no valid data");
                    reportSyncFinish(isCache);
                    return;
                }
            }
        }

        // syncQueue remembers every start time queued in this sync, so a file reported twice is
        // filtered only once.
        if (TextUtils.isEmpty(fileName) || syncQueue.contains(fileName)) {
            Log.w("ECG3USBInsSet", "sync the same file double time " + fileName);
        } else {
            syncQueue.offer(fileName);
            filterQueue.offer(fileName);

            cacheFileNames.add(fileName);
            String jsonResult = gson.toJson(cacheFileNames);
            if (prefs != null || prefsEditor != null) {
                prefsEditor.putString("ECG_Cache_Name_List", jsonResult);
                prefsEditor.apply();
            }
        }
        // Uses the same lock filterData takes when it gives up on an empty queue, so a thread that
        // is just exiting is not mistaken for a live one.
        synchronized (filterQueue) {
            if (syncThread != null && syncThread.isAlive()) {
                return;
            }
            syncThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        filterData(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            syncThread.start();
        }
    }

    private int lastProgress = -1;

    /**
     * Sends only whole-number increases: 12.4 then 12.9 send 12 once. Values above 100 still
     * update lastProgress but are not sent.
     */
    private void reportSyncProgress(float progress) {
        int currentProgress = (int) progress;
        if (currentProgress <= lastProgress) {
            return;
        }

        lastProgress = currentProgress;
        if (lastProgress > 100) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("offline_data_sync_progress", lastProgress);
            object.put("offline_data_sync_finish", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onNotify(mac, clientId, "action_sync_offline_data",
                object.toString());

    }

    /**
     * Despite its name, returns this file's progress share from fileRates; callers check the key
     * first because a missing key cannot be unboxed.
     */
    private float getSampleRate(String filterFileStartEndTime) {
        return fileRates.get(filterFileStartEndTime);
    }

    /**
     * Called only from reportSyncFinish. It drops any queued start times and progress data, but
     * keeps cacheFileNames and the preferences.
     */
    private void resetState() {
        lastFile = false;
        totalMem = 0;
        leftMem = 0;
        fileInfoCount = 0;
        fileALength = 0;
        fileBLength = 0;
        syncing = false;
        fileName = "";
        askOffset = 0;
        totalPackets = 0;
        dataType = 0x0b;
        progress = 0.0f;
        bufferPos = 0;
        lastIndex = 0;
        totalBytes = 0;
        allReceived = false;
        fileRates.clear();
        filterQueue.clear();
        syncQueue.clear();
        resultArray = null;
        lastProgress = -1;
        packetsB = 0;
        packetsA = 0;
    }

    /**
     * Every reply first clears the protocol timeout for its command code. A single JSONObject is
     * built per reply and used by whichever branch needs a payload.
     */
    @Override
    public void haveNewData(int cmd, int dataLength, byte[] data) {
        Command command = Command.fromCode(cmd);
        this.stopTimeout(cmd);
        JSONObject object = new JSONObject();
        switch (command) {
            case Verification_Feedback:
                // The challenge is deciphered with the device tag and sent back, and a fresh
                // timeout waits for the success or failure reply.
                data = this.deciphering(data, "ECG3", (byte) 0xAB);
                this.startTimeout(252, 4000, 253, 254);
                protocol.packageData(data);
                break;
            // Reports connection state 1, marks the protocol identified and asks for device info
            // right away.
            case Verification_Success: {
                this.commCallback.onConnectionStateChange(this.mac,
                        this.clientId, 1,
                        0, null);
                protocol.setIdentified(true);
                getIdps();

            }
            break;

            case Verification_Failed: {
                this.comm.disconnect(this.mac);
                this.reportException(1011, "certification", "FE");
            }

            break;

            // The payload is five 16-byte text fields followed by two 3-byte version fields, 86
            // bytes read in that order; each text field is cut at its first zero byte.
            case GetIDPS_Success: {
                // contain IDPS
                byte[] tmpData;
                tmpData = new byte[16];
                byte[] p = tmpData;

                tmpData = new byte[16];
                byte[] a = tmpData;

                tmpData = new byte[16];
                byte[] m = tmpData;

                tmpData = new byte[16];
                byte[] mo = tmpData;

                tmpData = new byte[16];
                byte[] sn = tmpData;

                tmpData = new byte[3];
                byte[] fv = tmpData;

                tmpData = new byte[3];
                byte[] hv = tmpData;

                System.arraycopy(data, 0, p, 0, p.length);
                System.arraycopy(data, p.length, a, 0, a.length);
                System.arraycopy(data, p.length + a.length, m, 0, m.length);
                System.arraycopy(data, p.length + a.length + m.length, mo, 0,
                        mo.length);
                System.arraycopy(data, p.length + a.length + m.length
                        + mo.length, sn, 0, sn.length);
                System.arraycopy(data, p.length + a.length + m.length
                        + mo.length + sn.length, fv, 0, fv.length);
                System.arraycopy(data, p.length + a.length + m.length
                        + mo.length + sn.length + fv.length, hv, 0, hv.length);

                try {
                    object.put("protocolstring", readString(p));
                    object.put("accessoryname", readString(a));
                    object.put("manufacture", readString(m));
                    object.put("modenumber", readString(mo));
                    object.put("serialnumber", readString(sn));
                    // Each version byte is printed as a character, giving three characters joined
                    // by dots.
                    object.put("firmwareversion",
                            String.format("%c.%c.%c", fv[0], fv[1], fv[2]));
                    object.put("hardwareversion",
                            String.format("%c.%c.%c", hv[0], hv[1], hv[2]));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                callback.onNotify(mac, clientId, "action_get_idps",
                        object.toString());
                try {
                    this.serialNumber = readString(sn);
                    // Cached names are stored per device serial number, so several recorders on
                    // one phone keep separate lists.
                    prefs = context.getSharedPreferences("ECG_Cache_" + this.serialNumber, Context.MODE_PRIVATE);
                    prefsEditor = prefs.edit();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
            break;

            // Payload: byte 0 is the more-files flag, bytes 1 to 4 and 5 to 8 are the two memory
            // values, byte 9 must be 0x02, byte 10 is the field width n, then n bytes of A length
            // and n bytes of B length, both big-endian.
            case ReceiveFileInfo_Success: {
                //check data length
                if (data.length < 11 || (data[9] & 0xff) != 0x02) {
                    Log.w("ECG3USBInsSet", "command length error!");
                    this.reportException(2001, "B2 full data length error", "B2");
                    return;
                }
                this.lastFile = (data[0] & 0xff) != 0;
                this.totalMem = (((data[1] & 0xff) << 24) + ((data[2] & 0xff) << 16) + ((data[3] & 0xff) << 8) + (data[4] & 0xff));
                this.leftMem = (((data[5] & 0xff) << 24) + ((data[6] & 0xff) << 16) + ((data[7] & 0xff) << 8) + (data[8] & 0xff));
                // Total smaller than left means the values are unusable; the used space times 1024
                // must also fit into free phone memory before any transfer starts.
                if (totalMem < leftMem) {
                    this.notifyErrorCode(0x02);
                    this.reportException(2001, "SDCard mem error, totalMem less than leftMem", "B2");
                    return;
                } else if (1024 * (totalMem - leftMem) > AppUtils.availMem()) {
                    this.notifyErrorCode(0x04);
                    this.reportException(2001, "phone storage space not enough to sync offline data", "B2");
                    return;
                }

                this.fileInfoCount = data[10] & 0xff;
                // Makes sure both length fields are present before they are read.
                if (data.length < 11 + 2 * this.fileInfoCount) {
                    Log.w("ECG3USBInsSet", "command length error!");
                    this.reportException(2001, "B2 full data length error", "B2");
                    return;
                }
                // Builds each length big-endian from n bytes. Example: n = 3 with A bytes 0x00
                // 0x10 0x00 gives 4096.
                for (int i = 0; i < this.fileInfoCount; i++) {
                    this.fileALength += (data[i + 11] & 0xff) << ((fileInfoCount - 1 - i) * 8);
                    this.fileBLength += (data[i + fileInfoCount + 11] & 0xff) << ((fileInfoCount - 1 - i) * 8);
                }
                packetsB = fileBLength % 2048 == 0 ? fileBLength / 2048 : fileBLength / 2048 + 1;
                packetsA = fileALength % 2048 == 0 ? fileALength / 2048 : fileALength / 2048 + 1;
                // Only the first file-info reply of a sync sets the base, so later files are
                // measured against the same total.
                if (totalBytes == 0) {
                    totalBytes = 1024 * (totalMem - leftMem);
                }
                syncPercent = (100f * (fileALength + fileBLength)) / (totalBytes * (packetsB + packetsA) * 2);
                // A file with an empty part is not transferred; the device is asked to delete it
                // and the deletion reply moves the sync on.
                if (fileBLength == 0 || fileALength == 0) {
                    this.reportException(2001, "BLength = " + fileBLength + " ALength = " + fileALength, "B2");
                    this.deleteFile();
                    return;
                }
                // The mark file must follow the 14 + 4n byte layout, or it is deleted unread.
                if ((fileBLength - 14) % 4 != 0) {
                    Log.w("ECG3USBInsSet", "File B length error, not full!");
                    this.reportException(2001, "File B length error", "B2");
                    this.deleteFile();
                    return;
                }
                // The mark file B is always fetched first, since its first packet carries the
                // start time that names both files.
                prepareTransfer((byte) 0x0b);
                if (totalPackets < 100) {
                    this.askData(dataType, askOffset, totalPackets, 0);
                } else {
                    this.askData(dataType, askOffset, 100, 0);
                }
            }
            break;

            case ReceiveData: {
                // Packets must arrive strictly in order. Any gap or repeat is reported as error 5
                // for file A or 6 for file B and dropped, and nothing is re-requested.
                if (lastIndex != ((data[1] & 0xff) << 8) + (data[2] & 0xff)) {
                    Log.e("ECG3USBInsSet", "Package Index error!  lastIndex = " + lastIndex + " currentPacketIndex = " + (((data[1] & 0xff) << 8) + (data[2] & 0xff)));
                    this.reportException(2001, "Package Index error!  lastIndex = " + lastIndex + " currentPacketIndex = " + (((data[1] & 0xff) << 8) + (data[2] & 0xff)), "B3");
                    if (data[0] == 0x0A) {
                        notifyErrorCode(0x05);
                    } else if (data[0] == 0x0b) {
                        notifyErrorCode(0x06);
                    }
                    return;
                }

                if (lastIndex == 0 && data[0] == 0x0b) {
                    // Bytes 3 to 9 of the first B packet are the first seven bytes of the mark
                    // file, which hold its start time.
                    fileName = String.format("%s%s%s%s%s%s", String.valueOf((((int) (data[3] & 0xff) << 8) + (data[4] & 0xff))),
                            ByteBufferUtil.int2String((data[5] & 0xff)),
                            ByteBufferUtil.int2String((data[6] & 0xff)),
                            ByteBufferUtil.int2String((data[7] & 0xff)),
                            ByteBufferUtil.int2String(data[8] & 0xff),
                            ByteBufferUtil.int2String(data[9] & 0xff)
                    );
                    Log.v("ECG3USBInsSet", "fileName = " + fileName);
                }
                // Stores this file's share, syncPercent times its packet count, for filterData to
                // add again once the file is filtered.
                fileRates.put(fileName, syncPercent * (packetsB + packetsA));
                lastIndex++;
                progress += syncPercent;
                reportSyncProgress(progress);
                appendData(data);

                if (totalPackets == lastIndex) {
                    // The last packet flushes whatever is still buffered before the file is
                    // checked or the next file type is requested.
                    Log.v("ECG3USBInsSet", "transmit finish " + totalPackets);
                    this.flushBuffer();
                    if (data[0] == 0x0b) {
                        //data b
                        //check data B: its end time must differ from its start time
                        String tmpfileName;
                        // Reads the finished mark file back and builds the same string from its
                        // last seven bytes; a recording whose end equals its start is deleted on
                        // the device instead of being fetched.
                        File ERSFileName = new File(resultsDir, this.getCurrentFileName());
                        try {
                            InputStream is = new FileInputStream(ERSFileName);
                            int len = (int) ERSFileName.length();
                            byte[] bBuffer = new byte[len];
                            is.read(bBuffer);
                            is.close();
                            tmpfileName = String.format("%s%s%s%s%s%s",
                                    String.valueOf((bBuffer[len - 7] & 0xff) * 256 + (bBuffer[len - 6] & 0xff)),
                                    ByteBufferUtil.int2String(bBuffer[len - 5] & 0xff),
                                    ByteBufferUtil.int2String(bBuffer[len - 4] & 0xff),
                                    ByteBufferUtil.int2String(bBuffer[len - 3] & 0xff),
                                    ByteBufferUtil.int2String(bBuffer[len - 2] & 0xff),
                                    ByteBufferUtil.int2String(bBuffer[len - 1] & 0xff));
                        } catch (Exception e) {
                            e.printStackTrace();
                            tmpfileName = "";
                        }
                        if (fileName.equals(tmpfileName)) {
                            this.reportException(2001, "file start eq end", "B3");
                            this.deleteFile();
                            return;
                        }
                        //data A
                        prepareTransfer((byte) 0x0A);
                        // Same batching as for file B: at most 100 packets per request.
                        if (totalPackets < 100) {
                            this.askData(dataType, askOffset, totalPackets, 0);
                        } else {
                            this.askData(dataType, askOffset, 100, 0);
                        }

                    } else if (data[0] == 0x0A) {
                        // Both files are stored, so the device is asked to delete this file; its
                        // Device_status reply then calls finishSync.
                        this.deleteFile();
                        // data a
                    }
                } else if ((askOffset + 100 - 1) == ((data[1] & 0xff) << 8) + (data[2] & 0xff)) {
                    // The last packet of a full batch triggers the next request. Example: 250
                    // packets are asked as 100, 100, then 50.
                    askOffset = askOffset + 100;
                    if (totalPackets - askOffset < 100) {
                        this.askData(dataType, askOffset, totalPackets - askOffset, 0);
                    } else {
                        this.askData(dataType, askOffset, 100, 0);
                    }
                }
            }
            break;

            case ReceiveError: {
                // The device's error byte is forwarded as an error code before the
                // transfer-control request with flag 1.
                notifyErrorCode(data[0] & 0xff);
                this.transmitControl(1);
                this.reportException(2001, "num" + (data[0] & 0xff), "B4");
            }
            break;

            case DeleteFile_ACK: {
                Log.v("ECG3USBInsSet", "deleting file ...");
            }
            break;

            // Cancels the delete or format timer, acknowledges the status, and clears syncing
            // before any follow-up request.
            case Device_status: {
                this.cancelTimeout();
                this.sendAck((byte) (cmd & 0xff));
                Log.v("ECG3USBInsSet",
                        "Device_status " + (data[0] & 0xff) + " " + getDeviceStatusText(data[0] & 0xff));
                syncing = false;
                if (prefs != null) {
                    // Reloads the persisted names so that finishSync appends to the stored list
                    // rather than to an empty one after a restart.
                    String cacheFileNames = prefs.getString("ECG_Cache_Name_List", "");
                    Log.i("ECG3USBInsSet", "-0xB7-get last History cache data---" + cacheFileNames);
                    if (!cacheFileNames.isEmpty()) {
                        try {
                            this.cacheFileNames = gson.fromJson(cacheFileNames, new TypeToken<List<String>>() {
                            }.getType());
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                if ((data[0] & 0xff) == 0x01) {
                    // Statuses 1 and 2 (deleted or not) both continue the sync; 3 and 4 report the
                    // format result.
                    this.finishSync(false);
                } else if ((data[0] & 0xff) == 0x02) {
                    this.reportException(2001, "delete file failed", "B7");
                    this.finishSync(false);
                } else if ((data[0] & 0xff) == 0x03) {
                    try {
                        object.put("format_result", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onNotify(mac, clientId, "action_format_sdcard",
                            object.toString());
                } else if ((data[0] & 0xff) == 0x04) {
                    try {
                        object.put("format_result", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onNotify(mac, clientId, "action_format_sdcard",
                            object.toString());
                    this.reportException(2001, "format sdcard failed", "B7");
                    this.notifyErrorCode(0x09);
                }
            }
            break;

            case Format_ACK: {
                Log.v("ECG3USBInsSet", "formatting sdcard ...");
            }
            break;

            case CRC_ERROR: {
                // A CRC error is reported as connection state 2.
                this.commCallback
                        .onConnectionStateChange(this.mac, this.clientId,
                                2, 0,
                                null);
            }
            break;
            default:
                // Codes not handled here are passed on to the firmware-upgrade handler.
                this.haveNewDataForUpgrade(cmd,dataLength, data);
                break;
        }
    }

    @Override
    public void haveNewDataUuid(String uuid, byte[] _data) {

    }

    /**
     * Counts bytes up to the first zero; non-zero bytes after it are skipped. Example: three
     * non-zero bytes, a zero, then more bytes give a string of the first three only.
     */
    private String readString(byte[] d) throws UnsupportedEncodingException {
        int pos = 0;
        boolean eof = false;
        for (byte b : d) {
            if (b == 0x00) {
                eof = true;
                continue;
            } else if (!eof) {
                pos++;
            }
        }
        return new String(ByteBufferUtil.bufferCut(d, 0, pos), "UTF-8");
    }

    /**
     * Sends a diagnostic message to the Sematext uploader; upload failures are printed and never
     * reach the caller.
     */
    private void reportException(int code, String message, String label) {
        try {
            SematextUploader.getInstance().postMessage2(this.mac, this.clientId,
                    code + "", message, label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for device and transfer errors 1 to 9, whose texts come from getErrorDescription.
     */
    private void notifyErrorCode(int code) {
        JSONObject object = new JSONObject();
        try {
            object.put("error_number", code);
            object.put("description", getErrorDescription(code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.onNotify(this.mac, this.clientId, "action_error",
                object.toString());
    }

    /**
     * Splice, cache and filter errors use the fixed codes 0x0a, 0x0b and 0x0c, which lie outside
     * the device error range.
     */
    private void notifySpliceError(String description) {
        JSONObject object = new JSONObject();
        try {
            object.put("error_number", 0x0a);
            object.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.onNotify(this.mac, this.clientId, "action_error",
                object.toString());
    }

    private void notifyFilterError(String description) {
        JSONObject object = new JSONObject();
        try {
            object.put("error_number", 0x0c);
            object.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.onNotify(this.mac, this.clientId, "action_error",
                object.toString());
    }

    private void notifyCacheError(String description) {
        JSONObject object = new JSONObject();
        try {
            object.put("error_number", 0x0b);
            object.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.onNotify(this.mac, this.clientId, "action_error",
                object.toString());
    }

    /**
     * Sends progress 100 with the finish flag and the collected entries, under get_cache_data for
     * a cache pass or offline_datas for a live sync, then clears every sync field through
     * resetState.
     */
    private void reportSyncFinish(boolean isCache) {
        JSONObject object = new JSONObject();
        try {
            object.put("offline_data_sync_progress", 100);
            object.put("offline_data_sync_finish", true);
            if (resultArray == null) {
                resultArray = new JSONArray();
            }
            if (isCache) {
                object.put("get_cache_data", resultArray);
            } else {
                object.put("offline_datas", resultArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isCache) {
            callback.onNotify(mac, clientId, "action_get_cache_data",
                    object.toString());
        } else {
            callback.onNotify(mac, clientId, "action_sync_offline_data",
                    object.toString());
        }
        this.resetState();
    }

    /**
     * Only disconnects; queued work and a running filter thread are left as they are.
     */
    public void destroy() {
        if (this.comm != null) {
            this.comm.disconnect(this.mac);
        }
    }

    /**
     * Text for the Device_status byte, used only in log output.
     */
    private String getDeviceStatusText(int status) {
        switch (status) {
            case 1:
                return "delete file success";
            case 2:
                return "delete file failed";
            case 3:
                return "format data success";
            case 4:
                return "format data failed";
            default:
                return "Unknown";
        }
    }

    /**
     * Descriptions for the codes sent by notifyErrorCode; codes from ReceiveError pass through
     * unchanged, so unlisted values read as Unknown.
     */
    private String getErrorDescription(int error) {
        switch (error) {
            case 1:
                return "Query sdcard info timeout";

            case 2:
                return "Received SD card info is wrong";

            case 3:
                return "Receive device's error log: SD card error";

            case 4:
                return "There is not enough space for ECG's offline data.";

            case 5:
                return "Receive wrong data of file A";

            case 6:
                return "Receive wrong data of file B";

            case 7:
                return "Receive data timeout";

            case 8:
                return "Save file error";

            case 9:
                return "Format fail.";

            default:
                return "Unknown";
        }
    }


}
