/*
 * Turns raw notifications from a body scale into listener callbacks, and turns app requests into
 * framed write commands queued on the executor. decodeBle dispatches on the first value of each
 * frame. Measurement, storage and user-info frames go to the decoder, and the reply heads awaited
 * by queued writes go to the executor. A device info frame starts a fixed chain: an automatic unit
 * write, then the time-zone sync, whose completion calls noticeAllowInteract. Most public commands
 * refuse to run before that, validate their input, queue one write that waits for a matching
 * reply, and report the scale's answer through the command listener.
 */
package brivolio;

import android.content.Context;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.BrivoLioResponse;
import com.dravanex.struct.brivolio.constant.SlimTaskType;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig;
import com.dravanex.struct.brivolio.model.BrivoLioInfo;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.SlimWeightConfig;
import com.dravanex.struct.brivolio.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.brivolio.model.callback.SendStorageDataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import ssfi.BaseBrivoLioFlowControl;
import ssfi.BrivoLioDecoder;
import ssfi.BrivoLioProfileExecutor;
import ssfi.ClearUserCommand;
import ssfi.CurveConfigCommand;
import ssfi.CurveConfigDoneAction;
import ssfi.IdentifyWeightAction;
import ssfi.UserInfoCommand;
import ssfi.UserInfoDoneAction;

/**
 * 瘦身秤协议实现
 */
public final class BrivoLioProfileImpl extends BaseBrivoLioFlowControl {

    /**
     * Set once the end-of-measurement callback has been scheduled, so repeated MEASURE_END or
     * adult second-phase frames for one weighing yield a single onGetMeasureEndData. Any
     * real-time, fat, first-phase or baby end frame clears it for the next weighing.
     */
    public boolean measureEndSent = false;

    /**
     * All collaborators go to the base flow control; mDecoder, mDevice and mOperation used below
     * are inherited from it.
     */
    public BrivoLioProfileImpl(Context context, BrivoLioProfileExecutor executor, BrivoLioDecoder decoder, BrivoLioDevice device, Operation operation) {
        super(context, executor, decoder, device, operation);
    }

    /**
     * 重写蓝牙响应方法
     *
     * @param data 原始的十进制蓝牙响应数据
     */
    @Override
    public void decodeBle(int[] data, UUID uuid) {
        // Any exception while decoding, such as reading past a short frame, is caught and logged
        // with the frame in hex, so one bad packet does not stop later notifications from being
        // handled.
        try {
            // The first value selects the frame kind; heads not listed in the switch are dropped
            // without any callback.
            int head = data[0];
            switch (head) {
                case 16: {
                    // Each branch below acts on the decoded data type; a type not listed produces
                    // no callback and no acknowledgement.
                    BrivoLioData scaleData = ((BrivoLioDecoder) mDecoder).decodeMeasureData(data, (BrivoLioDevice) mDevice);
                    if (scaleData.getDataType() == BrivoLioDataType.REAL_TIME_WEIGHT) {
                        // A live reading means a new weighing is under way, so the end-sent latch
                        // is cleared.
                        measureEndSent = false;
                        BleOperator.postMainHandler(() -> getDataListener().onGetRealTimeData(scaleData, (BrivoLioDevice) mDevice));
                    } else if (scaleData.getDataType() == BrivoLioDataType.MEASURING_FAT) {
                        measureEndSent = false;
                        BleOperator.postMainHandler(() -> getDataListener().onGetMeasuringFatData(scaleData, (BrivoLioDevice) mDevice));
                    } else if (scaleData.getDataType() == BrivoLioDataType.FIRST_PHASE_END) {
                        measureEndSent = false;
                        // The acknowledgement is queued before the listener is posted, so the
                        // scale receives it whatever the app does with the data.
                        sendMeasureEndAck();
                        BleOperator.postMainHandler(() -> getDataListener().onGetFirstPhaseEndData(scaleData, (BrivoLioDevice) mDevice));
                    } else if (scaleData.getDataType() == BrivoLioDataType.SECOND_PHASE_END_BABY) {
                        measureEndSent = false;
                        sendMeasureEndAck();
                        BleOperator.postMainHandler(() -> getDataListener().onGetMeasureEndData(scaleData, (BrivoLioDevice) mDevice));
                    } else if (scaleData.getDataType() == BrivoLioDataType.MEASURE_END || scaleData.getDataType() == BrivoLioDataType.SECOND_PHASE_END_ADULT) {
                        // The acknowledgement goes out for every end frame, including repeats,
                        // while the callback below is guarded by the latch.
                        sendMeasureEndAck();
                        if (!measureEndSent) {
                            measureEndSent = true;
                            // Delivery waits 300 ms and then moves to the main handler. The latch
                            // is set before the delay, so a duplicate arriving inside that window
                            // is not delivered twice.
                            postDelayed(() -> BleOperator.postMainHandler(() -> getDataListener().onGetMeasureEndData(scaleData, (BrivoLioDevice) mDevice)), 300);
                        }
                    }
                    break;
                }
                // Device info frame: after the decoder stores the info on the device, the saved
                // unit is pushed automatically. When that write finishes, the time-zone sync
                // follows.
                case 18: {
                    ((BrivoLioDecoder) mDecoder).decodeInfo(data, (BrivoLioDevice) mDevice);
                    setUnitWithTask(SlimTaskType.AUTO_SET_SCALE_CONFIG, mOperation.getWeightUnit());
                    break;
                }
                // Each head here is the reply that some write queued in this class waits for: 20
                // unit, 26 feature config, 28 recent data, 33 time zone, 83 reset, 161 user
                // operations, 163 identify weight, 165 slim config and 169 pregnant info. These
                // frames are passed to the executor rather than decoded here.
                case 20:
                case 26:
                case 28:
                case 33:
                case 83:
                case 161:
                case 163:
                case 165:
                case 169: {
                    ((BrivoLioProfileExecutor) getExactProfileExecutor()).onResponseHead(data, uuid);
                    break;
                }
                // The decoder receives storageDataCallback and reports decoded storage records
                // through it.
                case 35: {
                    ((BrivoLioDecoder) mDecoder).decodeStorageData(data, (BrivoLioDevice) mDevice, storageDataCallback);
                    break;
                }
                // Reply to readUserInfo. That command waits for no reply of its own, so the
                // decoded user comes back through scaleUserInfoCallback instead.
                case 167: {
                    ((BrivoLioDecoder) mDecoder).decodeUserInfo(data, (BrivoLioDevice) mDevice, scaleUserInfoCallback);
                    break;
                }
            }
        } catch (Exception e) {
            BrivoLioLogger.getInstance().logE("Decode error: " + ConvertUtils.int2HexString(data) + " " + e);
        }
    }

