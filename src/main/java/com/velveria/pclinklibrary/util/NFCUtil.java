/*
 * Wraps Android NFC handling for one library: setting up foreground-dispatch filters, routing
 * tag-discovery intents to background reads and writes, writing NDEF messages, classifying and
 * pinging tags, and sending raw NfcV read-multiple-block commands. The discovery and write entry
 * points first check the tag's tech list for NfcV or IsoDep. If it is there, they start a
 * low-priority thread that drives stnfcm24LRBasicOperation, and results come back only through the
 * onResult callbacks, so those callbacks run off the calling thread. Block addresses and counts
 * are in 4-byte blocks. The two SendReadMultipleBlock methods are the only instance methods; the
 * rest are static.
 */
package com.velveria.pclinklibrary.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.velveria.pclinklibrary.nfcv.stnfcm24LRBasicOperation;
import com.velveria.pclinklibrary.tool.NFCTool;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NFCUtil {
    private static final String TAG = NFCUtil.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * Tag categories produced by decodeTagType; Type 4 is split into 4A and 4B by whether the tag
     * also reports NfcA or NfcB.
     */
    public enum NfcTagTypes {
        NFC_TAG_TYPE_UNKNOWN,
        NFC_TAG_TYPE_1,
        NFC_TAG_TYPE_2,
        NFC_TAG_TYPE_3,
        NFC_TAG_TYPE_4A,
        NFC_TAG_TYPE_4B,
        NFC_TAG_TYPE_A,
        NFC_TAG_TYPE_B,
        NFC_TAG_TYPE_F,
        NFC_TAG_TYPE_V
    }

    /**
     * Callbacks invoked from the worker threads started below. setData and setDataFailed receive
     * the zero-based index of the block just attempted, and getData receives unsigned byte values
     * widened to int.
     */
    public interface onResult {

        public void setData(int total);

        public void setDataFailed(int total);

        public void getData(int[] data, int len);

        public void getMemoryData(byte[] data, int len);

        public void tagNotDetect();

        public void setDataFinished();

    }

    /**
     * Returns null only when the device has no NFC adapter. When NFC is switched off it opens the
     * wireless settings screen but still returns the adapter, so a non-null result does not mean
     * NFC is on.
     */
    public static NfcAdapter checkNFCFunction(Activity activity) {
        NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (mAdapter == null) {
            return null;
        }
        if (!mAdapter.isEnabled())
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        return mAdapter;
    }

    /**
     * True only when an adapter exists and is disabled; a device without NFC also gives false, so
     * false does not mean NFC is usable.
     */
    public static boolean needOpenNFCFunction(Activity activity) {
        NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (mAdapter == null) {
            return false;
        }
        if (!mAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * The caller's array is filled at indices 0 to 2, so it must have at least three slots. The
     * PendingIntent relaunches this same activity with SINGLE_TOP, so tag intents reach the
     * running instance. From Android 12 on, a mutability flag is mandatory, and it must be mutable
     * so the NFC service can attach the tag extras.
     */
    public static PendingIntent initNFC(Activity activity, IntentFilter[] intentFiltersArray) {
        PendingIntent mPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPendingIntent = PendingIntent.getActivity(activity,
                    0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        } else {
            mPendingIntent = PendingIntent.getActivity(activity,
                    0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        // If the MIME type is rejected, the exception is swallowed and the NDEF filter is
        // registered without a data type.
        try {
            // Set up MIME type filter to match incoming NDEF messages
            ndef.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
        }

        intentFiltersArray[0] = ndef;
        intentFiltersArray[1] = tag;
        intentFiltersArray[2] = tech;
        return mPendingIntent;
    }

    /**
     * Acts only on TAG_DISCOVERED or TECH_DISCOVERED intents whose tag lists NfcV; in every other
     * case it returns without calling the handler. m24lrLength is in bytes and is turned into
     * blocks later.
     */
    public static void techDiscovered(Context context, Intent intent, int m24lrAddress, int m24lrLength,
                                      onResult handler) {

        Tag tag;
        String[] techList;
        boolean haveV = false;
        boolean no = false;

        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                techList = tag.getTechList();
                // Tech list entries are fully qualified class names, so the NfcV class name is
                // what matches.
                String search = NfcV.class.getName();
                for (String a : techList) {
                    if (search.equals(a)) {
                        haveV = true;
                        break;
                    }
                }

                if (!haveV) {
                    no = true;
                }

                if (!no) {
                    // A negative address or a non-positive length ends silently, with no
                    // tagNotDetect or other callback.
                    if (m24lrAddress < 0 || m24lrLength <= 0) {
                        return;
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy/MM/dd hh:mm:ss");
                    sdf.format(new Date());
                    // Returns at once; the read result arrives later on a worker thread through
                    // getData or tagNotDetect.
                    readBlock(context, tag, m24lrAddress, m24lrLength, handler);
                }
            }
        }
    }

    /**
     * Only NFC_READ_AREA_MEMORY is handled; every other type, and any other intent action, is
     * ignored.
     */
    public static void techDiscovered(Context context, Intent intent, NFCTool.NewIntendType newIntendType,
                                      onResult handler) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            switch (newIntendType) {
                case NFC_READ_AREA_MEMORY:
                    techDiscoverdSubProcessReadMemory(context, intent, handler);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requires the tag to expose IsoDep; a tag without it, or an intent with no tag, produces no
     * callback.
     */
    private static void techDiscoverdSubProcessReadMemory(Context context, Intent intent,
                                                          onResult handler) {
        Tag tag;
        String[] techList;
        boolean haveISO = false;

        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            techList = tag.getTechList();
            String searchISO = IsoDep.class.getName();
            for (String a : techList) {
                if (searchISO.equals(a)) {
                    haveISO = true;
                    break;
                }
            }
            if (haveISO) {
                readAreaMemory(context, tag, handler);
            }
        }
    }

    /**
     * The action is passed in rather than read from an intent. The length argument is forwarded to
     * writeBlock as the starting block address, and model supplies the bytes written.
     */
    public static void techWrite(Context context, Tag tag, String action,
                                 byte[] data, int length, byte[] model, onResult handler) {

        String[] techList;
        boolean haveV = false;
        boolean no = false;

        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

            if (tag != null) {
                techList = tag.getTechList();
                String search = NfcV.class.getName();
                for (String a : techList) {
                    if (search.equals(a)) {
                        haveV = true;
                        break;
                    }
                }
                if (!haveV) {
                    no = true;
                }

                if (!no) {
                    // A negative start block or an empty model returns without any callback.
                    if (length < 0 || model.length <= 0) {
                        return;
                    }

                    writeBlock(context, tag, length, model, handler);
                }
            }
        }
    }

    /**
     * Runs the read on its own thread at just above minimum priority so tag I/O stays off the
     * caller's thread.
     */
    private static void readBlock(Context context, Tag tag, int m24lrAddress,
                                  int m24lrLength, onResult handler) {
        Thread th = new Thread(() -> subReadBlock(context, tag, m24lrAddress, m24lrLength, handler));
        th.setPriority(Thread.MIN_PRIORITY + 1);
        th.start();
    }

    private static void subReadBlock(Context context, Tag tag, int m24lrAddress,
                                     int m24lrLength, onResult handler) {
        // Converts the byte length to a block count by integer division, so 10 bytes becomes 2
        // blocks and the last 2 bytes are not requested.
        m24lrLength = m24lrLength / 4;
        byte[] addr = Helper.ConvertIntTo2bytesHexaFormat(m24lrAddress);
        byte[] offset = Helper.ConvertIntTo2bytesHexaFormat(m24lrLength);
        byte[] mUId = {(byte) 0x07, (byte) 0xff};
        String uId = Helper.ConvertHexBytesToString(mUId, mUId.length);

        stnfcm24LRBasicOperation m24lr;
        m24lr = new stnfcm24LRBasicOperation(context);
        // A return of 0 means success; any other value is reported as tagNotDetect.
        if (m24lr.m24LRReadBasicOp(tag, addr, offset, uId) == 0) {
            // The first byte of the answer is a status byte and is dropped. Each remaining byte is
            // masked to 0..255, so 0xFF becomes 255 rather than -1.
            int[] data = new int[m24lr.ReadMultipleBlockAnswer.length - 1];
            for (int i = 1; i < m24lr.ReadMultipleBlockAnswer.length; i++) {
                data[i - 1] = m24lr.ReadMultipleBlockAnswer[i] & 0xFF;
            }
            int len = data.length;
            handler.getData(data, len);
            // Logs a hex dump with 8 values per row. For 20 bytes the rows start at 0000, 0008 and
            // 0010, and the last row holds 4 values.
            if (len > 0) {
                StringBuilder sbF = new StringBuilder();
                for (int i = 0; i < len; i += 8) {
                    sbF.append(String.format("Addr  %04x:", i));
                    for (int j = 0; j < 8; j++) {
                        if (i + j >= len) {
                            break;
                        }
                        sbF.append(String.format("  %02x", data[i + j]));
                    }
                    sbF.append(System.getProperty("line.separator"));
                }
                Log.i(TAG, sbF.toString());
            }
        } else {
            handler.tagNotDetect();
        }
    }

    private static void readAreaMemory(Context context, Tag tag, onResult handler) {
        // Same threading pattern as readBlock, here for the IsoDep memory read.
        Thread th = new Thread(() -> subReadAreaMemory(context, tag, handler));
        th.setPriority(Thread.MIN_PRIORITY + 1);
        th.start();
    }

    private static void subReadAreaMemory(Context context, Tag tag, onResult handler) {
        stnfcm24LRBasicOperation operation =
                new stnfcm24LRBasicOperation(context);
        byte[] readData = operation.SendReadAreaMemory(tag);
        // A reply shorter than readAreaMemoryMaxReadSize is reported as tagNotDetect, not passed
        // on as partial data.
        if (readData.length >= stnfcm24LRBasicOperation.readAreaMemoryMaxReadSize) {
            handler.getMemoryData(readData, readData.length);
        } else {
            handler.tagNotDetect();
        }
    }

    private static void writeBlock(Context context, Tag tag, int m24lrAddress,
                                   byte[] m24lrModel, onResult handler) {
        // Same threading pattern as readBlock, here for block writes.
        Thread th = new Thread(() -> subWriteBlock(context, tag, m24lrAddress, m24lrModel, handler));
        th.setPriority(Thread.MIN_PRIORITY + 1);
        th.start();
    }

    private static void subWriteBlock(Context context, Tag tag, int m24lrAddress,
                                      byte[] m24lrModel, onResult handler) {
        // Each block holds 4 bytes
        int blockCount = m24lrModel.length / 4;
        stnfcm24LRBasicOperation m24lr;
        m24lr = new stnfcm24LRBasicOperation(context);
        // Block i goes to address m24lrAddress + i and carries model bytes 4i to 4i+3. The loop
        // stops at the first failed block.
        for (int i = 0; i < blockCount; i++) {
            byte[] address = Helper.ConvertIntTo2bytesHexaFormat(m24lrAddress + i);
            if (m24lr.m24LRWriteBasicOp(tag, address,
                    Arrays.copyOfRange(m24lrModel, 4*i, (4*i)+4)) == 0) {
                handler.setData(i);
            } else {
                handler.setDataFailed(i);
                break;
            }
        }
        // Called after the loop whether it completed, stopped on a failure, or had zero blocks to
        // write.
        handler.setDataFinished();
    }

    /**
     * Uses the Ndef interface when the tag already has one, checking that it is writable and that
     * the serialized message fits. Otherwise it formats an NdefFormatable tag with the message.
     * Any exception not caught inside ends in the generic failure path and returns false.
     */
    public static boolean writeTag(Activity activity, NdefMessage message, Tag tag, boolean showToast) {
        int size = message.toByteArray().length;
        int loop = size / 4;

        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                ndef.connect();

                if (!ndef.isWritable()) {
                    if (showToast)
                        toast(activity, "Tag is read-only.");
                    return false;
                }

                // Capacity is compared with the full serialized message size, including record
                // headers, not just the payload.
                if (ndef.getMaxSize() < size) {
                    if (showToast)
                        toast(activity, "Tag capacity is " + ndef.getMaxSize() + " bytes, message is " + size
                                + " bytes.");
                    return false;
                }


                ndef.writeNdefMessage(message);

                if (showToast)
                    toast(activity, "Wrote message to pre-formatted tag.");
                return true;
            } else {
                NdefFormatable format = NdefFormatable.get(tag);
                if (format != null) {
                    try {
                        format.connect();
                        format.format(message);
                        if (showToast)
                            toast(activity, "Formatted tag and wrote message");
                        return true;
                    } catch (IOException e) {
                        if (showToast)
                            toast(activity, "Failed to format tag.");
                        return false;
                    }
                } else {
                    if (showToast)
                        toast(activity, "Tag doesn't support NDEF.");
                    return false;
                }
            }
        } catch (Exception e) {
            if (showToast)
                toast(activity, "Failed to write tag");
        }
        return false;
    }

    /**
     * Builds a single MIME record of type text/plain with an empty id, whose payload is the string
     * encoded in the platform default charset. That MIME type matches the data type registered on
     * the NDEF filter in initNFC.
     */
    public static NdefMessage getStringAsNdef(String string) {
        byte[] textBytes = string.getBytes();
        NdefRecord textRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
                "text/plain".getBytes(), new byte[]{}, textBytes);
        return new NdefMessage(new NdefRecord[]{
                textRecord
        });
    }

    public static void toast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The NDEF type string decides first. A Type 4 tag becomes 4A or 4B by its NfcA or NfcB tech;
     * any other NDEF type is classed as V only if NfcV is listed. Without Ndef, an IsoDep tag
     * becomes 4A or 4B; otherwise raw techs are checked in the order NfcA, NfcB, NfcF, NfcV.
     * Anything unmatched stays UNKNOWN, including a Type 4 tag with neither NfcA nor NfcB.
     */
    private static NfcTagTypes decodeTagType(Tag tag) {
        NfcTagTypes tagType = NfcTagTypes.NFC_TAG_TYPE_UNKNOWN;
        List<String> technologies = Arrays.asList(tag.getTechList());
        Ndef ndefTag = Ndef.get(tag);

        if (ndefTag != null) {
            if (ndefTag.getType().equals("org.nfcforum.ndef.type1")) {
                tagType = NfcTagTypes.NFC_TAG_TYPE_1;
            } else if (ndefTag.getType().equals("org.nfcforum.ndef.type2")) {
                tagType = NfcTagTypes.NFC_TAG_TYPE_2;
            } else if (ndefTag.getType().equals("org.nfcforum.ndef.type3")) {
                tagType = NfcTagTypes.NFC_TAG_TYPE_3;
            } else if (ndefTag.getType().equals("org.nfcforum.ndef.type4")) {
                if (technologies.contains("android.nfc.tech.NfcA")) {
                    tagType = NfcTagTypes.NFC_TAG_TYPE_4A;
                } else if (technologies.contains("android.nfc.tech.NfcB")) {
                    tagType = NfcTagTypes.NFC_TAG_TYPE_4B;
                }
            } else if (technologies.contains("android.nfc.tech.NfcV")) {
                tagType = NfcTagTypes.NFC_TAG_TYPE_V;
            }
        } else {
            IsoDep isoTag = IsoDep.get(tag);
            if (isoTag != null) {
                if (technologies.contains("android.nfc.tech.NfcA")) {
                    tagType = NfcTagTypes.NFC_TAG_TYPE_4A;
                } else if (technologies.contains("android.nfc.tech.NfcB")) {
                    tagType = NfcTagTypes.NFC_TAG_TYPE_4B;
                }
            } else {
                if (technologies.contains("android.nfc.tech.NfcA")) {
                    tagType = NfcTagTypes.NFC_TAG_TYPE_A;
                } else if (technologies.contains("android.nfc.tech.NfcB")) {
                    tagType = NfcTagTypes.NFC_TAG_TYPE_B;
                } else if (technologies.contains("android.nfc.tech.NfcF")) {
                    tagType = NfcTagTypes.NFC_TAG_TYPE_F;
                } else if (technologies.contains("android.nfc.tech.NfcV")) {
                    tagType = NfcTagTypes.NFC_TAG_TYPE_V;
                }
            }
        }
        return tagType;
    }

    /**
     * Checks presence by closing, connecting and closing again through one technology. IsoDep is
     * tried only for 4A, so a 4B tag falls through. NfcV is tried for V, then Ndef, then
     * NdefFormatable. The result is true only when connect succeeds and isConnected reports true.
     */
    public static boolean pingTag(Tag tag) {
        Ndef ndefTag = Ndef.get(tag);
        NfcTagTypes nfcTagType = decodeTagType(tag);

        if (nfcTagType == NfcTagTypes.NFC_TAG_TYPE_4A) {
            // this is ISO-DEP tag
            IsoDep isoTag = IsoDep.get(tag);
            if (isoTag != null) {
                try {
                    // Make sure we're not already connected
                    isoTag.close();

                    // Try to connect to the tag
                    isoTag.connect();

                    // Check if PICC responded and is connected
                    if (isoTag.isConnected()) {
                        isoTag.close();
                        return true;
                    } else {
                        // didn't work, so let's just try closing and
                        //  hope we aren't connected
                        isoTag.close();
                        return false;
                    }
                } catch (IOException e) {
                    Log.d(TAG, "IOException while Tag Ping !");
                    return false;
                }

            }
        }
        if (nfcTagType == NfcTagTypes.NFC_TAG_TYPE_V) {
            // this is NfcV tag
            NfcV vTag = NfcV.get(tag);
            if (vTag != null) {
                try {
                    // Make sure we're not already connected
                    vTag.close();

                    // Try to connect to the tag
                    vTag.connect();

                    // Check if PICC responded and is connected
                    if (vTag.isConnected()) {
                        vTag.close();
                        return true;
                    } else {
                        // didn't work, so let's just try closing and
                        //  hope we aren't connected
                        vTag.close();
                        return false;
                    }
                } catch (IOException e) {
                    Log.d(TAG, "IOException while Tag Ping !");
                    return false;
                }

            }
        }
        // Reached when the tag is neither 4A nor V, or when its IsoDep or NfcV object was null.
        if (ndefTag != null) {
            // this is NDEF tag so no type checking !
            // If somebody try to use this code on non-tech list NDEF tag
            // code must be extended with tech list checks !
            try {
                // Make sure we're not already connected
                ndefTag.close();

                // Try to connect to the tag
                ndefTag.connect();

                // Check if PICC responded and is connected
                if (ndefTag.isConnected()) {
                    ndefTag.close();
                    return true;
                } else {
                    // didn't work, so let's just try closing and
                    //  hope we aren't connected
                    ndefTag.close();
                    return false;
                }
            } catch (IOException e) {
                Log.d(TAG, "IOException while Tag Ping !");
                return false;
            }
        } else {
            NdefFormatable formatableTag = NdefFormatable.get(tag);
            if (formatableTag != null) {
                try {
                    // Make sure we're not already connected
                    formatableTag.close();

                    // Try to connect to the tag
                    formatableTag.connect();

                    // Check if PICC responded and is connected
                    if (formatableTag.isConnected()) {
                        formatableTag.close();
                        return true;
                    } else {
                        // didn't work, so let's just try closing and
                        //  hope we aren't connected
                        formatableTag.close();
                        return false;
                    }
                } catch (IOException e) {
                    Log.d(TAG, "IOException while Tag Ping !");
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Reads an arbitrary block range by reading whole 32-block chunks from a 32-aligned start and
     * then slicing out the requested blocks. For example, address 40 with 10 blocks aligns to 32,
     * spans 8 + 10 = 18 blocks, so it reads 1 chunk. It then copies chunk bytes 33 to 72 (after
     * the status byte) into result bytes 1 to 40.
     */
    public byte[] SendReadMultipleBlockCommandCustom2(Tag tagFromIntent,
                                                      byte[] newAddress, byte[] _nbBlocks, boolean doubleByteAddress, boolean addLongUID,
                                                      String replacementUID) {
        int nbBlocks = 0;
        nbBlocks = Helper.Convert2bytesHexaFormatToInt(_nbBlocks);

        // Start address needs to be multiples of 32
        byte[] alignedAddress = Helper.ConvertIntTo2bytesHexaFormat((Helper
                .Convert2bytesHexaFormatToInt(newAddress) / 32) * 32);

        // nbBlocks needs to be multiples of 32
        int nbBlocks2 = 0;
        // Rounds the blocks from the aligned start up to whole chunks: from an aligned start, 40
        // blocks needs 2 chunks, and 64 blocks needs exactly 2.
        int spanBlocks = nbBlocks + Helper.Convert2bytesHexaFormatToInt(newAddress) % 32;
        if (spanBlocks % 32 == 0) {
            nbBlocks2 = spanBlocks / 32;
        } else {
            nbBlocks2 = (spanBlocks / 32) + 1;
        }

        // Index 0 holds a status byte; each chunk adds 32 blocks of 4 bytes, 128 bytes in all.
        byte[] thirtyTwoBlocks = new byte[1 + (32 * 4 * nbBlocks2)];
        byte[] nBlocks = new byte[1 + (nbBlocks * 4)];
        byte[] UIDnew = null;
        boolean isFirst_OK = true;

        // Handle replacement UID
        replacementUID = Helper.StringForceDigit(replacementUID, 4);
        // UIDnew[0] and UIDnew[1] are compared below with the high and low address bytes of each
        // chunk.
        UIDnew = Helper.ConvertStringToHexBytes(replacementUID);

        for (int i = 0; i < nbBlocks2; i++) {
            // Address bytes are signed, so values of 128 or more come back negative and are
            // corrected by adding 256. pageOffset carries into the high byte when the low byte
            // passes 255. For an aligned address of 0x00E0 and i = 1: pageOffset = (224 + 32) /
            // 256 = 1, blockHigh = 1 and blockLow = 256 - 256 = 0, giving 0x0100.
            int highByte = alignedAddress[0];
            int pageOffset = ((alignedAddress[1] & 0xFF) + i * 32) / 256;
            int blockHigh = highByte + pageOffset;
            int lowByte = alignedAddress[1];
            int blockOffset = i * 32;
            int blockLow = lowByte + blockOffset - blockHigh * 256;
            if (highByte < 0) {
                highByte += 256;
                blockHigh = highByte + pageOffset;
            }
            if (lowByte < 0) {
                lowByte += 256;
                blockLow = lowByte + blockOffset - blockHigh * 256;
            }
            // Skip pages past the replacement UID
            if (blockLow <= UIDnew[1] || blockHigh <= UIDnew[0]) {
                // Chunks that fail this test are never read, and their bytes in thirtyTwoBlocks
                // stay zero.
                byte[] answer = null;
                answer = SendReadMultipleBlockCommand(
                        tagFromIntent,
                        new byte[]{
                                (byte) blockHigh,
                                (byte) blockLow
                        }, (byte) 0x1F,
                        doubleByteAddress, addLongUID);
                // Any non-zero status marks the result as not fully OK, but only status 1 stops
                // the read and returns the raw answer.
                if (answer[0] != 0x00) {
                    isFirst_OK = false;
                }
                if (answer[0] == 0x01) {
                    return answer;
                }
                // The first chunk copies its status byte plus 128 data bytes; later chunks copy
                // only data, at offset i*128 + 1. An answer shorter than 129 bytes throws here,
                // and the answer is then returned with its status set to 1.
                try {
                    if (i == 0) {
                        for (int j = 0; j <= 128; j++) {
                            thirtyTwoBlocks[j] = answer[0 + j];
                        }
                    } else {
                        for (int j = 1; j <= 128; j++) {
                            thirtyTwoBlocks[((i * 128) + j)] = answer[j];
                        }
                    }
                } catch (Exception ex) {
                    answer[0] = 0x01;
                    return answer;
                }
            }
        }

        // Extract the number of block needed (nbBlocks) from thirtyTwoBlocks
        int newStartBytes = (Helper.Convert2bytesHexaFormatToInt(newAddress) % 32) * 4;

        for (int i = 1; i <= (nbBlocks * 4); i++) {
            nBlocks[i] = thirtyTwoBlocks[newStartBytes + i];
        }

        if (isFirst_OK) {
            nBlocks[0] = thirtyTwoBlocks[0];
        } else {
            // 0xAF marks that at least one chunk reported a non-zero status.
            nBlocks[0] = (byte) 0xAF;
        }

        return nBlocks;
    }

    /**
     * Builds one read request: a flag byte chosen by the two options, command byte 0x23, an
     * optional 8-byte tag ID, the start address low byte first (plus the high byte when
     * doubleByteAddress is set) and the block count. If no attempt gets a reply, the preset answer
     * {0x01} is returned.
     */
    public byte[] SendReadMultipleBlockCommand(Tag tagFromIntent,
                                               byte[] newAddress, byte _nbBlocks, boolean doubleByteAddress, boolean addLongUID) {
        byte[] ans = new byte[1];
        ans[0] = 0x01;

        byte[] cmd = null;

        int loopNo = 1;
        // Try
        byte UID_0 = 0x00;
        byte UID_1 = 0x00;
        byte UID_2 = 0x00;
        byte UID_3 = 0x00;
        byte UID_4 = 0x00;
        byte UID_5 = 0x00;
        byte UID_6 = 0x00;
        byte UID_7 = 0x00;
        if (doubleByteAddress) {
            if (addLongUID) {
                cmd = new byte[]{(byte) 0x2A, (byte) 0x23, (byte) UID_0,
                        (byte) UID_1, (byte) UID_2, (byte) UID_3, (byte) UID_4,
                        (byte) UID_5, (byte) UID_6, (byte) UID_7,
                        newAddress[1], newAddress[0], _nbBlocks,};
            } else {
                cmd = new byte[]{(byte) 0x0A, (byte) 0x23, newAddress[1],
                        newAddress[0], _nbBlocks,};
            }
        } else {
            if (addLongUID) {
                cmd = new byte[]{(byte) 0x22, (byte) 0x23, (byte) UID_0,
                        (byte) UID_1, (byte) UID_2, (byte) UID_3, (byte) UID_4,
                        (byte) UID_5, (byte) UID_6, (byte) UID_7,
                        newAddress[1], _nbBlocks};
            } else {
                cmd = new byte[]{(byte) 0x02, (byte) 0x23, newAddress[1],
                        _nbBlocks};
            }
        }

        // An exception adds to loopNo, and the loop stops once it reaches 3, so there are at most
        // two attempts that throw. A reply whose first byte is neither 0 nor 1 sends the command
        // again without counting toward that limit.
        while (loopNo != 0) {
            try {
                NfcV tech = NfcV.get(tagFromIntent);
                if (addLongUID) {
                    // Copies the first 8 bytes of the tag ID, in the tag's own byte order, into
                    // the UID slots.
                    cmd[2] = tagFromIntent.getId()[0];
                    cmd[3] = tagFromIntent.getId()[1];
                    cmd[4] = tagFromIntent.getId()[2];
                    cmd[5] = tagFromIntent.getId()[3];
                    cmd[6] = tagFromIntent.getId()[4];
                    cmd[7] = tagFromIntent.getId()[5];
                    cmd[8] = tagFromIntent.getId()[6];
                    cmd[9] = tagFromIntent.getId()[7];

                }
                // Closing first means each attempt starts from a new connection instead of one
                // left open by an earlier try.
                tech.close();
                tech.connect();
                byte[] ReadMultipleBlockAnswer = tech.transceive(cmd);
                ans = ReadMultipleBlockAnswer;

                if ((Integer.valueOf(ReadMultipleBlockAnswer[0])) == 0
                        || (Integer.valueOf(ReadMultipleBlockAnswer[0])) == 1) {
                    loopNo = 0;
                }

            } catch (Exception ex) {
                loopNo++;
                if (loopNo == 3) {
                    break;
                }
            }
        }
        return ans;
    }
}
