/*
 * Turns raw BLE notification packets from a height-and-weight scale into measurement,
 * stored-record, barcode and WiFi callbacks, and answers the scale by writing commands back
 * through callback.onWriteScaleData. decodeData checks each packet's length with minPacketLength
 * and then dispatches on the first byte. The handshake runs in order: 0x12 stores scaleType, 0x16
 * reports capabilities and triggers setScaleConfig, and 0x18 returns the config result and
 * triggers a time sync. Later commands reuse scaleType, weightRatio and the capability flags, so a
 * packet handled before 0x16 decodes with the defaults. Messages that span several packets are
 * rebuilt in ConcurrentLinkedQueues keyed by a 1-based packet number. WiFi and QR-code
 * provisioning are driven by the scale's acknowledgements: counters such as mNum, serverNum and
 * qrCodeSendNum pick the next chunk to send.
 */
package com.dravanex.heightscale.decoder;

import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.qnble.constant.LengthEnum;
import com.dravanex.qnble.constant.WeightUnitEnum;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.NumberUtils;
import com.dravanex.utils.QNHeightScaleLogger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Decoder for one connected scale and user; all of its state lives for a single connection and is
 * read back on the handler thread through the postDelayed tasks.
 */
public class HeightScaleCompatDecoderImpl extends MeasureDecoder implements HeightScaleDecoder {

    /**
     * Same object handed to the superclass, kept here with its height-scale type so the height,
     * WiFi, barcode and QR callbacks can be reached.
     */
    protected HeightScaleDecoderCallBack callback;
    /**
     * Latest height from a 0x11 or 0x1B packet, the raw two bytes times 0.1; state 1 reports it,
     * and generateData needs it above zero to report a result.
     */
    private double height;
    /**
     * Scale type byte taken from byte 2 of the 0x12 packet and echoed in most commands sent
     * afterwards; it stays 0 until that packet arrives.
     */
    private int scaleType;

    /**
     * Fixed to false in the constructor and only passed on through callback.isHeartRateScale.
     */
    private final boolean isSupportHeart;
    /**
     * Makes the 0x16 handler call changeMeasureState(5) at most once, and only while mBleState is
     * 1.
     */
    private boolean hasSendStartMeasure;
    /**
     * Makes the 0x21 handler call onStartInteracting only the first time.
     */
    private boolean hasSendStartInteracting = false;

    /**
     * Divisor passed to decodeWeight for every weight; it stays 100 until byte 8 bit 0 of the 0x16
     * packet chooses 100 or 10.
     */
    private double weightRatio = 100;
    /**
     * Set to Unix seconds when the time-sync command is built after a 0x18 packet.
     */
    private long currentTime = 0;
    /**
     * Wall-clock millis of the last status-0 live weight.
     */
    private long lastRealTimeWeightTime;
    /**
     * Live weight from the last status-0 packet; status 2 reports this value as the stable weight
     * instead of the weight in its own packet.
     */
    private double lastRealTimeWeight;

    /**
     * Weight unit codes 1, 2, 4 or 8 that bits 0-3 of byte 5 in the 0x16 packet mark as supported.
     * The list is appended to and never cleared, so a repeated 0x16 adds duplicates, which
     * contains() ignores.
     */
    private final ArrayList<Byte> mSupportWeightUnitList;
    /**
     * Height unit codes 1, 2, 4, 8 taken from bits 0-3 of 0x16 byte 6.
     */
    private final ArrayList<Byte> mSupportHeightUnitList;
    /**
     * Voice codes 1, 2, 3 taken from bits 0-2 of 0x16 byte 7; bit 2 maps to code 3, not 4.
     */
    private final ArrayList<Byte> mSupportVoiceList;

    /**
     * Version and MAC holder sent to the RealScaleInfoListener when 0x16 arrives.
     */
    private final ScaleInfo mScaleInfo;
    /**
     * Barcode payload fragments of 0x24 packets, in arrival order, until the last fragment.
     */
    private final ConcurrentLinkedQueue<byte[]> barCodeList = new ConcurrentLinkedQueue<>();
    /**
     * Holds the packets of a two-packet 0x26 stored record until the second one arrives.
     */
    private final ConcurrentLinkedQueue<byte[]> storeDatas = new ConcurrentLinkedQueue<>();