    /**
     * Forwards stored records to the data listener on the main handler. An empty list is still
     * forwarded when isReportList is true but dropped otherwise, so a flush with nothing stored
     * stays silent.
     */
    public final SendStorageDataCallback storageDataCallback = (storageDataList, isReportList) -> {
        if (isReportList || !ConvertUtils.isEmpty(storageDataList)) {
            BleOperator.postMainHandler(() -> getDataListener().onGetStorageData(storageDataList, isReportList, (BrivoLioDevice) mDevice));
        }
    };

    /**
     * Posts each scale user decoded from a head-167 frame to the command listener on the main
     * handler.
     */
    public final SendScaleUserInfoCallback scaleUserInfoCallback = device -> {
        BleOperator.postMainHandler(() -> getCommandListener().onGetScaleUserInfo(device, (BrivoLioDevice) mDevice));
    };

    /**
     * 断开连接前把解析器中缓存的存储数据回调出去
     */
    @Override
    public void doBeforeDisconnect() {
        BrivoLioDecoder decoder = (BrivoLioDecoder) mDecoder;
        BrivoLioLogger.getInstance().logInteriorD("目前存储数据 " + decoder.storedData.size() + "条 是否来自正常接收完毕的调用: " + false);
        // The records are copied before clearing, so the callback gets them while the decoder's
        // buffer is left empty. isReportList is false, so nothing is reported when the copy is
        // empty.
        ArrayList list = new ArrayList<>(decoder.storedData);
        decoder.storedData.clear();
        storageDataCallback.invoke(list, false);
    }

