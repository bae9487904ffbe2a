/*
 * Turns raw scale packets, given as int arrays, into model objects: live measurements, device
 * information, user profiles and stored history records. The two static methods keep no state.
 * User-info and storage decoding keep state in this instance between calls: a queue that pairs two
 * user-info packets, and a list that collects history records until the last one arrives.
 * Measurement and storage decoding read the weight ratio from the BrivoLioInfo that decodeInfo
 * stores on the device.
 */
package ssfi;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig;
import com.dravanex.struct.brivolio.model.BrivoLioInfo;
import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;
import com.dravanex.struct.brivolio.model.SlimWeightConfig;
import com.dravanex.struct.brivolio.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.brivolio.model.callback.SendStorageDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BrivoLioDecoder implements Decoder {
    /**
     * History records gathered across storage packets; emptied each time a packet's current index
     * equals its total count.
     */
    public final List<BrivoLioData> storedData = Collections.synchronizedList(new ArrayList<BrivoLioData>());
    /**
     * Holds user-info packets until two have arrived; decodeUserInfo empties it as soon as that
     * happens.
     */
    public final ConcurrentLinkedQueue<int[]> userInfoQueue = new ConcurrentLinkedQueue<>();

    public static BrivoLioData decodeMeasureData(int[] value, BrivoLioDevice device) {
        BrivoLioData brivoLioData = new BrivoLioData();
        brivoLioData.setUserIndex(value[2]);
        // Byte 3 selects the data type; 0x04 and 0x05 both map to the adult second phase, and for
        // any other value setDataType is never called.
        if (value[3] == 0x00) {
            brivoLioData.setDataType(BrivoLioDataType.REAL_TIME_WEIGHT);
        } else if (value[3] == 0x11) {
            brivoLioData.setDataType(BrivoLioDataType.MEASURING_FAT);
        } else if (value[3] == 0x02) {
            brivoLioData.setDataType(BrivoLioDataType.FIRST_PHASE_END);
        } else if (value[3] == 0x01) {
            brivoLioData.setDataType(BrivoLioDataType.MEASURE_END);
        } else if (value[3] == 0x03) {
            brivoLioData.setDataType(BrivoLioDataType.SECOND_PHASE_END_BABY);
        } else if (value[3] == 0x04 || value[3] == 0x05) {
            brivoLioData.setDataType(BrivoLioDataType.SECOND_PHASE_END_ADULT);
        }

        BrivoLioInfo scaleInfo = device.getBrivoLioInfo();

        brivoLioData.setMeasureTime(ConvertUtils.getCurrentSeconds());
        // Weight uses the device's own ratio, while body fat rate and BMI below use a fixed 0.1
        // ratio.
        brivoLioData.setWeight(ConvertUtils.twoByte2Double(value[4], value[5], scaleInfo.getWeightRatio()));

        int[] resistance50B16 = new int[]{value[6], value[7]};
        int resistance50 = ConvertUtils.twoByte2Int(resistance50B16[0], resistance50B16[1]);

        int[] resistance500B16 = new int[]{value[8], value[9]};
        int resistance500 = ConvertUtils.twoByte2Int(resistance500B16[0], resistance500B16[1]);

        brivoLioData.setResistance50(resistance50);
        brivoLioData.setResistance500(resistance500);

        brivoLioData.setBodyFatRate(ConvertUtils.twoByte2Double(value[10], value[11], 0.1));
        brivoLioData.setBmi(ConvertUtils.twoByte2Double(value[12], value[13], 0.1));

        SlimWorkMode defaultWorkMode = SlimWorkMode.NORMAL_MODE;
        int numberOfMeasurements = 1;
        // Shorter packets fall back to normal mode and a count of 1; for example, a 16-value
        // packet never reads bytes 14 and 15.
        if (value.length >= 17) {
            defaultWorkMode = SlimWorkMode.createByByte(value[14]);
            numberOfMeasurements = value[15];
        }
        brivoLioData.setWorkMode(defaultWorkMode);
        brivoLioData.setMeasureCnt(numberOfMeasurements);
        return brivoLioData;
    }

    /**
     * Reads indices up to 17 unconditionally, so the array needs at least 18 values; index 6 is
     * not read.
     */
    public static void decodeInfo(int[] value, BrivoLioDevice device) {
        BrivoLioInfo scaleInfo = new BrivoLioInfo();
        scaleInfo.setScaleVer(value[2]);
        scaleInfo.setScaleDivision(value[3]);
        scaleInfo.setBleVer(value[4]);
        scaleInfo.setScaleStatus(value[5]);
        scaleInfo.setBleType(value[7]);
        scaleInfo.setScaleDivision1(value[8]);
        scaleInfo.setScaleDivision2(value[9]);
        scaleInfo.setScaleDivision3(value[10]);

        // 255 is passed when the packet has fewer than 20 values, so shorter packets still build a
        // feature config.
        int isS1 = 255;
        if (value.length >= 20) {
            isS1 = value[18];
        }
        BrivoLioFeatureConfig brivoLioFeatureConfig = BrivoLioFeatureConfig.createByBytes(
                value[11], value[12], value[13], value[14],
                value[15], value[16], value[17], isS1);
        scaleInfo.setBrivoLioFeatureConfig(brivoLioFeatureConfig);
        // Replaces any earlier info on the device; later measurement and storage decoding take
        // their weight ratio from this object.
        device.setBrivoLioInfo(scaleInfo);
        device.logDeviceSupportFeature();
    }

    public void decodeUserInfo(int[] value,
                               BrivoLioDevice device,
                               SendScaleUserInfoCallback callback) {
        // 0x21  0x22
        userInfoQueue.add(value);
        //两包齐全后才进行解析，并清空队列
        if (userInfoQueue.size() == 2) {
            // The first packet received becomes value1 and the second value2, so the pair only
            // decodes when the 0x21 packet arrives before the 0x22 one.
            int[] value1 = userInfoQueue.poll();
            int[] value2 = userInfoQueue.poll();
            userInfoQueue.clear();

            int requiredLength = 16;
            // Only the first packet's length is checked against 16; a missing packet or a short
            // first packet yields a null callback.
            if (value1 == null || value2 == null || value1.length < requiredLength) {
                callback.invoke(null);
                return;
            }
            // Byte 2 tags each packet; once the tags match, a zero user index in either packet
            // (byte 4 of the first, byte 3 of the second) is reported as null.
            if (value1[2] == 0x21 && value2[2] == 0x22) {
                //返回的 index 为 0 时视为无效
                if (value1[4] == 0x00 || value2[3] == 0x00) {
                    callback.invoke(null);
                    return;
                }
                BrivoLioUserInfo scaleUserInfo = new BrivoLioUserInfo();
                scaleUserInfo.setIndex(value1[4]);
                scaleUserInfo.setKey(ConvertUtils.twoByte2Int(value1[5], value1[6]));

                int userGender = value1[7];
                int userAge = value1[8];
                double height = ConvertUtils.twoByte2Double(value1[9], value1[10], 0.1);
                int algorithmSymbol = value1[11];
                int fatGrade = value1[12];
                // Base weight stays 0 when both bytes are 0xff; otherwise the two bytes are read
                // with a 0.01 ratio.
                double weight = 0;

                final int B16_BASE_WEIGHT_1 = value1[13];
                final int B16_BASE_WEIGHT_2 = value1[14];
                if (!(B16_BASE_WEIGHT_1 == 0xff && B16_BASE_WEIGHT_2 == 0xff)) {
                    weight = ConvertUtils.twoByte2Double(B16_BASE_WEIGHT_1, B16_BASE_WEIGHT_2, 0.01);
                }
                SlimUserType userType = SlimUserType.NORMAL;
                // Byte 15 is read only when the packet has at least 17 values, so a 16-value
                // packet gives a NORMAL user type.
                if (value1.length >= 17) {
                    userType = SlimUserType.createByByte(value1[15]);
                }
                scaleUserInfo.setGenderFromScaleData(userGender);
                scaleUserInfo.setAge(userAge);
                scaleUserInfo.setHeight(height);
                scaleUserInfo.setAlgorithmScaleData(algorithmSymbol);
                scaleUserInfo.setFatGrade(fatGrade);
                scaleUserInfo.setBaseWeight(weight);
                scaleUserInfo.setUserType(userType);

                // On a hold-baby scale, only PREGNANT users get pregnancy fields from the second
                // packet, and other users get no extra fields; other scales read a slimming config
                // from the second packet instead.
                if (device.isHoldBabyWeightScale()) {
                    if (scaleUserInfo.getUserType() == SlimUserType.PREGNANT) {
                        double prePregnancyWeight = ConvertUtils.twoByte2Double(value2[4], value2[5], 0.01);
                        scaleUserInfo.setPrePregnancyWeight(prePregnancyWeight);
                        long pregnancyTime = ConvertUtils.diffSecondBytes2Utc(value[6],
                                value[7], value[8], value[9]);
                        // A pregnancy time equal to 946684800 is stored as 0.
                        if (pregnancyTime == 946684800L) {
                            pregnancyTime = 0;
                        }
                        scaleUserInfo.setPregnancyTime(pregnancyTime);
                    }
                } else {
                    // Bytes 4 to 10 of the second packet hold the day-control rule, day count and
                    // curve weight, then target and real weight, each weight as two bytes with a
                    // 0.01 ratio.
                    WeightDayControlRule weightDayControlRule = WeightDayControlRule.createByByte(value2[4]);
                    int countDays = value2[5];
                    CurveWeight curveWeight = CurveWeight.createByByte(value2[6]);

                    double targetWeight = ConvertUtils.twoByte2Double(value2[7], value2[8], 0.01);

                    final int SECOND_PACKET_B16_WEIGHT_1 = value2[9];
                    final int SECOND_PACKET_B16_WEIGHT_2 = value2[10];

                    // Same 0xff 0xff rule as the base weight: that pair gives a real weight of 0.
                    double realWeight = 0;
                    if (!(SECOND_PACKET_B16_WEIGHT_1 == 0xff && SECOND_PACKET_B16_WEIGHT_2 == 0xff)) {
                        realWeight = ConvertUtils.twoByte2Double(SECOND_PACKET_B16_WEIGHT_1, SECOND_PACKET_B16_WEIGHT_2, 0.01);
                    }
                    SlimWeightConfig slimWeightConfig = SlimWeightConfig.build(
                            weightDayControlRule, countDays, curveWeight, targetWeight, realWeight);
                    scaleUserInfo.setSlimWeightConfig(slimWeightConfig);

                }
                callback.invoke(scaleUserInfo);

            } else {
                callback.invoke(null);
            }
        }
    }

    public void decodeStorageData(int[] value,
                                  BrivoLioDevice scaleDevice,
                                  SendStorageDataCallback callback) {
        // Byte 2 is this packet's position and byte 3 the total; for a total of 3, packets 1 and 2
        // only add records, and packet 3 adds its record and then delivers all three.
        int currentIndex = value[2];
        int totalDataCount = value[3];
        // Packets whose index or count is 0 add no record; with both 0 the completion check below
        // still passes and delivers whatever has been collected, possibly an empty list.
        boolean isReceivingNormalDataLoop = false;
        //0 0异常接收数据
        if (currentIndex != 0x00 && totalDataCount != 0x00) {
            BrivoLioData storageData = new BrivoLioData();
            storageData.setDataType(BrivoLioDataType.STORAGE);
            storageData.setUserIndex(value[4]);

            BrivoLioInfo scaleInfo = scaleDevice.getBrivoLioInfo();

            storageData.setMeasureTime(ConvertUtils.fixMeasureTime(
                    ConvertUtils.diffSecondBytes2Utc(value[5], value[6], value[7], value[8]), ModuleTag.SLIM));

            storageData.setWeight(ConvertUtils.twoByte2Double(value[9], value[10], scaleInfo.getWeightRatio()));

            int resistance50 = ConvertUtils.twoByte2Int(value[11], value[12]);
            int resistance500 = ConvertUtils.twoByte2Int(value[13], value[14]);

            storageData.setResistance50(resistance50);
            storageData.setResistance500(resistance500);

            storageData.setBodyFatRate(ConvertUtils.twoByte2Double(value[15], value[16], 0.1));
            storageData.setBmi(ConvertUtils.twoByte2Double(value[17], value[18], 0.1));

            storedData.add(storageData);
        }
        if (currentIndex == totalDataCount) {
            BrivoLioLogger.getInstance().logInteriorD(
                    "目前存储数据 " + storedData.size() + "条 是否来自正常接收完毕的调用: " + true);
            // A copy is handed over so that clearing the shared list right after does not empty
            // what the callback receives; the flag is true on this path.
            ArrayList<BrivoLioData> temp = new ArrayList<>(storedData);
            isReceivingNormalDataLoop = true;
            storedData.clear();
            callback.invoke(temp, isReceivingNormalDataLoop);
        }
    }
}