    /**
     * Decoded stored records waiting to be handed over in one onGetStoreData batch.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();

    private boolean isSupportInitFac;
    private boolean isSupportVolumeSet;
    private boolean isSupportWifiCtrl;
    private boolean isSupportUsb2RS232;
    private boolean isSupportBattery;
    private boolean isSupportBarcodeGun;
    private boolean isBarcodeGunConnected;
    private boolean isSupportDeviceInfoRead;
    private boolean isSupportDeviceScanWifi;
    private boolean isSupportSwitchUserMode;
    private boolean isSupportDataWithBarcode;
    /**
     * Number of stored records the scale reports in bytes 9-10 of 0x16. Above zero, it makes 0x21
     * request stored data; it also marks the record whose count closes the batch.
     */
    private int storeCount;
    /**
     * Number of chunks sent so far in the current WiFi name or password phase; buildWIFICmd sends
     * index mNum and then increments it, and each phase starts from 0.
     */
    private int mNum;
    /**
     * Gap in milliseconds between resends of the WiFi announcement by startWifiRunnable.
     */
    private final static long INTERVAL_MILLS = 400;
    /**
     * Sends command 96 with the number of name chunks and reposts itself every INTERVAL_MILLS
     * until a 0x61 reply removes it. With intervalNum at 3 it sends at 0, 400 and 800 ms, and at
     * 1200 ms it finds 0 left and reports state 21.
     */
    private final Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (intervalNum <= 0){
                changeMeasureState(21);
                return;
            }
            mNum = 0;
            // Resets mNum first, so the name phase that 0x61 starts begins at chunk 0.
            byte[] cmd = CmdBuilder.buildCmd(96, mWIFINameList.size());
            callback.onWriteScaleData(null, cmd);
            intervalNum --;
            mHandler.postDelayed(startWifiRunnable, INTERVAL_MILLS);
        }
    };
    /**
     * WiFi name, already Base64-encoded as ASCII, split by ConvertUtils.splitArray in
     * sendWIFIInfo.
     */
    private ArrayList<byte[]> mWIFINameList;
    /**
     * WiFi password bytes split the same way; an empty list when there is no password.
     */
    private ArrayList<byte[]> mWIFISecretList;
    /**
     * Key sent by command 114 after the last firmware-URL chunk is acknowledged.
     */
    private String encryptionKey;
    /**
     * Server URL chunks sent in the 104/106 phase.
     */
    private ArrayList<byte[]> serverUrlList;
    /**
     * Firmware-update URL chunks sent in the 110/112 phase.
     */
    private ArrayList<byte[]> fotalUrlList;
    /**
     * Number of chunks sent so far in the current URL phase, shared by both URL lists and reset to
     * 0 between them.
     */
    private int serverNum;
    /**
     * QR-code content chunks built by sendQrCodeUrl.
     */
    private ArrayList<byte[]> mQrCodeList;
    /**
     * Number of QR chunks sent; sendQrCodeUrlData increments it before use, so the scale sees
     * 1-based numbers.
     */
    private int qrCodeSendNum;
    /**
     * Posted for 3000 ms by sendQrCodeUrl and removed when the 0x7F reply arrives; if it runs, the
     * QR transfer ends with state 38.
     */
    private final Runnable qrCodeOvertimeRunnable = new Runnable() {
        @Override
        public void run() {
            changeMeasureState(38);
        }
    };

    /**
     * Packets of a multi-packet 0x1B measurement; the first two are taken as the main and extra
     * packets and the rest carry barcode bytes.
     */
    private final ConcurrentLinkedQueue<byte[]> mMeasureComposeQueue = new ConcurrentLinkedQueue<>();
    /**
     * Packets of a multi-packet 0x2A stored record with barcode.
     */
    private final ConcurrentLinkedQueue<byte[]> mStorageComposeQueue = new ConcurrentLinkedQueue<>();
    /**
     * Base64 fragments of the SSID returned in 0x83 packets.
     */
    private final ConcurrentLinkedQueue<byte[]> mSSIDComposeQueue = new ConcurrentLinkedQueue<>();
    /**
     * Base64 fragments of one scanned network name from 0x56 packets.
     */
    private final ConcurrentLinkedQueue<byte[]> mScanSSIDComposeQueue = new ConcurrentLinkedQueue<>();

    /**
     * Announcement attempts left for startWifiRunnable; set back to 3 by sendWIFIInfo and by every
     * 0x61 reply.
     */
    private int intervalNum = 3;

    /**
     * Seeds mScaleInfo with the scale category and the weight unit of the current global config;
     * the lists start empty, so every unit is unsupported until 0x16 is parsed.
     */
    public HeightScaleCompatDecoderImpl(BleScale scale, BleUser user, HeightScaleDecoderCallBack callback) {
        super(scale, user, callback);
        isSupportHeart = false;
        mSupportWeightUnitList = new ArrayList<>();
        mSupportHeightUnitList = new ArrayList<>();
        mSupportVoiceList = new ArrayList<>();
        this.callback = callback;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    @Override
    public void doOnDestroy() {
        QNHeightScaleLogger.e("HeightScaleCompatDecoderImpl doOnDestroy");
        checkIfCouldSendStoreList();
    }

    @Override
    public void decode(UUID uuid, final byte[] data) {
        if (data == null) return;
        decodeData(uuid, data);
    }

    @Override
    public void decodeData(UUID uuid, final byte[] data) {
        if (data == null || data.length == 0) return;
        if (data.length < minPacketLength(data[0])) {
            QNHeightScaleLogger.e("packet length is error: " + data.length);
            return;
        }
        int index;
        // Type bytes with no case are ignored without a reply.
        switch (data[0]) {
            case (byte)0x11:
                decode0x11(uuid, data);
                break;
            case (byte)0x21:
                // The first 0x21 reports that interaction has begun; later ones skip this but
                // still schedule the follow-up below.
                if (!hasSendStartInteracting){
                    hasSendStartInteracting = true;
                    callback.onStartInteracting();
                }
                // After 300 ms, WiFi info stored on the scale object starts provisioning. Only
                // when there is none and storeCount is positive is command 34 sent to request
                // stored records.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //有wifi配置信息则先下发wifi信息，否则在有存储数据时请求存储数据
                        if (mScale.getHeightScaleWiFIInfo() != null) {
                            sendWIFIInfo(mScale.getHeightScaleWiFIInfo());
                        } else {
                            if (storeCount > 0) {
                                byte[] cmd = CmdBuilder.buildCmd(34, scaleType);
                                callback.onWriteScaleData(uuid, cmd);
                            }
                        }
                    }
                }, 300);

                break;
            case (byte)0x12:
                // 0x12 starts the handshake; scaleType from here is used in every command that
                // follows.
                scaleType = ConvertUtils.byte2Int(data[2]);
                // Needs a MAC with at least six colon-separated hex fields; otherwise the array
                // index or parseInt throws.
                String[] address = mScale.getMac().split(":");
                int num = Integer.parseInt(address[5], 16);
                // Both octets are shifted left and given bit 0, and their AND becomes the check
                // byte. For a first octet 0xAA and last 0x0F: 0x155 & 0x1F = 0x15, which is 21 and
                // always odd.
                int finalNum = num << 1 | 1;
                int num1 = Integer.parseInt(address[0], 16);
                int finalNum1 = num1 << 1 | 1;
                byte macNum = (byte) (finalNum1 & finalNum);
                int macNum1 = ConvertUtils.byte2Int(macNum);

                // The reply is command 21 carrying scaleType, a fixed 1 and the MAC-derived byte.
                byte[] cmd = ConvertUtils.cmdWithCntCheckSum(21,
                        scaleType, 1, macNum1);
                callback.onWriteScaleData(uuid, cmd);
                break;
            case (byte)0x16:
                // 0x16 is the capability report; start-measure state 5 is raised once, and only
                // while mBleState is 1.
                if (!hasSendStartMeasure && mBleState == 1) {
                    hasSendStartMeasure = true;
                    changeMeasureState(5);
                }

                // Bytes 3 and 4 carry the scale and BLE versions, which are forwarded to any
                // registered RealScaleInfoListener.
                scaleVersion = data[3];
                bleVersion = data[4];

                mScaleInfo.setMac(mScale.getMac());
                mScaleInfo.setBleVersion(bleVersion);
                mScaleInfo.setScaleVersion(scaleVersion);
                RealScaleInfoListener scaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
                if (scaleInfoListener != null) {
                    scaleInfoListener.onScaleInfo(mScaleInfo);
                }

                // Each set bit adds a code equal to its bit value (bit 3 gives 8);
                // getChangeWeightUnit later checks these codes.
                if ((data[5] & 0x01) == 1) {
                    mSupportWeightUnitList.add((byte) 1);
                    QNHeightScaleLogger.innerD("支持KG");
                }
                if ((data[5] >> 1 & 0x01) == 1) {
                    mSupportWeightUnitList.add((byte) 2);
                    QNHeightScaleLogger.innerD("支持LB");
                }
                if ((data[5] >> 2 & 0x01) == 1) {
                    mSupportWeightUnitList.add((byte) 4);
                    QNHeightScaleLogger.innerD("支持斤");
                }
                if ((data[5] >> 3 & 0x01) == 1) {
                    mSupportWeightUnitList.add((byte) 8);
                    QNHeightScaleLogger.innerD("支持ST:LB");
                }

                // Height unit bits of byte 6 use the same bit-value coding; getChangeHeightUnit
                // does not consult this list.
                if ((data[6] & 0x01) == 1) {
                    mSupportHeightUnitList.add((byte) 1);
                    QNHeightScaleLogger.innerD("支持CM");
                }
                if ((data[6] >> 1 & 0x01) == 1) {
                    mSupportHeightUnitList.add((byte) 2);
                    QNHeightScaleLogger.innerD("支持FT:IN");
                }
                if ((data[6] >> 2 & 0x01) == 1) {
                    mSupportHeightUnitList.add((byte) 4);
                    QNHeightScaleLogger.innerD("支持IN");
                }
                if ((data[6] >> 3 & 0x01) == 1) {
                    mSupportHeightUnitList.add((byte) 8);
                    QNHeightScaleLogger.innerD("支持FT");
                }

                // Voice bits of byte 7 map to codes 1, 2 and 3 in bit order.
                if ((data[7] & 0x01) == 1) {
                    mSupportVoiceList.add((byte) 1);
                    QNHeightScaleLogger.innerD("支持中文语音播报");
                }
                if ((data[7] >> 1 & 0x01) == 1) {
                    mSupportVoiceList.add((byte) 2);
                    QNHeightScaleLogger.innerD("支持英文语音播报");
                }
                if (ConvertUtils.getBit(data[7], 2) == 1) {
                    mSupportVoiceList.add((byte) 3);
                    QNHeightScaleLogger.innerD("支持阿拉伯文语音播报");
                }

                // Byte 8 holds feature flags. Bit 0 selects a weight divisor of 100 or 10, and bit
                // 5 is stored on the scale object rather than in a field.
                weightRatio = (data[8] & 0x01) == 1 ? 100 : 10;
                isSupportBattery = (data[8] >> 1 & 0x01) == 1;
                isSupportSwitchUserMode = (data[8] >> 2 & 0x01) == 1;
                isSupportBarcodeGun = (data[8] >> 3 & 0x01) == 1;
                isSupportUsb2RS232 = (data[8] >> 4 & 0x01) == 1;
                boolean isSupportResistanceEncrypt = (data[8] >> 5 & 0x01) == 1;
                mScale.setUseResistanceEncrypt(isSupportResistanceEncrypt);
                isSupportDataWithBarcode = ConvertUtils.getBit(data[8], 6) == 1;

                // Bytes 9-10 give the stored-record count that the 0x21 handler and the store
                // decoders compare against.
                storeCount = ConvertUtils.twoByte2Int(data[9], data[10]);

                QNHeightScaleLogger.innerD("weightRatio " + weightRatio);
                QNHeightScaleLogger.innerD("是否支持充电 " + isSupportBattery);
                QNHeightScaleLogger.innerD("是否支持APP切换使用场景 " + isSupportSwitchUserMode);
                QNHeightScaleLogger.innerD("是否支持扫码枪 " + isSupportBarcodeGun);
                QNHeightScaleLogger.innerD("是否支持Usb2RS232 " + isSupportUsb2RS232);
                QNHeightScaleLogger.innerD("是否使用阻抗加密 " + isSupportResistanceEncrypt);
                QNHeightScaleLogger.innerD("是否支持数据带扫码枪信息 " + isSupportDataWithBarcode);
                QNHeightScaleLogger.innerD("storeCount " + storeCount);

                // Bytes 11 and 12 are the current user and work modes; a BAR_CODE user mode marks
                // the barcode gun as connected.
                UserMode lastUseType = UserMode.createUserMode(data[11]);
                WorkMode lastWorkMode = WorkMode.createWorkMode(data[12]);
                QNHeightScaleLogger.innerD("当前使用模式 " + lastUseType);
                QNHeightScaleLogger.innerD("当前工作模式 " + lastWorkMode);

                // Protocol version in tenths, so a raw 12 logs as 1.2.
                int protocolVer = data[13];
                isBarcodeGunConnected = lastUseType == UserMode.BAR_CODE;
                QNHeightScaleLogger.innerD("协议版本 " + NumberUtils.getOnePrecision(protocolVer * 0.1));

                // Display units are read only from packets of 17 bytes or more; shorter ones leave
                // the scale's current units unchanged.
                if (data.length >= 17) {
                    WeightUnitEnum curShowWeightUnit = WeightUnitEnum.createByByte(data[14]);
                    LengthEnum curShowLengthUnit = LengthEnum.createByByte(data[15]);
                    QNHeightScaleLogger.innerD("curShowWeightUnit " + curShowWeightUnit);
                    QNHeightScaleLogger.innerD("curShowLengthUnit " + curShowLengthUnit);
                    mScale.setCurShowWeightUnit(curShowWeightUnit);
                    mScale.setCurShowLengthUnit(curShowLengthUnit);
                }

                // The extended capability byte 16 is read only from packets of at least 18 bytes;
                // otherwise those five flags keep their previous values, false on a fresh decoder.
                if (data.length >= 18) {
                    isSupportDeviceScanWifi = ConvertUtils.getBit(data[16], 0) == 1;
                    isSupportWifiCtrl = ConvertUtils.getBit(data[16], 1) == 1;
                    isSupportVolumeSet = ConvertUtils.getBit(data[16], 2) == 1;
                    isSupportInitFac = ConvertUtils.getBit(data[16], 3) == 1;
                    isSupportDeviceInfoRead = ConvertUtils.getBit(data[16], 4) == 1;
                    QNHeightScaleLogger.innerD("是否支持设备wifi扫描 " + isSupportDeviceScanWifi);
                    QNHeightScaleLogger.innerD("是否支持wifi配置获取或清除 " + isSupportWifiCtrl);
                    QNHeightScaleLogger.innerD("是否支持音量设置 " + isSupportVolumeSet);
                    QNHeightScaleLogger.innerD("是否支持恢复出厂设置 " + isSupportInitFac);
                    QNHeightScaleLogger.innerD("是否支持设备信息读取 " + isSupportDeviceInfoRead);
                }

                // Pushes the app's preferred units, voice and user mode right after learning the
                // capabilities. Without a config each value is -1 or NO_CHANGE, and each getChange
                // helper turns these into -1 or NO_CHANGE in the command.
                BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
                setScaleConfig(uuid,
                        bleScaleConfig == null ? -1 : bleScaleConfig.getScaleUnit(),
                        bleScaleConfig == null ? -1 : bleScaleConfig.getHeightUnit(),
                        bleScaleConfig == null ? -1 : bleScaleConfig.getVoiceSet(),
                        bleScaleConfig == null ? UserMode.NO_CHANGE : bleScaleConfig.getUserMode());

                callback.isHeartRateScale(isSupportHeart);

                // Capability bit 1 of byte 8 decides between asking for the battery after 100 ms
                // and reporting -1 at once.
                if (isSupportBattery) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.readBattery(uuid);
                        }
                    }, 100);
                } else {
                    callback.onGetBatteryInfo(-1);
                }

                break;
            case (byte)0x1B:
                // 0x1B is decoded first; only final states 4 and 5 need the reply below.
                decode0x1B(uuid, data);
                byte measuredState = data[4];
                if (measuredState != 4 && measuredState != 5) {
                    return;
                }
                // The reply is command 31 with reason 1 for state 4 and 0 for state 5, echoing
                // byte 3 (the packet count nibbles) so the scale can match it.
                int reasonCode = 0;
                if (measuredState == 4) {
                    reasonCode = 1;
                }
                byte[] reasonData = CmdBuilder.buildCmd(31,
                        scaleType, data[3], reasonCode);
                callback.onWriteScaleData(uuid, reasonData);

                break;
            case (byte)0x18:
                // 0x18 carries one success byte per setting. User mode needs at least 8 bytes, and
                // volume needs both volume support and at least 9 bytes; unread fields stay at the
                // result object's defaults.
                CompatHeightScaleConfigResult result = new CompatHeightScaleConfigResult();
                result.setChangeWeightUnitResult(data[3] == 1);
                result.setChangeHeightUnitResult(data[4] == 1);
                result.setChangeVoiceSetResult(data[5] == 1);
                if (data.length >= 8) {
                    result.setChangeUserModeResult(data[6] == 1);
                }
                if (isSupportVolumeSet && data.length >= 9) {
                    result.setChangeVolumeSetResult(data[7] == 1);
                }
                callback.onSetCompatConfigResult(result);

                // 300 ms after the config result, the current Unix time in seconds is sent as four
                // little-endian values. Example: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentTime = System.currentTimeMillis() / 1000;
                        int[] timeBuffer = new int[4];
                        for (int i = 0; i < 4; i++) {
                            timeBuffer[i] = (int) (currentTime >> (8 * i)) & 0xff;
                        }
                        byte[] cmd = CmdBuilder.buildCmd(32, scaleType, timeBuffer);
                        callback.onWriteScaleData(uuid, cmd);
                    }
                }, 300);
                break;
            case (byte)0x33:
                // Device settings reply: language, weight unit, height unit and volume in bytes
                // 2-5.
                HeightDeviceInfo deviceInfo = new HeightDeviceInfo();
                deviceInfo.setLanguage(data[2]);
                deviceInfo.setWeightUnit(data[3]);
                deviceInfo.setHeightUnit(data[4]);
                deviceInfo.setVolumeSet(data[5]);
                callback.onGetHeightDeviceInfo(deviceInfo);
                break;
            case (byte)0x35:
                // Byte 2 equal to 1 means the reset succeeded.
                callback.onGetResetFactory(data[2] == 1);
                break;
            case (byte)0x58:
                // Scan-finished packet; byte 2 is passed on as an unsigned int.
                index = ConvertUtils.byte2Int(data[2]);
                callback.onScanWifiFinish(index);
                break;
            case (byte)0x56:
                // 0x56 is one scanned network. Byte 1 is the RSSI, byte 2's high nibble is the
                // packet total and its low nibble the 1-based packet number, and the payload runs
                // from byte 3 to the byte before the last.
                byte rssi = data[1];
                int size = ConvertUtils.byteHighFourBit2Int(data[2]);
                int packNum = ConvertUtils.byteLowFourBit2Int(data[2]);
                // Packet 1 starts a fresh name; a later packet is kept only if it is exactly the
                // next one expected. Example: with a total of 2, packet 1 clears and is stored,
                // and packet 2 is stored because the queue size is then 1.
                if (packNum == 1) {
                    mScanSSIDComposeQueue.clear();
                }
                if (mScanSSIDComposeQueue.size() + 1 == packNum) {
                    byte[] temp = new byte[data.length - 4];
                    System.arraycopy(data, 3, temp, 0, temp.length);
                    mScanSSIDComposeQueue.offer(temp);
                }
                // On the last packet the fragments are joined only if all of them arrived.
                // Otherwise the queue is cleared and, since the name stays empty, nothing is
                // reported.
                if (size == packNum) {
                    StringBuilder wifiNameSb = new StringBuilder();
                    if (!mScanSSIDComposeQueue.isEmpty() && mScanSSIDComposeQueue.size() == size) {
                        List<Byte> wifiNameByteList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            byte[] poll = mScanSSIDComposeQueue.poll();
                            for (byte b : poll) {
                                wifiNameByteList.add(b);
                            }
                        }
                        Byte[] wifiNameArray = wifiNameByteList.toArray(new Byte[wifiNameByteList.size()]);
                        byte[] wifiNameData = new byte[wifiNameArray.length];
                        for (int i = 0; i < wifiNameArray.length; i++) {
                            wifiNameData[i] = wifiNameArray[i];
                        }
                        // The joined bytes are Base64 text; the decoded name is built with the
                        // platform default charset.
                        byte[] decode = Base64.decode(wifiNameData, Base64.NO_WRAP);
                        wifiNameSb.append(new String(decode));
                    } else {
                        mScanSSIDComposeQueue.clear();
                    }
                    if (!TextUtils.isEmpty(wifiNameSb.toString())) {
                        HeightScaleWiFIInfo wifiInfo = new HeightScaleWiFIInfo();
                        wifiInfo.setRssi(rssi);
                        wifiInfo.setWifiName(wifiNameSb.toString());
                        callback.onScanWifiInfo(wifiInfo);
                        QNHeightScaleLogger.innerD("收到WiFi信息：" + wifiInfo);
                    }
                }
                break;
            case (byte)0x61:
                // 0x61 answers the name-chunk announcement, so the retry task is stopped and its
                // counter restored. A byte 2 other than 1 fails with state 21; otherwise the first
                // name chunk is sent.
                intervalNum = 3;
                mHandler.removeCallbacks(startWifiRunnable);
                if (data[2] != 0x01) {
                    changeMeasureState(21);
                    return;
                }
                buildWIFICmd(true);
                break;
            case (byte)0x63:
                // 0x63 acknowledges a name chunk; with no list or mNum at 0 no name phase is
                // running, so it is ignored.
                if (mWIFINameList == null || mNum == 0) {
                    return;
                }
                // Once every name chunk has been sent, mNum is reset and command 100 announces the
                // password chunk count, which may be 0.
                if (mNum == mWIFINameList.size()) {
                    if (mWIFISecretList == null) {
                        changeMeasureState(21);
                        return;
                    } else {
                        mNum = 0;
                        cmd = CmdBuilder.buildCmd(100, mWIFISecretList.size());
                        callback.onWriteScaleData(uuid, cmd);
                        return;
                    }
                }
                buildWIFICmd(true);
                break;
            case (byte)0x65:
                // 0x65 answers the password announcement; on success the first password chunk goes
                // out.
                if (data[2] != 0x01) {
                    changeMeasureState(21);
                    return;
                }
                buildWIFICmd(false);
                break;
            case (byte)0x67:
                // 0x67 acknowledges a password chunk. When mNum reaches or passes the list size,
                // the WiFi part ends with state 30 and serverNum is reset for the URL phases. For
                // an empty password list, the single index-only send leaves mNum at 1, which is
                // above size 0.
                if (mWIFISecretList == null || mNum == 0) {
                    return;
                }
                if (mNum == mWIFISecretList.size() || mNum > mWIFISecretList.size()) {
                    changeMeasureState(30);
                    serverNum = 0;
                    return;
                }
                buildWIFICmd(false);
                break;
            case (byte)0x69:
                // 0x69 answers the server URL announcement sent from the 0x74 handler; on success
                // the first server chunk is sent.
                if (data[2] != 0x01) {
                    changeMeasureState(31);
                    return;
                }
                buildServerCmd(0);
                return;
            case (byte)0x6B:
                // 0x6B acknowledges a server chunk. After the last one, serverNum is reset and
                // command 110 announces the firmware-URL chunk count.
                if (serverUrlList == null || serverNum == 0) {
                    return;
                }
                if (serverNum == serverUrlList.size()) {
                    serverNum = 0;
                    cmd = CmdBuilder.buildCmd(110, fotalUrlList.size());
                    callback.onWriteScaleData(uuid, cmd);
                    return;
                }
                buildServerCmd(0);
                break;
            case (byte)0x6F:
                // 0x6F answers the firmware-URL announcement; on success the first of those chunks
                // is sent.
                if (data[2] != 0x01) {
                    changeMeasureState(31);
                    return;
                }
                buildServerCmd(1);
                break;
            case (byte)0x71:
                // 0x71 acknowledges a firmware-URL chunk. After the last one, command 114 sends
                // encryptionKey as ASCII values.
                if (fotalUrlList == null || serverNum == 0) {
                    return;
                }
                if (serverNum == fotalUrlList.size()) {
                    serverNum = 0;
                    int[] encryKey = ConvertUtils.bytes2Ints(ConvertUtils.strToAscii(encryptionKey));
                    cmd = CmdBuilder.buildCmdOther(114, 1, encryKey);
                    callback.onWriteScaleData(uuid, cmd);
                    return;
                }
                buildServerCmd(1);
                break;
            case (byte)0x73:
                // 0x73 is the result for the key; success raises state 32 and then state 22.
                if (data[2] != 0x01) {
                    changeMeasureState(31);
                    return;
                }
                changeMeasureState(32);
                changeMeasureState(22);
                break;
            case (byte)0x74:
                // 0x74 on success schedules the server-URL announcement (command 104) after 100
                // ms. Command 117 is sent immediately either way, so it goes out before the
                // announcement.
                if (data[2] != 0x01) {
                    changeMeasureState(21);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] cmd = CmdBuilder.buildCmd(104, serverUrlList.size());
                            callback.onWriteScaleData(uuid, cmd);
                        }
                    }, 100);
                }

                cmd = CmdBuilder.buildCmd(117, 1);
                callback.onWriteScaleData(uuid, cmd);

                break;
            case (byte)0x85:
                // Byte 2 equal to 1 means the stored WiFi config was cleared.
                callback.onClearWifiConfig(data[2] == 1);
                break;
            case (byte)0x77:
                // Byte 2 of 0x77 selects one of four states; any other value is only logged.
                byte wifiChangeResult = data[2];
                if (wifiChangeResult == 0x01) {
                    changeMeasureState(24);
                } else if (wifiChangeResult == 0x00) {
                    changeMeasureState(25);
                } else if (wifiChangeResult == 0x02) {
                    changeMeasureState(34);
                } else if (wifiChangeResult == 0x03) {
                    changeMeasureState(35);
                } else {
                    QNHeightScaleLogger.e("77 unknown result");
                }
                break;
            case (byte)0x78:
                // 0x78 is answered with command 121 and nothing else.
                cmd = CmdBuilder.buildCmd(121, 1);
                callback.onWriteScaleData(uuid, cmd);
                break;
            case (byte)0x7F:
                // 0x7F answers the QR announcement, so the 3 s timeout is cancelled first. Failure
                // ends with state 38, and success sends chunk 1.
                mHandler.removeCallbacks(qrCodeOvertimeRunnable);
                if (data[2] != 0x01) {
                    changeMeasureState(38);
                    return;
                }
                sendQrCodeUrlData();
                break;
            case (byte)0x83:
                decode0x83(uuid, data);
                break;
            case (byte)0x81:
                // 0x81 acknowledges QR chunks with the count in byte 2. When it equals the chunk
                // total the transfer finishes with state 37; otherwise the next chunk is sent.
                if (ConvertUtils.byte2Int(data[2]) == mQrCodeList.size()) {
                    mQrCodeList.clear();
                    changeMeasureState(37);
                } else {
                    sendQrCodeUrlData();
                }
                break;
            // 0x24 carries barcode fragments. Byte 3 is the total, byte 4 the 1-based index, and
            // the payload runs from byte 5 to the byte before the last.
            case (byte)0x24:
                int barCodeTotal = ConvertUtils.byte2Int(data[3]);
                index = ConvertUtils.byte2Int(data[4]);
                // Index 1 starts a new barcode. There is no sequence check, so a repeated fragment
                // pushes the queue past the total and the join below then clears it.
                if (index == 1) {
                    barCodeList.clear();
                }
                byte[] barCodePart = new byte[data.length - 6];
                System.arraycopy(data, 5, barCodePart, 0, barCodePart.length);
                barCodeList.offer(barCodePart);
                // Every fragment is acknowledged before validation, echoing byte 2 and the index.
                replyReceiveBarcode(data[2], index);

                // A total or index of 0 means the scale had no barcode; the fragment stored above
                // is left in the queue until the next index 1 clears it.
                if (barCodeTotal == 0 || index == 0) {
                    callback.onGetBarCodeFail();
                    return;
                }
                if (barCodeTotal != index) {
                    break;
                }

                StringBuilder barCodeSb = new StringBuilder();
                // On the last fragment all pieces are joined as ASCII. A count mismatch clears the
                // queue, and the empty result reports nothing.
                if (!barCodeList.isEmpty() && barCodeList.size() == barCodeTotal) {
                    List<Byte> barCodeByteList = new ArrayList<>();
                    for (int i = 0; i < barCodeTotal; i++) {
                        byte[] poll = barCodeList.poll();
                        for (byte b : poll) {
                            barCodeByteList.add(b);
                        }
                    }
                    Byte[] barCodeArray = barCodeByteList.toArray(new Byte[barCodeByteList.size()]);
                    byte[] bytes = new byte[barCodeArray.length];
                    for (int i = 0; i < barCodeArray.length; i++) {
                        bytes[i] = barCodeArray[i];
                    }
                    String barCode = ConvertUtils.asciiToStr(bytes);
                    barCodeSb.append(barCode);
                } else {
                    barCodeList.clear();
                }

                if (TextUtils.isEmpty(barCodeSb.toString())) break;

                QNHeightScaleLogger.innerD("barCode data：" + barCodeSb.toString());
                callback.onGetBarCode(barCodeSb.toString());
                break;
            // 0x26 is a stored record split over two packets. Bytes 3-4 are a count (0 means
            // nothing stored) and byte 5 is the packet count.
            case (byte)0x26:
                int totalByte = ConvertUtils.bytes2Int(data[3], data[4]);
                if (totalByte == 0) {
                    return;
                }

                int packCnt = ConvertUtils.byte2Int(data[5]);

                // A record is decoded only when a packet with count 2 arrives while the queue
                // holds exactly two packets; more than two means a lost pairing, so the queue is
                // reset.
                storeDatas.add(data);
                if (packCnt != 2 || storeDatas.size() != 2) {
                    if (storeDatas.size() > 2) {
                        QNHeightScaleLogger.innerD("存储数据包数异常");
                        storeDatas.clear();
                    }
                    return;
                }

                byte[] firstData = storeDatas.poll();
                byte[] secData = storeDatas.poll();

                // The first packet must reach byte 18 and the second byte 10.
                if (firstData == null || secData == null || firstData.length < 19 || secData.length < 11) {
                    QNHeightScaleLogger.innerD("存储数据长度异常");
                    return;
                }

                // Record time is four little-endian bytes of Unix seconds at bytes 6-9, converted
                // to millis. Example: 0x10, 0x27, 0, 0 gives 10000 s, which is 10,000,000 ms.
                long time = ((firstData[6] & 0xFF) + ((firstData[7] << 8) & 0xFF00) +
                        ((firstData[8] << 16) & 0xFF0000) + ((firstData[9] << 24) & 0xFF000000)) * 1000L;
                double storeWeightValue = decodeWeight(ConvertUtils.bytes2Int(firstData[10], firstData[11]), weightRatio);
                double storeHeightValue = ConvertUtils.bytes2Int(firstData[12], firstData[13]) * 0.1;
                byte storeHeightModeValue = secData[9];
                int storeFourResTwoByte2Int1 = fourResTwoByte2Int(firstData[14], firstData[15]);
                int storeFourResTwoByte2Int2 = fourResTwoByte2Int(firstData[16], firstData[17]);
                int storeHeartValue = ConvertUtils.byte2Int(secData[6]);
                // BMI is the raw two bytes times 0.1, cut to one decimal, so raw 235 gives 23.5.
                double storeBmiValue = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(secData[7], secData[8]) * 0.1, 1));
                // Stored records use the user given to this decoder and the device's timestamp,
                // not the current time used by generateData.
                BleScaleData storeScaleData = buildData(storeWeightValue, new Date(time), storeFourResTwoByte2Int1, storeFourResTwoByte2Int2, false);
                storeScaleData.setHeight(storeHeightValue);
                storeScaleData.setHeightMode(storeHeightModeValue);
                storeScaleData.setHeartRate(storeHeartValue);
                ScaleMeasuredBean storeScaleMeasuredBean = buildBean(storeScaleData, mUser);
                storeScaleMeasuredBean.getData().setBmi(storeBmiValue);
                QNHeightScaleLogger.innerD("存储数据bmi " + storeBmiValue);
                StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(secData[9]);
                storeScaleMeasuredBean.setHeightModeStatus(new HeightModeStatus(null, null, storageMeaMode));

                storeList.add(storeScaleMeasuredBean);

                // The batch is handed over when this record's count equals storeCount; records
                // before that stay buffered, and doOnDestroy flushes them if the end never comes.
                if (totalByte == storeCount) {
                    checkIfCouldSendStoreList();
                }

                break;
            case (byte)0x2A:
                // 0x2A is a stored record with barcode. Bytes 3-4 are the record count, and 0
                // returns before any ack is sent.
                int mCnt = ConvertUtils.bytes2Int(data[3], data[4]);
                if (mCnt == 0) {
                    QNHeightScaleLogger.innerD("empty store data");
                    return;
                }
                // Byte 5's high nibble is the packet total and its low nibble the 1-based packet
                // number; packets are queued only in sequence, as for 0x56.
                int allCnt = ConvertUtils.byteHighFourBit2Int(data[5]);
                int cnt = ConvertUtils.byteLowFourBit2Int(data[5]);
                if (cnt == 1) {
                    mStorageComposeQueue.clear();
                }
                if (mStorageComposeQueue.size() + 1 == cnt) {
                    mStorageComposeQueue.offer(data);
                }
                if (allCnt == cnt) {
                    decode0x2A(uuid, mCnt);
                }

                // Each nonzero-count packet is acknowledged with command 47, echoing bytes 3-5,
                // even when it was not queued or decoding failed.
                byte[] storeAck = CmdBuilder.buildCmd(47, scaleType, data[3], data[4], data[5]);
                callback.onWriteScaleData(uuid, storeAck);
                break;
            case (byte)0x28:
                // Byte 3 equal to 1 means the gun is connected; the state is reported and byte 2
                // is echoed back in command 41.
                if (data[3] == 1) {
                    isBarcodeGunConnected = true;
                } else {
                    isBarcodeGunConnected = false;
                }
                byte[] scanStateCmd = CmdBuilder.buildCmd(41, data[2]);
                callback.onGetBarCodeGunState(isBarcodeGunConnected);
                callback.onWriteScaleData(uuid, scanStateCmd);
                break;
        }
    }

    /**
     * Smallest length that covers the highest fixed index read for each type. For example, 0x16
     * reads up to byte 13, so 14, and 0x11 reads up to byte 16, so 17. Unlisted types return 1, so
     * only byte 0 is guaranteed.
     */
    private static int minPacketLength(byte type) {
        switch (type) {
            case (byte)0x11:
                return 17;
            case (byte)0x16:
                return 14;
            case (byte)0x18:
            case (byte)0x33:
            case (byte)0x24:
            case (byte)0x26:
            case (byte)0x2A:
                return 6;
            case (byte)0x1B:
            case (byte)0x83:
                return 5;
            case (byte)0x56:
            case (byte)0x28:
                return 4;
            case (byte)0x12:
            case (byte)0x35:
            case (byte)0x58:
            case (byte)0x61:
            case (byte)0x65:
            case (byte)0x69:
            case (byte)0x6F:
            case (byte)0x73:
            case (byte)0x74:
            case (byte)0x7F:
            case (byte)0x81:
            case (byte)0x85:
            case (byte)0x77:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Single-packet measurement layout: weight in bytes 3-4, height in 5-6, two raw impedance
     * pairs in 7-10, heart rate in 11, BMI in 12-13, status in 14 and modes in 15-16.
     */
    private void decode0x11(UUID uuid, byte[] data) {
        double weightValue = decodeWeight(ConvertUtils.bytes2Int(data[3], data[4]), weightRatio);
        height = ConvertUtils.bytes2Int(data[5], data[6]) * 0.1;
        int fourResTwoByte2Int1 = fourResTwoByte2Int(data[7], data[8]);
        int fourResTwoByte2Int2 = fourResTwoByte2Int(data[9], data[10]);

        int heart = ConvertUtils.byte2Int(data[11]);
        double bmi = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(data[12], data[13]) * 0.1, 1));
        UserMode userMode = UserMode.createUserMode(data[15]);
        WorkMode workMode = WorkMode.createWorkMode(data[16]);

        HeightModeStatus heightModeStatus = new HeightModeStatus(userMode, workMode, null);
        // Display units are updated only when the packet has at least 20 bytes.
        if (data.length >= 20) {
            WeightUnitEnum curShowWeightUnit = WeightUnitEnum.createByByte(data[17]);
            LengthEnum curShowLengthUnit = LengthEnum.createByByte(data[18]);
            mScale.setCurShowWeightUnit(curShowWeightUnit);
            mScale.setCurShowLengthUnit(curShowLengthUnit);
        }
        // Only status 4, the final result, runs this block: it sends the finish command 0x10 and
        // then builds the result with no barcode.
        decodeMeasureState(data[14], weightValue, heightModeStatus, () -> {
            byte[] cmd = CmdBuilder.buildOverCmd(scaleType, 0x10);
            callback.onWriteScaleData(uuid, cmd);
            generateData(weightValue, fourResTwoByte2Int1, fourResTwoByte2Int2, workMode, heart,
                    heightModeStatus, bmi, null);
        });
    }

    /**
     * Measurement packet that can carry a barcode. Byte 3's high nibble is the packet total and
     * its low nibble the packet number; a total of 1 means the packet is decoded on its own.
     */
    private void decode0x1B(UUID uuid, byte[] data) {
        byte[] value = data;
        byte[] dataEx = null;
        int allCnt = ConvertUtils.byteHighFourBit2Int(data[3]);
        int cnt = ConvertUtils.byteLowFourBit2Int(data[3]);
        if (allCnt != 1) {
            // For multi-packet messages, packets are queued only in sequence. On the last one, the
            // first two become the main and extra packets, and any others stay queued for the
            // barcode tail.
            if (cnt == 1) {
                mMeasureComposeQueue.clear();
            }
            if (mMeasureComposeQueue.size() + 1 == cnt) {
                mMeasureComposeQueue.offer(data);
            }
            if (allCnt == cnt) {
                value = mMeasureComposeQueue.poll();
                dataEx = mMeasureComposeQueue.poll();
            } else {
                value = null;
            }
        }
        // The main packet must have at least 20 bytes. A multi-packet message that is not yet
        // complete has a null value and just waits for the next packet.
        if (allCnt == 1 && value.length < 20) {
            QNHeightScaleLogger.e("11h firstData is error");
            return;
        } else if (allCnt > 1 && (value == null || value.length < 20)) {
            QNHeightScaleLogger.i("packH: " + allCnt + "  packL: " + cnt + " waiting next");
            return;
        } else if (value == null || value.length < 20) {
            QNHeightScaleLogger.e("11h firstData is error");
            return;
        }

        // Layout is one byte later than 0x11: status at 4, weight 5-6, height 7-8, impedance 9-12,
        // BMI 13-14 and modes 15-16, with no heart-rate byte.
        byte measureState = value[4];

        double weightInit = decodeWeight(ConvertUtils.bytes2Int(value[5], value[6]), weightRatio);
        height = ConvertUtils.bytes2Int(value[7], value[8]) * 0.1;
        int fourResTwoByte2Int1 = fourResTwoByte2Int(value[9], value[10]);
        int fourResTwoByte2Int2 = fourResTwoByte2Int(value[11], value[12]);
        double bmi = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(value[13], value[14]) * 0.1, 1));
        UserMode userMode = UserMode.createUserMode(value[15]);
        WorkMode workMode = WorkMode.createWorkMode(value[16]);

        HeightModeStatus heightModeStatus = new HeightModeStatus(userMode, workMode, null);
        if (value.length >= 20) {
            WeightUnitEnum curShowWeightUnit = WeightUnitEnum.createByByte(value[17]);
            LengthEnum curShowLengthUnit = LengthEnum.createByByte(value[18]);
            mScale.setCurShowWeightUnit(curShowWeightUnit);
            mScale.setCurShowLengthUnit(curShowLengthUnit);
        }

        final byte[] finalDataEx = dataEx;
        // At status 4 the barcode is rebuilt. Byte 5 of the extra packet gives its length, bytes 6
        // onward of that packet and bytes 5 onward of each later packet (last byte excluded) are
        // appended, and any mismatch drops the whole result.
        decodeMeasureState(measureState, weightInit, heightModeStatus, () -> {
            if (finalDataEx == null || finalDataEx.length < 6) {
                QNHeightScaleLogger.e("11h finalSecData is error");
                return;
            }

            // Read as one unsigned byte, so a barcode can be at most 255 bytes long.
            int totalByte = ConvertUtils.byte2Int(finalDataEx[5]);

            ArrayList<Byte> barCodeByteList = new ArrayList<>();
            for (int i = 6; i < finalDataEx.length - 1; i++) {
                barCodeByteList.add(finalDataEx[i]);
            }
            int size = mMeasureComposeQueue.size();
            for (int i = 0; i < size; i++) {
                byte[] data1 = mMeasureComposeQueue.poll();
                if (data1 == null) {
                    QNHeightScaleLogger.e("data is null");
                    return;
                }
                for (int k = 5; k < data1.length - 1; k++) {
                    barCodeByteList.add(data1[k]);
                }
            }

            if (barCodeByteList.size() != totalByte) {
                QNHeightScaleLogger.e("11h barCodeBytes.size() != totalByte");
                return;
            }

            byte[] barCodeBytes = ConvertUtils.listToBytes(barCodeByteList);
            String barCodeStr = new String(barCodeBytes, StandardCharsets.US_ASCII);

            // Heart rate is passed as 0 because this layout has no heart-rate byte.
            generateData(weightInit, fourResTwoByte2Int1, fourResTwoByte2Int2, workMode, 0,
                    heightModeStatus, bmi, barCodeStr);
        });
    }

    /**
     * Decodes the queued 0x2A packets once the last one has arrived; mCnt is that message's record
     * count.
     */
    private void decode0x2A(UUID uuid, int mCnt) {
        byte[] firstData = mStorageComposeQueue.poll();
        byte[] secData = mStorageComposeQueue.poll();
        if (firstData == null || secData == null) {
            QNHeightScaleLogger.e("2ah firstData or secData is null");
            return;
        }
        // The first packet needs at least 18 bytes and the second at least 10 before fixed indexes
        // are read.
        if (firstData.length < 18 || secData.length < 10) {
            QNHeightScaleLogger.e("2ah firstData or secData length is error");
            return;
        }
        long time = ((firstData[6] & 0xFF) + ((firstData[7] << 8) & 0xFF00) +
                ((firstData[8] << 16) & 0xFF0000) + ((firstData[9] << 24) & 0xFF000000)) * 1000L;
        // Same time, weight, height and impedance layout as the first 0x26 packet; the second
        // packet holds BMI at 6-7 and height mode at 8.
        double weightValue = decodeWeight(ConvertUtils.bytes2Int(firstData[10], firstData[11]), weightRatio);
        double heightValue = ConvertUtils.bytes2Int(firstData[12], firstData[13]) * 0.1;
        int fourResTwoByte2Int1 = fourResTwoByte2Int(firstData[14], firstData[15]);
        int fourResTwoByte2Int2 = fourResTwoByte2Int(firstData[16], firstData[17]);
        double bmi = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(secData[6], secData[7]) * 0.1, 1));
        BleScaleData storeScaleData = buildData(weightValue, new Date(time), fourResTwoByte2Int1, fourResTwoByte2Int2, false);
        storeScaleData.setHeight(heightValue);
        storeScaleData.setHeightMode(secData[8]);
        ScaleMeasuredBean storeScaleMeasuredBean = buildBean(storeScaleData, mUser);
        storeScaleMeasuredBean.getData().setBmi(bmi);
        QNHeightScaleLogger.innerD("2ah 存储数据bmi " + bmi);
        StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(secData[9]);
        storeScaleMeasuredBean.setHeightModeStatus(new HeightModeStatus(null, null, storageMeaMode));

        // Byte 9 of the second packet sets the storage mode above and is also read here as the
        // barcode length.
        int totalByte = ConvertUtils.byte2Int(secData[9]);

        // Barcode bytes are bytes 10 onward of the second packet plus bytes 6 onward of each later
        // packet, last byte excluded each time; a length mismatch discards the record.
        ArrayList<Byte> barCodeByteList = new ArrayList<>();
        for (int i = 10; i < secData.length - 1; i++) {
            barCodeByteList.add(secData[i]);
        }
        int size = mStorageComposeQueue.size();
        for (int i = 0; i < size; i++) {
            byte[] data1 = mStorageComposeQueue.poll();
            if (data1 == null) {
                QNHeightScaleLogger.e("data is null");
                return;
            }
            for (int k = 6; k < data1.length - 1; k++) {
                barCodeByteList.add(data1[k]);
            }
        }

        if (barCodeByteList.size() != totalByte) {
            QNHeightScaleLogger.e("2ah barCodeBytes.size() != totalByte");
            return;
        }

        byte[] barCodeBytes = ConvertUtils.listToBytes(barCodeByteList);
        String barCodeStr = new String(barCodeBytes, StandardCharsets.US_ASCII);
        QNHeightScaleLogger.innerD("2ah barCode " + barCodeStr);
        storeScaleMeasuredBean.barCode = barCodeStr;

        storeList.add(storeScaleMeasuredBean);
        // When this record's count equals storeCount, the whole batch, including earlier 0x26
        // records, is handed over.
        if (mCnt == storeCount) {
            checkIfCouldSendStoreList();
        }
    }

    /**
     * SSID read back from the scale. Byte 3 must be 1, otherwise the fail callback runs; the
     * payload is bytes 4 to the byte before the last.
     */
    private void decode0x83(UUID uuid, byte[] data) {
        if (data[3] != 1) {
            callback.onGetWifiSSIDFail();
            return;
        }
        // By how they are used, allCnt (low nibble) is the 1-based packet number checked against
        // the queue size, and cnt (high nibble) is the total that ends collection.
        int cnt = ConvertUtils.byteHighFourBit2Int(data[2]);
        int allCnt = ConvertUtils.byteLowFourBit2Int(data[2]);
        if (allCnt == 1) {
            mSSIDComposeQueue.clear();
        }
        if (mSSIDComposeQueue.size() + 1 == allCnt) {
            byte[] bytes = new byte[data.length - 5];
            System.arraycopy(data, 4, bytes, 0, bytes.length);
            mSSIDComposeQueue.offer(bytes);
        }
        if (cnt != allCnt) {
            return;
        }

        // An incomplete set is left in the queue and not reported; the next packet numbered 1
        // clears it.
        if (mSSIDComposeQueue.isEmpty() || mSSIDComposeQueue.size() != cnt) {
            return;
        }

        List<Byte> ssidByteList = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            byte[] poll = mSSIDComposeQueue.poll();
            if (poll != null) {
                for (byte b : poll) {
                    ssidByteList.add(b);
                }
            }
        }

        Byte[] ssidArray = ssidByteList.toArray(new Byte[ssidByteList.size()]);
        byte[] bytes = new byte[ssidArray.length];
        for (int i = 0; i < ssidArray.length; i++) {
            bytes[i] = ssidArray[i];
        }

        byte[] ssidBytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, ssidBytes, 0, bytes.length);
        // The payload is Base64 text; it is decoded with the DEFAULT flags and read as UTF-8.
        String asciiStr = new String(ssidBytes, StandardCharsets.US_ASCII);
        byte[] decoded = Base64.decode(asciiStr, Base64.DEFAULT);
        String decodedText = new String(decoded, StandardCharsets.UTF_8);

        QNHeightScaleLogger.innerD("asciiStr: " + asciiStr + " decodedText: " + decodedText);

        callback.onGetWifiSSIDSuccess(decodedText);
    }

    /**
     * Maps the status byte to a measure state and a callback. 0 is a live weight, 1 a live height,
     * 2 stable weight, 3 and 6-7 state changes only, 4 the final result and 5 a height failure.
     * Other values are ignored.
     */
    private void decodeMeasureState(byte measurementStatus, double lastRealTimeWeight, HeightModeStatus heightModeStatus, Runnable endRunnable) {
        if (measurementStatus == 0) {
            changeMeasureState(6);
            this.lastRealTimeWeight = lastRealTimeWeight;
            lastRealTimeWeightTime = System.currentTimeMillis();
            callback.onGetRealTimeWeight(lastRealTimeWeight, heightModeStatus);
        } else if (measurementStatus == 1) {
            callback.getRealTimeHeight(height, heightModeStatus);
            changeMeasureState(10);
        } else if (measurementStatus == 2) {
            changeMeasureState(7);
            // Reports the field saved at status 0, not this packet's weight; the parameter has the
            // same name as the field but only status 0 writes it.
            callback.getStableWeightData(lastRealTimeWeight, 0);
        } else if (measurementStatus == 3) {
            changeMeasureState(8);
        } else if (measurementStatus == 4) {
            // Only status 4 runs the caller's finishing block.
            if (endRunnable != null) {
                endRunnable.run();
            }
        } else if (measurementStatus == 5) {
            callback.getRealTimeHeightFail(heightModeStatus);
            changeMeasureState(11);
        } else if (measurementStatus == 6) {
            changeMeasureState(12);
        } else if (measurementStatus == 7) {
            changeMeasureState(13);
        }
    }

    /**
     * Builds the final result from a live measurement, stamped with the current time rather than a
     * device time.
     */
    private void generateData(double weightInit, int fourResTwoByte2Int1, int fourResTwoByte2Int2, WorkMode workMode, int heart,
                              HeightModeStatus heightModeStatus, double bmi, String barCodeStr) {
        Date date = Calendar.getInstance().getTime();
        // A FAT work mode builds fat-mode data and sets height mode 2; any other mode sets 1.
        boolean isFatMode = workMode == WorkMode.FAT;
        BleScaleData scaleData = buildData(weightInit, date, fourResTwoByte2Int1, fourResTwoByte2Int2, isFatMode);
        scaleData.setHeight(height);
        scaleData.setHeightMode(isFatMode ? 2 : 1);

        scaleData.setHeartRate(heart);

        // Uses a copy of the user's fields, so later changes to the copy do not touch mUser.
        BleUser user = buildUser();

        ScaleMeasuredBean scaleMeasuredBean = buildBean(scaleData, user);
        scaleMeasuredBean.barCode = barCodeStr;
        // When mBleState is already 9 the bean is built but nothing is reported.
        if (mBleState == 9) {
            return;
        }
        // A positive height reports the result with its modes and BMI; a zero or missing height is
        // reported as a height failure instead.
        if (height > 0) {
            changeMeasureState(9);
            scaleMeasuredBean.setHeightModeStatus(heightModeStatus);
            scaleMeasuredBean.getData().setBmi(bmi);
            callback.onGetData(scaleMeasuredBean, mScale);
        } else {
            callback.getRealTimeHeightFail(heightModeStatus);
            changeMeasureState(11);
        }
    }

    @Override
    public void setHeightScaleConfig(HeightDeviceInfo deviceInfo) {
        setScaleConfig(null, deviceInfo.getWeightUnit(), deviceInfo.getHeightUnit(), deviceInfo.getLanguage(),
                UserMode.NO_CHANGE, deviceInfo.getVolumeSet());
    }

    @Override
    public void readDeviceInfo() {
        // Command 50 with no payload, written with a null UUID.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(50);
        callback.onWriteScaleData(null, cmd);
    }

    /**
     * Sends the chunk at index mNum of the name or password list and increments mNum, so the scale
     * sees 1-based chunk numbers. An empty list sends one command carrying only the number.
     */
    private void buildWIFICmd(boolean isWifiName) {
        List<byte[]> wifiList = isWifiName ? mWIFINameList : mWIFISecretList;
        int cmdNum = isWifiName ? 98 : 102;
        if (wifiList == null) {
            return;
        }
        byte[] cmdValue;
        if (wifiList.isEmpty()) {
            cmdValue = CmdBuilder.buildCmd(cmdNum, ++mNum);
        } else {
            // Nothing is sent once every chunk has gone out; the ack handlers close the phase.
            if (mNum > wifiList.size() - 1) {
                return;
            }
            byte[] wifiByte = wifiList.get(mNum);
            int[] ints = ConvertUtils.bytes2Ints(wifiByte);
            cmdValue = CmdBuilder.buildCmd(cmdNum, ++mNum, ints);
        }
        callback.onWriteScaleData(null, cmdValue);
    }

    /**
     * Sends the next server (106) or firmware (112) URL chunk at serverNum and increments it;
     * empty lists or a finished list send nothing.
     */
    private void buildServerCmd(int listType) {
        List<byte[]> bytes;
        int servicType;
        if (listType == 0) {
            bytes = serverUrlList;
            servicType = 106;
        } else {
            bytes = fotalUrlList;
            servicType = 112;
        }
        if (bytes == null || bytes.isEmpty() || serverNum > bytes.size() - 1) {
            return;
        }
        byte[] data = bytes.get(serverNum);
        int[] ints = ConvertUtils.bytes2Ints(data);
        byte[] cmd = CmdBuilder.buildCmd(servicType, ++serverNum, ints);
        callback.onWriteScaleData(null, cmd);
    }

    /**
     * Copies only the fields needed to build the result bean from mUser.
     */
    private BleUser buildUser() {
        BleUser user = new BleUser();
        user.setAthleteType(mUser.getAthleteType());
        user.setBirthday(mUser.getBirthday());
        user.setHeight(mUser.getHeight());
        user.setGender(mUser.getGender());
        user.setUserId(mUser.getUserId());
        user.setClothesWeight(mUser.getClothesWeight());
        return user;
    }

    /**
     * The second argument receives the fragment index from the 0x24 handler, despite its name.
     */
    private void replyReceiveBarcode(byte welcomeCnt, int barcodeLength) {
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(37, welcomeCnt, barcodeLength);
        callback.onWriteScaleData(null, cmd);
    }

    /**
     * Maps a requested weight unit to one the scale reported, falling back step by step and ending
     * at -1. Example: asking for 8 when only codes 1 and 2 are supported gives 2.
     */
    private byte getChangeWeightUnit(int changeWeightUnit) {
        byte targetWeightUnit;
        boolean supportKG = mSupportWeightUnitList.contains((byte) 1);
        boolean supportLB = mSupportWeightUnitList.contains((byte) 2);
        boolean supportJIN = mSupportWeightUnitList.contains((byte) 4);
        boolean supportST = mSupportWeightUnitList.contains((byte) 8);
        // The 0x16 parsing only ever adds codes 1, 2, 4 and 8, so this is false and a request for
        // 16 falls back to LB or KG.
        boolean supportUnit16 = mSupportWeightUnitList.contains((byte) 16);
        switch (changeWeightUnit) {
            case 1:
                targetWeightUnit = supportKG ? (byte) 1 : -1;
                break;
            case 2:
                targetWeightUnit = supportLB ? (byte) 2 : (supportKG ? (byte) 1 : -1);
                break;
            case 4:
                targetWeightUnit = supportJIN ? (byte) 4 : (supportKG ? (byte) 1 : -1);
                break;
            case 8:
                targetWeightUnit = supportST ? (byte) 8 : (supportLB ? (byte) 2 : (supportKG ? (byte) 1 : -1));
                break;
            case 16:
                targetWeightUnit = supportUnit16 ? (byte) 8 : (supportLB ? (byte) 2 : (supportKG ? (byte) 1 : -1));
                break;
            default:
                targetWeightUnit = -1;
                break;
        }

        return targetWeightUnit;
    }

    /**
     * Passes codes 1, 2, 4 and 8 through unchanged without checking mSupportHeightUnitList;
     * anything else becomes -1.
     */
    private byte getChangeHeightUnit(int changeHeightUnit) {
        byte targetHeightUnit;
        switch (changeHeightUnit) {
            case 1:
                targetHeightUnit = 1;
                break;
            case 2:
                targetHeightUnit = 2;
                break;
            case 4:
                targetHeightUnit = 4;
                break;
            case 8:
                targetHeightUnit = 8;
                break;
            default:
                targetHeightUnit = -1;
                break;
        }

        return targetHeightUnit;
    }

    /**
     * Only FAMILY and BUSINESS are sent, and only when 0x16 byte 8 bit 2 allowed switching;
     * everything else becomes NO_CHANGE.
     */
    private UserMode getChangeUserMode(UserMode targetUserMode) {
        UserMode usseMode;
        if (isSupportSwitchUserMode) {
            switch (targetUserMode) {
                case FAMILY:
                    usseMode = UserMode.FAMILY;
                    break;
                case BUSINESS:
                    usseMode = UserMode.BUSINESS;
                    break;
                default:
                    usseMode = UserMode.NO_CHANGE;
                    break;
            }
        } else {
            usseMode = UserMode.NO_CHANGE;
        }

        return usseMode;
    }

    /**
     * A voice is sent only if the scale listed it; otherwise -1.
     */
    private byte getChangeVoice(int changeVoice) {
        byte targetVoice;
        boolean supportCN = mSupportVoiceList.contains((byte) 1);
        boolean supportENG = mSupportVoiceList.contains((byte) 2);
        boolean supportAra = mSupportVoiceList.contains((byte) 3);
        switch (changeVoice) {
            case 1:
                targetVoice = supportCN ? (byte) 1 : -1;
                break;
            case 2:
                targetVoice = supportENG ? (byte) 2 : -1;
                break;
            case 3:
                targetVoice = supportAra ? (byte) 3 : -1;
                break;
            default:
                targetVoice = -1;
                break;
        }

        return targetVoice;
    }

    /**
     * Volumes 0-3 pass through; anything else, including the 0xFF default, is logged and becomes
     * -1.
     */
    private byte getChangeVolume(int setVolume) {
        switch (setVolume) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                QNHeightScaleLogger.e("getChangeVolume", "targetVolume is not expected value:" + setVolume);
                return -1;
        }
    }

    /**
     * Overload used from the 0x16 handler; 0xFF makes getChangeVolume return -1.
     */
    private void setScaleConfig(UUID uuid, int targetWeightUnit,
                                int targetHeightUnit, int targetVoice, UserMode targetUserModel) {
        setScaleConfig(uuid, targetWeightUnit, targetHeightUnit, targetVoice, targetUserModel, 0xFF);
    }

    /**
     * Builds command 23. The volume byte is added only when 0x16 reported volume support, so
     * calling this before 0x16 sends the short form with scaleType 0.
     */
    private void setScaleConfig(UUID uuid, int targetWeightUnit,
                                int targetHeightUnit, int targetVoice, UserMode targetUserModel, int setVolume) {
        byte weightUnit = getChangeWeightUnit(targetWeightUnit);
        byte heightUnit = getChangeHeightUnit(targetHeightUnit);
        byte voice = getChangeVoice(targetVoice);
        byte volume = getChangeVolume(setVolume);
        int userMode = getChangeUserMode(targetUserModel).getCode();

        byte[] cmd = isSupportVolumeSet ? ConvertUtils.cmdWithCntCheckSum(23,
                scaleType, weightUnit, heightUnit, voice, userMode, volume) : ConvertUtils.cmdWithCntCheckSum(23,
                scaleType, weightUnit, heightUnit, voice, userMode);
        callback.onWriteScaleData(uuid, cmd);
    }

    @Override
    public void clearWifiConfig() {
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(132);
        callback.onWriteScaleData(null, cmd);
    }

    /**
     * Copies the buffer and clears it before the callback, so the receiver gets a fixed list and
     * records that arrive later start a new batch.
     */
    private void checkIfCouldSendStoreList() {
        if (storeList.size() > 0) {
            QNHeightScaleLogger.e("待发送的存储数据 " + storeList.size() + "条");
            ArrayList<ScaleMeasuredBean> arrayList = new ArrayList<>(storeList);
            storeList.clear();
            callback.onGetStoreData(arrayList);
        } else {
            QNHeightScaleLogger.e("没有待发送的存储数据");
        }
    }

    @Override
    public boolean sendWIFIInfo(HeightScaleWiFIInfo wifiInfo) {
        String wifiName = wifiInfo.getWifiName();
        String wifiPwd = wifiInfo.getWifiPassword();
        String url = wifiInfo.getServerUrl();
        String fotaUrl = wifiInfo.getFotaUrl();
        String encryptionKey = wifiInfo.getEncryptionKey();
        // A null name fails with state 201 before any encoding.
        if (wifiName == null) {
            changeMeasureState(201);
            return false;
        }
        byte[] wifiPwdBty;
        if (TextUtils.isEmpty(wifiPwd)) {
            wifiPwdBty = new byte[0];
        } else {
            wifiPwdBty = ConvertUtils.strToAscii(wifiPwd);
        }
        // The name is Base64-encoded from its platform-charset bytes, while the password is sent
        // as raw ASCII.
        String base64Name = Base64.encodeToString(wifiName.getBytes(), Base64.NO_WRAP);
        byte[] nameByaes = ConvertUtils.strToAscii(base64Name);
        // The 32 limit counts characters of the original name, not Base64 bytes; the 64 limit
        // counts password bytes.
        if (wifiInfo.getWifiName().length() > 32) {
            changeMeasureState(201);
            return false;
        } else if (wifiPwdBty.length > 64) {
            changeMeasureState(202);
            return false;
        } else if (TextUtils.isEmpty(url)) {
            changeMeasureState(26);
            return false;
        } else if (TextUtils.isEmpty(fotaUrl)) {
            changeMeasureState(28);
            return false;
        } else if (TextUtils.isEmpty(encryptionKey)) {
            changeMeasureState(29);
            return false;
        }
        ArrayList<byte[]> wifiNameList = ConvertUtils.splitArray(nameByaes, 16, 16);
        ArrayList<byte[]> wifiSecretList;
        if (wifiPwdBty.length > 0) {
            wifiSecretList = ConvertUtils.splitArray(wifiPwdBty, 16, 16);
        } else {
            wifiSecretList = new ArrayList<>();
        }
        mWIFINameList = wifiNameList;
        mWIFISecretList = wifiSecretList;
        this.encryptionKey = encryptionKey;

        byte[] serverByaes = ConvertUtils.strToAscii(url);
        byte[] fotaByaes = ConvertUtils.strToAscii(fotaUrl);
        ArrayList<byte[]> serverUrlList = ConvertUtils.splitArray(serverByaes, 16, 16);
        ArrayList<byte[]> foatUrlList = ConvertUtils.splitArray(fotaByaes, 16, 16);
        this.serverUrlList = serverUrlList;
        this.fotalUrlList = foatUrlList;
        // Resets the URL counter and cancels any announcement still pending from an earlier call,
        // so two runs never interleave.
        serverNum = 0;
        mHandler.removeCallbacks(startWifiRunnable);
        intervalNum = 3;

        // Raises state 20 and then runs the first announcement at once on the handler.
        changeMeasureState(20);
        mHandler.post(startWifiRunnable);
        return true;
    }

    @Override
    public void fetchWifiConfig() {
        // Command 130 with no payload; 0x83 handling parses the reply format for the SSID.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(130);
        callback.onWriteScaleData(null, cmd);
    }

    @Override
    public boolean sendQrCodeUrl(UserMode userMode, String qrCodeContent) {
        if (userMode == null || userMode == UserMode.BAR_CODE) {
            return false;
        } else if (TextUtils.isEmpty(qrCodeContent)) {
            return false;
        }

        byte[] bytes = ConvertUtils.strToAscii(qrCodeContent);
        mQrCodeList = ConvertUtils.splitArray(bytes, 16, 16);
        // Resets the counter so chunk numbering starts at 1 for this transfer.
        qrCodeSendNum = 0;
        changeMeasureState(36);

        // The timeout runs unless a 0x7F reply removes it within 3000 ms.
        mHandler.postDelayed(qrCodeOvertimeRunnable, 3000);

        // Announces the mode code and chunk count; the chunks themselves go out only after the
        // 0x7F reply.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(126, userMode.getCode(), mQrCodeList.size());
        callback.onWriteScaleData(null, cmd);
        return true;
    }

    @Override
    public void startScanWifi() {
        // Command 85 with argument 1.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(85, 0x01);
        callback.onWriteScaleData(null, cmd);
    }

    @Override
    public void resetFactory() {
        // Command 52 with no payload.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(52);
        callback.onWriteScaleData(null, cmd);
    }

    /**
     * Increments first, then sends the chunk at index qrCodeSendNum - 1, so the first call sends
     * chunk 0 numbered 1.
     */
    private void sendQrCodeUrlData() {
        ++qrCodeSendNum;
        byte[] qrCode = mQrCodeList.get(qrCodeSendNum - 1);
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(128, qrCodeSendNum, qrCode);
        callback.onWriteScaleData(null, cmd);
    }

    /**
     * From 0x16 byte 16 bit 0; false until a 0x16 of at least 18 bytes arrives.
     */
    @Override
    public boolean isSupportDeviceScanWifi() {
        return isSupportDeviceScanWifi;
    }

    /**
     * From 0x16 byte 16 bit 3; false until a 0x16 of at least 18 bytes arrives.
     */
    @Override
    public boolean isSupportInitFac() {
        return isSupportInitFac;
    }

    /**
     * From 0x16 byte 16 bit 4; false until a 0x16 of at least 18 bytes arrives.
     */
    @Override
    public boolean isSupportDeviceInfoRead() {
        return isSupportDeviceInfoRead;
    }

    /**
     * From 0x16 byte 16 bit 1; false until a 0x16 of at least 18 bytes arrives.
     */
    @Override
    public boolean isSupportWifiCtrl() {
        return isSupportWifiCtrl;
    }
}