    /**
     * Tells the scale which user slot is active. Bit 0 is always set, and a non-visitor also sets
     * the bit at its index: index 3 gives 1 | 8 = 9, while a visitor sends just 1. The mask goes
     * out as two bytes under command 34, with no reply awaited.
     */
    public void sendUserSelect() {
        int selected = 1;
        if (!scaleUser.isVisitor()) {
            selected |= 1 << scaleUser.getIndex();
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(34, ConvertUtils.int2TwoByte(selected, false));
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
    }

    /**
     * Acknowledges a measurement-end frame with command 31 carrying the value 16. It is queued
     * without waiting for a reply.
     */
    public void sendMeasureEndAck() {
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(31, 16);
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
    }

    /**
     * 重置设备命令，结果回调 onResetResult
     *
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse resetScale() {
        // Reset is refused, like most commands here, until the executor reports that interaction
        // is allowed.
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Command 82 has no payload, and the queued task waits for a frame whose first value is
        // 83.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(82);
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 83)), new WriteRequestDoneAction() {
            @Override
            public void runOnError(LibResponse errorResponse, SingleTask task) {
                getCommandListener().onResetResult(errorResponse, (BrivoLioDevice) mDevice);
            }

            @Override
            public void runOnReceiveData(int[] receiveData, SingleTask task) {
                LibResponse response;
                // The third value carries the result: 1 is success, and any other value maps to
                // RESET_FAIL.
                if (receiveData[2] == 1) {
                    response = LibCommonResponse.SUCCESS;
                } else {
                    response = BrivoLioResponse.RESET_FAIL;
                }
                // The result is handed to the task before the listener is told.
                task.acceptResponse(response);
                getCommandListener().onResetResult(response, (BrivoLioDevice) mDevice);
            }
        }, null, null, null, null);
        // SUCCESS here only means the command was queued; the scale's own answer arrives later
        // through onResetResult.
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 同步时区相关命令
     */
    public void syncTimeZone() {
        // The offset from UTC in seconds is sent as a count of 15-minute steps, with the sign in
        // bit 7. An offset of +19800 s gives 22, and -18000 s gives 20 + 0x80 = 148.
        long seconds = ConvertUtils.getTimeZoneOffsetInSeconds(getModuleTag(), null);
        int intervals = Math.abs((int) (seconds / (15 * 60)));
        int flag = seconds < 0 ? 0x80 : 0;
        // The payload is the bytes from diffSecondUtc2Bytes followed by the single offset byte;
        // the reply head is 33.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(32, ConvertUtils.diffSecondUtc2Bytes(), intervals + flag);
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addRepeatResponseWriteRequest_WRITE_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 33)),
                new WriteRequestDoneAction() {
                    // runOnFinally does not look at the outcome. The task is always accepted as
                    // successful and noticeAllowInteract runs even when no head-33 reply matched,
                    // so later commands are not held back by the sync result.
                    @Override
                    public void runOnFinally(SingleTask task) {
                        task.acceptResponse(LibCommonResponse.SUCCESS);
                        ((BrivoLioProfileExecutor) getExactProfileExecutor()).noticeAllowInteract(LibCommonResponse.SUCCESS);
                    }
                }, null, 500L, 5, null, null);
    }

    /**
     * 注册/游客用户
     *
     * @param scaleUser 待注册/游客用户
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse registerOrVisitUser(BrivoLioUser scaleUser) {
        // Checks run in this order: interaction allowed, non-null user, then a non-visitor must
        // either need registration or hold an index in 1..8. Finally, a hold-baby scale accepts
        // only the weight algorithm.
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        } else if (scaleUser == null) {
            BrivoLioLogger.getInstance().logE("传入scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        } else if (!scaleUser.isVisitor() && !scaleUser.isNeedRegister() && !scaleUser.indexIn1To8()) {
            BrivoLioLogger.getInstance().logE("传入非法的scaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        } else if (((BrivoLioDevice) mDevice).isHoldBabyWeightScale() && scaleUser.getUserAlgorithm() != SlimAlgorithm.WEIGHT_ALGORITHM) {
            BrivoLioLogger.getInstance().logE("抱婴体重秤只能传入体重算法");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The user becomes the current scaleUser before the command is built. The reply handlers
        // and sendUserSelect read this field, not the argument.
        this.scaleUser = scaleUser;
        BrivoLioLogger.getInstance().logD("传入SlimScaleUser: " + scaleUser);
        if (this.scaleUser.isVisitor()) {
            // Visitors are rewritten to the fixed slot 254 and key 65518 and marked as not needing
            // registration, so they take the visit path below.
            this.scaleUser.setIndex(254);
            this.scaleUser.setKey(65518);
            this.scaleUser.setNeedRegister(false);
            BrivoLioLogger.getInstance().logD("游客模式");
        } else {
            BrivoLioLogger.getInstance().logD(scaleUser.isNeedRegister() ? "注册用户" : "访问用户");
        }
        // Operation 1 registers and operation 2 visits. A registration sends slot 0, and the slot
        // assigned by the scale is read back from its reply.
        int operateFlag = scaleUser.isNeedRegister() ? 1 : 2;
        int userIndex = scaleUser.isNeedRegister() ? 0 : scaleUser.getIndex();
        int[] key = ConvertUtils.int2TwoByte(scaleUser.getKey(), false);
        int genderCode = scaleUser.isMale() ? 0 : 1;
        // Height is sent in tenths, truncated, so 170.55 becomes 1705 packed into two bytes.
        int[] height = ConvertUtils.int2TwoByte((int) Math.floor(scaleUser.getHeight() * 10), false);
        int age = scaleUser.getAge();
        int algorithmFlag = scaleUser.getUserAlgorithm().getScaleCode(scaleUser.isAthlete());
        int fatGrade = scaleUser.getFatGrade();
        // 65535 is sent when the base weight is zero or negative. Otherwise the weight is
        // multiplied by 100 and rounded, so 62.5 becomes 6250.
        int velocity = 65535;
        double baseWeight = scaleUser.getBaseWeight();
        if (baseWeight > 0) {
            velocity = (int) Math.round(baseWeight * 100);
        }
        // The fields are kept in a list so the hold-baby scale can have two more values appended
        // before framing.
        List<Object> cmd0017 = new UserInfoCommand(operateFlag, userIndex, key, genderCode, age, height, algorithmFlag, fatGrade, ConvertUtils.int2TwoByte(velocity, false));
        if (((BrivoLioDevice) mDevice).isHoldBabyWeightScale()) {
            // This rule is checked only for the hold-baby scale: a pregnant user must be female.
            if (scaleUser.getUserType() == SlimUserType.PREGNANT && scaleUser.getGender() != Gender.FEMALE) {
                BrivoLioLogger.getInstance().logE("孕妇用户性别必须为女");
                return LibCommonResponse.PARAMETER_INVALID;
            }
            // A missing type or mode defaults to NORMAL or NORMAL_MODE, so both trailing values
            // are always present for this scale.
            SlimUserType userType = scaleUser.getUserType() != null ? scaleUser.getUserType() : SlimUserType.NORMAL;
            SlimWorkMode workMode = scaleUser.getWorkMode() != null ? scaleUser.getWorkMode() : SlimWorkMode.NORMAL_MODE;
            cmd0017.add(userType.getCode());
            cmd0017.add(workMode.getCode());
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(cmd0017.toArray());
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 161), new Pair<>(2, operateFlag)), new WriteRequestDoneAction() {
            @Override
            public void runOnError(LibResponse errorResponse, SingleTask task) {
                // operateFlag is fixed when the command is built, so errors reach the register or
                // visit callback that matches the request.
                if (operateFlag == 1) {
                    BleOperator.postMainHandler(() -> getCommandListener().onRegisterUserResult(errorResponse, (BrivoLioDevice) mDevice, BrivoLioProfileImpl.this.scaleUser));
                } else {
                    BleOperator.postMainHandler(() -> getCommandListener().onVisitUserResult(errorResponse, (BrivoLioDevice) mDevice, BrivoLioProfileImpl.this.scaleUser));
                }
            }

            @Override
            public void runOnReceiveData(int[] receiveData, SingleTask task) {
                boolean isRegisterUser = operateFlag == 1;
                // The fifth value is 1 on success. For a registration, the fourth value holds the
                // slot the scale assigned.
                boolean isOperateSuccess = receiveData[4] == 1;
                if (isRegisterUser) {
                    LibResponse response;
                    if (isOperateSuccess) {
                        response = LibCommonResponse.SUCCESS;
                    } else {
                        response = LibUserResponse.REGISTER_USER_FAIL;
                    }
                    task.acceptResponse(response);
                    if (response.isSuccess()) {
                        // On success the user takes the new slot, is marked registered, and is
                        // selected on the scale right away through sendUserSelect.
                        BrivoLioProfileImpl.this.scaleUser.setIndex(receiveData[3]);
                        BrivoLioProfileImpl.this.scaleUser.setNeedRegister(false);
                        sendUserSelect();
                    }
                    BleOperator.postMainHandler(() -> getCommandListener().onRegisterUserResult(response, (BrivoLioDevice) mDevice, BrivoLioProfileImpl.this.scaleUser));
                } else {
                    LibResponse response;
                    if (isOperateSuccess) {
                        response = LibCommonResponse.SUCCESS;
                    } else {
                        response = LibUserResponse.VISIT_USER_FAIL;
                    }
                    task.acceptResponse(response);
                    // A successful visit is also followed by the slot selection command.
                    if (response.isSuccess()) {
                        sendUserSelect();
                    }
                    BleOperator.postMainHandler(() -> getCommandListener().onVisitUserResult(response, (BrivoLioDevice) mDevice, BrivoLioProfileImpl.this.scaleUser));
                }
            }
        }, null, null, null, null);
        // Only queueing is confirmed here; the register or visit outcome arrives through the
        // listener.
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 不访问用户直接更新用户信息，结果回调 onUpdateUserInfoWithoutVisitResult
     *
     * @param scaleUser 更新用户信息
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse updateUserInfoWithoutVisit(BrivoLioUser scaleUser) {
        // Only a user in slots 1..8 can be updated, and only when the device info says the scale
        // supports it. ILLEGAL_DEVICE is returned otherwise, including when no device info has
        // arrived yet.
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        } else if (scaleUser == null) {
            BrivoLioLogger.getInstance().logE("传入的scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        } else if (!scaleUser.indexIn1To8()) {
            BrivoLioLogger.getInstance().logE("传入非法的scaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        } else {
            BrivoLioInfo scaleInfo = ((BrivoLioDevice) mDevice).getBrivoLioInfo();
            if (scaleInfo != null && scaleInfo.isSupportUpdateUserInfoWithoutVisit()) {
                // Operation 5 uses command 160 with the same field layout as register and visit.
                // The reply is matched on head 161 with 5 in the third position, which keeps it
                // apart from register and visit replies.
                int operateFlag = 5;
                // A user still flagged as needing registration is sent with slot 0, even though
                // its index passed the 1..8 check.
                int userIndex = scaleUser.isNeedRegister() ? 0 : scaleUser.getIndex();
                int[] key = ConvertUtils.int2TwoByte(scaleUser.getKey(), false);
                int genderCode = scaleUser.isMale() ? 0 : 1;
                // Height and base weight use the same encoding as registerOrVisitUser: tenths
                // truncated, and weight times 100 rounded or 65535.
                int[] height = ConvertUtils.int2TwoByte((int) Math.floor(scaleUser.getHeight() * 10), false);
                int age = scaleUser.getAge();
                int algorithmFlag = scaleUser.getUserAlgorithm().getScaleCode(scaleUser.isAthlete());
                int fatGrade = scaleUser.getFatGrade();
                int velocity = 65535;
                double baseWeight = scaleUser.getBaseWeight();
                if (baseWeight > 0) {
                    velocity = (int) Math.round(baseWeight * 100);
                }
                int[] cmd = ConvertUtils.cmdWithCntCheckSum(160, operateFlag, userIndex, key, genderCode, age, height, algorithmFlag, fatGrade, ConvertUtils.int2TwoByte(velocity, false));
                ((BrivoLioProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 161), new Pair<>(2, operateFlag)), new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse errorResponse, SingleTask task) {
                        BleOperator.postMainHandler(() -> getCommandListener().onUpdateUserInfoWithoutVisitResult(errorResponse, (BrivoLioDevice) mDevice, scaleUser));
                    }

                    @Override
                    public void runOnReceiveData(int[] receiveData, SingleTask task) {
                        LibResponse response;
                        // The result sits in the fifth value, as for register and visit.
                        if (receiveData[4] == 1) {
                            response = LibCommonResponse.SUCCESS;
                        } else {
                            response = LibUserResponse.UPDATE_USERINFO_FAIL;
                        }
                        task.acceptResponse(response);
                        BleOperator.postMainHandler(() -> getCommandListener().onUpdateUserInfoWithoutVisitResult(response, (BrivoLioDevice) mDevice, scaleUser));
                    }
                }, null, null, null, null);
                return LibCommonResponse.SUCCESS;
            }
            return LibBleResponse.ILLEGAL_DEVICE;
        }
    }

    /**
     * 删除用户
     *
     * @param needDeleteUserList 待删除用户列表
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse deleteUsers(List<Integer> needDeleteUserList) {
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        BrivoLioLogger.getInstance().logInteriorD("传入待删用户列表 " + needDeleteUserList);
        // A null or empty list is rejected before anything is sent.
        if (ConvertUtils.isEmpty(needDeleteUserList)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Each valid index sets one bit, with index 1 at bit 0, so [1, 3] gives 0b101 = 5. Indices
        // outside 1..8 are skipped without error, so a list of only invalid indices still sends
        // mask 0.
        int deletedUserGroup = 0;
        for (int userIndex : needDeleteUserList) {
            if (ConvertUtils.isIntIn1To8(userIndex)) {
                deletedUserGroup |= 1 << (userIndex - 1);
            }
        }
        List<Object> cmd0011 = new ClearUserCommand(deletedUserGroup);
        if (((BrivoLioDevice) mDevice).isHoldBabyWeightScale()) {
            // 抱婴体重秤的命令多出两个字节，填 0
            cmd0011.add(0);
            cmd0011.add(0);
        }
        // The reply is matched on head 161 with 4 in the third position, next to the register (1),
        // visit (2) and update (5) codes used above.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(cmd0011.toArray());
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 161), new Pair<>(2, 4)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse errorResponse, SingleTask task) {
                        BleOperator.postMainHandler(() -> getCommandListener().onDeleteUserResult(errorResponse, (BrivoLioDevice) mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] receiveData, SingleTask task) {
                        LibResponse response;
                        // Success is a 1 in the fifth value of the reply.
                        if (receiveData[4] == 1) {
                            response = LibCommonResponse.SUCCESS;
                        } else {
                            response = LibUserResponse.DELETE_USER_FAIL;
                        }
                        task.acceptResponse(response);
                        BleOperator.postMainHandler(() -> getCommandListener().onDeleteUserResult(response, (BrivoLioDevice) mDevice));
                    }
                }, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置单位
     *
     * @param weightUnit 单位
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse setUnit(WeightUnit weightUnit) {
        // Only a null unit is rejected here; the interaction and device-info checks happen in
        // setUnitWithTask.
        if (weightUnit == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        return setUnitWithTask(SlimTaskType.SET_SCALE_UNIT, weightUnit);
    }

    /**
     * 设置识别弹出的体重
     *
     * @param weight    体重
     * @param userIndex 识别弹出用户的 index [1, 8]
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse identifyWeight(double weight, int userIndex) {
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        BrivoLioInfo scaleInfo = ((BrivoLioDevice) mDevice).getBrivoLioInfo();
        // Identify requires received device info that advertises app-side identify support;
        // otherwise the result is ILLEGAL_DEVICE.
        if (scaleInfo == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (!scaleInfo.isSupportAppIdentifyWeight()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (weight < 0) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // The weight is multiplied by 100 and rounded, so 65.43 becomes 6543. It is sent in two
        // bytes after the user index under command 162.
        int velocity = (int) Math.round(weight * 100);
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(162, userIndex, ConvertUtils.int2TwoByte(velocity, false));
        // The head-163 reply is handled by IdentifyWeightAction, which receives this profile. The
        // request is built first and then queued with addTask.
        WriteRequest request = ((BrivoLioProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 163)), new IdentifyWeightAction(this), null, null, null, null);
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addTask(request);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Asks the scale for one stored user via command 166, with nothing waiting for a reply. The
     * answer arrives as a head-167 frame, which decodeBle decodes and posts through
     * scaleUserInfoCallback.
     */
    public LibResponse readUserInfo(int userIndex) {
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Reading requires device info that reports support for reading scale users.
        BrivoLioInfo scaleInfo = ((BrivoLioDevice) mDevice).getBrivoLioInfo();
        if (scaleInfo == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (!scaleInfo.isSupportReadScaleUserInfo()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(166, userIndex);
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置 Slim 体重配置
     *
     * @param slimWeightConfig 根据用户体重设置 Slim 体重参数
     * @param userIndex        用户index
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse setSlimWeightConfig(SlimWeightConfig slimWeightConfig, int userIndex) {
        BrivoLioLogger.getInstance().logD("传入SlimWeightConfig: " + slimWeightConfig + " userIndex: " + userIndex);
        // The hold-baby scale is rejected first, so it gets ILLEGAL_DEVICE even before interaction
        // is allowed.
        if (((BrivoLioDevice) mDevice).isHoldBabyWeightScale()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (slimWeightConfig == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // A null rule falls back to INCREASE_AUTO and a null curve to LAST, so every frame carries
        // both codes.
        int dayControlRuleCode = (slimWeightConfig.getWeightDayControlRule() != null ? slimWeightConfig.getWeightDayControlRule() : WeightDayControlRule.INCREASE_AUTO).getCode();
        int weightDay = slimWeightConfig.getSlimWeightDay();
        CurveWeight curveWeight = (slimWeightConfig.getCurveWeight() != null ? slimWeightConfig.getCurveWeight() : CurveWeight.LAST);
        // The target weight is multiplied by 100 and rounded, so 58.2 becomes 5820.
        int velocity = (int) Math.round(slimWeightConfig.getTargetWeight() * 100);
        // A start weight of zero or less is sent as 0xFF 0xFF; otherwise it is encoded like the
        // target.
        int[] startWeightBytes = new int[]{0xFF, 0xFF};
        if (slimWeightConfig.getStartWeight() > 0) {
            int startWeight = (int) Math.round(slimWeightConfig.getStartWeight() * 100);
            startWeightBytes = ConvertUtils.int2TwoByte(startWeight, false);
        }
        // Payload order: user index, rule code, day value, curve code, two-byte target, two-byte
        // start. The reply head is 165.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(164, userIndex,
                dayControlRuleCode,
                weightDay,
                curveWeight.getCode(),
                ConvertUtils.int2TwoByte(velocity, false),
                startWeightBytes);
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 165)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse errorResponse, SingleTask task) {
                        BleOperator.postMainHandler(() -> getCommandListener().onSetSlimWeightConfig(errorResponse, (BrivoLioDevice) mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] receiveData, SingleTask task) {
                        LibResponse response;
                        // Success is a 1 in the third value of the reply.
                        if (receiveData[2] == 1) {
                            response = LibCommonResponse.SUCCESS;
                        } else {
                            response = BrivoLioResponse.SET_SLIM_WEIGHT_CONFIG_FAIL;
                        }
                        task.acceptResponse(response);
                        BleOperator.postMainHandler(() -> getCommandListener().onSetSlimWeightConfig(response, (BrivoLioDevice) mDevice));
                    }
                }, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 推送最近的测量记录
     *
     * @param dataList    数据为14位错位数组
     * @param curveWeight 曲线体重类型，抱婴体重秤必须传入
     * @param isWeighing  是否在测量中(测量中为true)
     * @param userIndex   用户index
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse sendRecentMeasureData(ArrayList<Double> dataList, CurveWeight curveWeight, boolean isWeighing, int userIndex) {
        BrivoLioLogger.getInstance().logD("sendRecentMeasureData 传入 dataList: " + dataList);
        BrivoLioLogger.getInstance().logD("sendRecentMeasureData 传入 mesStatus: " + isWeighing);
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Exactly 14 values are required, because the second frame below reads indices 7 to 13
        // directly.
        if (ConvertUtils.isEmpty(dataList) || dataList.size() != 14) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The hold-baby scale needs a curve type, because its first frame carries one extra
        // trailing code.
        if (((BrivoLioDevice) mDevice).isHoldBabyWeightScale() && curveWeight == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Each value is multiplied by 100 and rounded, so 71.25 becomes 7125.
        ArrayList<Integer> velocityList = new ArrayList<>();
        for (int index = 0; index < dataList.size(); index++) {
            velocityList.add((int) Math.round(dataList.get(index) * 100));
        }
        BrivoLioLogger.getInstance().logD("sendRecentMeasureData 最终发送: " + velocityList);
        // The first frame is built by CurveConfigCommand from the user index and all 14 scaled
        // values, and it waits for reply head 28.
        List<Object> cmd0005 = new CurveConfigCommand(userIndex, velocityList);
        if (((BrivoLioDevice) mDevice).isHoldBabyWeightScale()) {
            cmd0005.add(curveWeight.getCode());
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(cmd0005.toArray());
        WriteRequest recentDataFirstRequest = ((BrivoLioProfileExecutor) getExactProfileExecutor()).
                buildResponseWriteRequest_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 28)), new CurveConfigDoneAction(), null, null, null, null);

        // The second frame uses command 27 (17 + 10). It carries the user index, the value 34, the
        // seven two-byte weights at indices 7 to 13, and a final flag that is 1 while weighing.
        cmd = ConvertUtils.cmdWithCntCheckSum(17 + 10, userIndex, 34,
                ConvertUtils.int2TwoByte(velocityList.get(7), false),
                ConvertUtils.int2TwoByte(velocityList.get(8), false),
                ConvertUtils.int2TwoByte(velocityList.get(9), false),
                ConvertUtils.int2TwoByte(velocityList.get(10), false),
                ConvertUtils.int2TwoByte(velocityList.get(11), false),
                ConvertUtils.int2TwoByte(velocityList.get(12), false),
                ConvertUtils.int2TwoByte(velocityList.get(13), false),
                isWeighing ? 0x01 : 0x00);

        WriteRequest recentDataSecondRequest = ((BrivoLioProfileExecutor) getExactProfileExecutor()).
                buildResponseWriteRequest_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 28)), new UserInfoDoneAction(), null, null, null, null);

        // Both requests are grouped in one ComposeTask, and its single result is posted to
        // onSendRecentMeasureDataResult instead of one callback per frame.
        List<SingleTask> composeTaskList = Arrays.asList(recentDataFirstRequest, recentDataSecondRequest);
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addTask(new ComposeTask(getModuleTag(), composeTaskList,
                result -> BleOperator.postMainHandler(() -> getCommandListener().onSendRecentMeasureDataResult(result, (BrivoLioDevice) mDevice))
        ));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Only the hold-baby scale accepts this. pregnantDay is a time in seconds that must be
     * non-negative and strictly earlier than ConvertUtils.getCurrentSeconds(), so a value equal to
     * now is also rejected.
     */
    public LibResponse setPregnantUserDetailInfo(int userIndex, double transferWeight, long pregnantDay) {
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        if (!((BrivoLioDevice) mDevice).isHoldBabyWeightScale()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (transferWeight < 0 || pregnantDay < 0) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (pregnantDay >= ConvertUtils.getCurrentSeconds()) {
            BrivoLioLogger.getInstance().logD("受孕时间不能晚于或等于当前时间！");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // The transfer weight is multiplied by 100 and rounded, so 12.5 becomes 1250.
        int velocity = (int) Math.round(transferWeight * 100);

        // Payload: user index, two-byte weight, then the bytes that diffSecondUtc2BytesWithTime
        // makes from pregnantDay. The reply head is 169, with the result in the third value.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(168, userIndex, ConvertUtils.int2TwoByte(velocity, false), ConvertUtils.diffSecondUtc2BytesWithTime(pregnantDay));
        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 169)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse errorResponse, SingleTask task) {
                        BleOperator.postMainHandler(() -> getCommandListener().onSetPregnantUserDetailInfoResult(errorResponse, (BrivoLioDevice) mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] receiveData, SingleTask task) {
                        LibResponse responseResult;
                        if (receiveData[2] == 1) {
                            responseResult = LibCommonResponse.SUCCESS;
                        } else {
                            responseResult = LibUserResponse.SET_PREGNANT_USER_DETAIL_INFO_FAIL;
                        }
                        task.acceptResponse(responseResult);
                        BleOperator.postMainHandler(() -> getCommandListener().onSetPregnantUserDetailInfoResult(responseResult, (BrivoLioDevice) mDevice));
                    }
                }
                , null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 按秤支持的单位选出实际下发的单位；自动配置时结束后继续同步时区
     */
    public LibResponse setUnitWithTask(SlimTaskType taskType, WeightUnit weightUnitParam) {
        // The automatic call from decodeBle skips the interaction check, because interaction is
        // only allowed after the time-zone sync that this very call starts.
        if (!taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG) && !((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        BrivoLioInfo scaleInfo = ((BrivoLioDevice) mDevice).getBrivoLioInfo();
        // Without device info no unit can be chosen, and the method returns before queueing. In
        // the automatic path this means syncTimeZone is not reached.
        if (scaleInfo == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        // A non-null unit is saved on the operation, where the automatic call in decodeBle reads
        // it. The choice below always uses the saved value.
        if (weightUnitParam != null) {
            mOperation.setWeightUnit(weightUnitParam);
        }

        boolean supportKG = scaleInfo.isSupportKg();
        boolean supportLB = scaleInfo.isSupportLb();
        boolean supportJIN = scaleInfo.isSupportJin();
        boolean supportSTLB = scaleInfo.isSupportStLb();
        boolean supportST = scaleInfo.isSupportSt();

        // Fallback orders: LB tries LB, ST_LB, ST, KG, JIN. JIN, ST_LB and ST each have one fixed
        // fallback. Any other unit tries KG, JIN, LB, ST_LB, ST. If no support flag matches, KG
        // stays.
        WeightUnit targetWeightUnit = WeightUnit.KG;
        switch (mOperation.getWeightUnit()) {
            // Example: LB requested on a scale reporting only ST_LB and KG sends ST_LB.
            case LB:
                if (supportLB) {
                    targetWeightUnit = WeightUnit.LB;
                } else if (supportSTLB) {
                    targetWeightUnit = WeightUnit.ST_LB;
                } else if (supportST) {
                    targetWeightUnit = WeightUnit.ST;
                } else if (supportKG) {
                    targetWeightUnit = WeightUnit.KG;
                } else if (supportJIN) {
                    targetWeightUnit = WeightUnit.JIN;
                }
                break;
            case JIN:
                // JIN falls back to KG without checking KG support.
                targetWeightUnit = WeightUnit.KG;
                if (supportJIN) {
                    targetWeightUnit = WeightUnit.JIN;
                }
                break;
            case ST_LB:
                // ST_LB and ST both fall back to LB without checking LB support.
                targetWeightUnit = WeightUnit.LB;
                if (supportSTLB) {
                    targetWeightUnit = WeightUnit.ST_LB;
                }
                break;
            case ST:
                targetWeightUnit = WeightUnit.LB;
                if (supportST) {
                    targetWeightUnit = WeightUnit.ST;
                }
                break;
            // KG, and any unit without its own case, uses this priority order.
            default:
                if (supportKG) {
                    targetWeightUnit = WeightUnit.KG;
                } else if (supportJIN) {
                    targetWeightUnit = WeightUnit.JIN;
                } else if (supportLB) {
                    targetWeightUnit = WeightUnit.LB;
                } else if (supportSTLB) {
                    targetWeightUnit = WeightUnit.ST_LB;
                } else if (supportST) {
                    targetWeightUnit = WeightUnit.ST;
                }
        }

        // Command 19 carries the chosen unit's BLE code followed by four zero values; the reply
        // head is 20.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(19, targetWeightUnit.getBleCode(), 0x00, 0x00, 0x00, 0x00);

        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 20)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse errorResponse, SingleTask task) {
                        // Only a user-requested change reports errors; the automatic one fails
                        // silently.
                        if (taskType.match(SlimTaskType.SET_SCALE_UNIT)) {
                            BleOperator.postMainHandler(() -> getCommandListener().onSetUnitResult(errorResponse, (BrivoLioDevice) mDevice));
                        }
                    }

                    @Override
                    public void runOnFinally(SingleTask task) {
                        // For the automatic call, the connection chain continues to the time-zone
                        // sync whether the unit write succeeded or not.
                        if (taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)) {
                            syncTimeZone();
                        }
                    }

                    @Override
                    public void runOnReceiveData(int[] responseData, SingleTask task) {
                        // The fifth value is the result. The sixth and seventh form the hardware
                        // version, which is stored on the device info for both task types.
                        boolean success = responseData[4] == 1;
                        int hardwareVersion = ConvertUtils.twoByte2Int(responseData[5], responseData[6]);
                        BrivoLioLogger.getInstance().logD("硬件版本号 " + hardwareVersion);
                        scaleInfo.setHardwareVersion(hardwareVersion);

                        // The automatic call only records the result on the task; a user call also
                        // posts onSetUnitResult.
                        if (taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)) {
                            task.acceptResponse(success ? LibCommonResponse.SUCCESS : LibProtocolResponse.SET_UNIT_FAIL);

                        } else if (taskType.match(SlimTaskType.SET_SCALE_UNIT)) {
                            LibResponse response = success ? LibCommonResponse.SUCCESS : LibProtocolResponse.SET_UNIT_FAIL;
                            task.acceptResponse(response);
                            BleOperator.postMainHandler(() -> getCommandListener().onSetUnitResult(response, (BrivoLioDevice) mDevice));
                        }
                    }
                }, taskType, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置功能参数
     *
     * @param brivoLioFeatureConfig 功能参数配置
     * @return 判断是否能执行相关命令，如有参数错误则返回对应错误
     */
    public LibResponse setScaleFeatureConfig(BrivoLioFeatureConfig brivoLioFeatureConfig) {
        if (!((BrivoLioProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        if (brivoLioFeatureConfig == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        BrivoLioLogger.getInstance().logD("传入SlimScaleFeatureConfig: " + brivoLioFeatureConfig);
        // The device is passed in when generating the config bytes, and an empty result is
        // rejected as PARAMETER_INVALID.
        ArrayList<Integer> cmdByteList = brivoLioFeatureConfig.generateCmdByteList((BrivoLioDevice) mDevice);
        if (ConvertUtils.isEmpty(cmdByteList)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Command 25 carries the generated bytes; the reply head is 26, with the result in the
        // third value.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(25, cmdByteList);

        ((BrivoLioProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 26)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse errorResponse, SingleTask task) {
                        BleOperator.postMainHandler(() -> getCommandListener().setScaleFeatureConfigResult(errorResponse, (BrivoLioDevice) mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] receiveData, SingleTask task) {
                        LibResponse responseResult;
                        if (receiveData[2] == 1) {
                            responseResult = LibCommonResponse.SUCCESS;
                        } else {
                            responseResult = BrivoLioResponse.SET_SCALE_FEATURE_CONFIG_FAIL;
                        }
                        task.acceptResponse(responseResult);
                        BleOperator.postMainHandler(() -> getCommandListener().setScaleFeatureConfigResult(responseResult, (BrivoLioDevice) mDevice));
                    }
                }, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }
}
