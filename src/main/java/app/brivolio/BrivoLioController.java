/*
 * Bridges one BLE scale, driven through BrivoLioManager, to the app's broadcasts. connect2 stores
 * the device, the user and an optional feature config in static fields, then starts the connection
 * with the chosen weight unit. When the device allows interaction, the status listener pushes the
 * stored config and registers or visits the current user. The data listener turns readings into
 * ScaleMeasuredBean objects through buildMeasuredBean and broadcasts them. The event listener
 * forwards each command result through BroadcastSender, and the listeners from initListeners are
 * what turn library callbacks into broadcasts.
 */
package app.brivolio;

import android.content.Context;
import android.os.Parcel;
import android.util.Pair;

import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.brivolio.BrivoLioManager;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;
import com.dravanex.struct.brivolio.constant.AlarmDay;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.PromptToneSource;
import com.dravanex.struct.brivolio.constant.PromptToneSwitch;
import com.dravanex.struct.brivolio.constant.PromptToneVolume;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;
import com.dravanex.struct.brivolio.model.SlimWeightConfig;
import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.out.QNSlimDeviceConfig;
import com.qn.device.out.QNSlimUserCurveData;
import com.qn.device.out.QNSlimUserSlimConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import log.Log2;
import listener.DeviceStateListener;

import static app.brivolio.BroadcastSender.sendConnectionStateIfChanged;
import static app.brivolio.BroadcastSender.sendRealTimeData;
import static app.brivolio.BroadcastSender.sendRealTimeWeight;
import static app.brivolio.BroadcastSender.sendRecentMeasureDataResult;
import static app.brivolio.BroadcastSender.sendResetResult;
import static app.brivolio.BroadcastSender.sendSetScaleFeatureConfigResult;
import static app.brivolio.BroadcastSender.sendSetSlimWeightConfigResult;
import static app.brivolio.BroadcastSender.sendSetUserScaleConfigResult;
import static app.brivolio.BroadcastSender.sendStoreData;
import static app.brivolio.BroadcastSender.sendSyncUserInfoComplete;
import static app.brivolio.BroadcastSender.sendUserDeleteResult;
import static app.brivolio.BroadcastSender.sendUserRegisterResult;
import static app.brivolio.BroadcastSender.sendUserVisitResult;

/**
 * All state is static, so the controller tracks one device and one user at a time, and each
 * command goes to whichever device connect2 stored last.
 */
public class BrivoLioController {
    /**
     * Target of every command, set only by connect2 and null until then; only registerUser checks
     * it for null, the other commands pass it to the manager as is.
     */
    private static BrivoLioDevice slimDevice;
    /**
     * Set by connect2 and setUserAndRegister; read when the device allows interaction, by
     * buildMeasuredBean for every reading, and by identifyWeight2, which dereferences it, so it
     * must be set before any of these run.
     */
    private static BleUser currentUser;
    /**
     * Held from connect2 until the device allows interaction, then cleared in the callback of
     * setScaleFeatureConfig2 whatever result code it reports.
     */
    private static QNSlimDeviceConfig pendingDeviceConfig;

    /**
     * Merges one scale reading with a copy of the user profile; the reading's user index replaces
     * the profile's, and unless the reading is unknown storage data the remaining indicators are
     * recomputed from the profile.
     */
    private static ScaleMeasuredBean buildMeasuredBean(BleUser bleUser, BrivoLioData scaleData, BrivoLioDevice brivoLioDevice) {
        int userId = scaleData.getUserIndex();
        BleScaleData bleScaleData = new BleScaleData();
        bleScaleData.setWeight(scaleData.getWeight());
        bleScaleData.setBmi(scaleData.getBmi());
        bleScaleData.setResistance50(scaleData.getResistance50());
        bleScaleData.setResistance500(scaleData.getResistance500());
        // Raw and true resistance fields both start from the same device values; only an adjust
        // adapter below can make them differ.
        bleScaleData.setTrueResistance50(scaleData.getResistance50());
        bleScaleData.setTrueResistance500(scaleData.getResistance500());
        bleScaleData.setBodyfat(scaleData.getBodyFatRate());
        // Device time is in seconds and Date wants milliseconds; the 1000L keeps the product in
        // long, so a reading at 60 s becomes a Date at 60000 ms without int overflow.
        bleScaleData.setMeasureTime(new Date(scaleData.getMeasureTime() * 1000L));
        bleScaleData.setLbPrecision(brivoLioDevice.getBrivoLioInfo().getLbPrecision());
        bleScaleData.setMac(brivoLioDevice.getMac());
        // Each bean gets its own copy of the user, so the shared currentUser keeps its index and
        // every stored record keeps its own.
        Parcel parcel = Parcel.obtain();
        bleUser.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        bleUser = BleUser.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy, not the shared user, takes the slot index from the reading, so a stored record
        // made under slot 3 reports index 3 even if the current user is in slot 1.
        bleUser.setUserIndex(userId);
        ScaleMeasuredBean measuredBean = new ScaleMeasuredBean();
        measuredBean.setUser(bleUser);
        measuredBean.setData(bleScaleData);
        // 确定数据源格式
        measuredBean.setScaleProtocolType(4);

        // Unknown storage data skips adjustment and recomputation, so such a bean carries only the
        // raw values copied above.
        if (!scaleData.isUnknownStorageData()) {
            ResistanceAdjust adjustAdapter = ResistanceAdjustManager.getInstance().getAdjustAdapter();
            // The adapter is optional; with none registered, resistances stay as read.
            if (adjustAdapter != null) {
                measuredBean = adjustAdapter.adjustResistance(measuredBean);
            }
            // The device-reported BMI, weight and body fat are saved before initWithSecAthlete and
            // restored after it, so whatever that call sets for them, the scale's own values win
            // while the other indicators come from the recomputation.
            double bmi = bleScaleData.getBmi();
            double weight = bleScaleData.getWeight();
            double bodyfat = bleScaleData.getBodyfat();
            // An athleteType of 1 passes 1; any other value, such as 0 or 2, passes 0.
            bleScaleData.initWithSecAthlete(
                    bleUser.getAlgorithm(),
                    bleUser.getHeight(),
                    bleUser.calcAge(),
                    bleUser.getGender(),
                    bleUser.getAthleteType() != 1 ? 0 : 1,
                    0
            );
            bleScaleData.setBmi(bmi);
            bleScaleData.setWeight(weight);
            bleScaleData.setBodyfat(bodyfat);
            // adjustResistance may return a different bean from the one built above, so the data
            // is set again to make the returned bean hold this bleScaleData.
            measuredBean.setData(bleScaleData);
        }

        return measuredBean;
    }

    /**
     * Sends any queued deletions, then registers or visits the user on slimDevice. The callback
     * only reports whether the command was accepted; the device's answer arrives later in
     * onRegisterUserResult or onVisitUserResult. With a null user or device it logs and returns
     * without calling the callback.
     */
    private static void registerUser(BleUser bleUser, QNResultCallback callback) {
        if (bleUser == null) {
            Log2.e("QNBrivoLioManager", "bleUser is null");
            return;
        }
        if (slimDevice == null) {
            Log2.e("QNBrivoLioManager", "brivoLioDevice is null");
            return;
        }

        // Queued deletions go out before each registration, and their result is not checked here;
        // the queue is emptied only on a successful onDeleteUserResult, so it is sent again on
        // each registration until a delete succeeds.
        List<VisitUser> deleteUser = WspUserDeleteConfig.getInstance().getDeleteUser();
        if (deleteUser != null && !deleteUser.isEmpty()) {
            ArrayList<Integer> userIndexArray = new ArrayList<>();
            for (VisitUser user : deleteUser) {
                userIndexArray.add(user.getUserIndex());
            }
            BrivoLioManager.getInstance().deleteUsers(userIndexArray, slimDevice);
        }
        // Gender 0 maps to female and any other value to male.
        Gender gender = bleUser.getGender() == 0 ? Gender.FEMALE : Gender.MALE;
        // Example: index 0 and not a visitor gives a new user, so it registers; index 3 gives a
        // visit; a visitor with index 0 is not new.
        boolean isNewUser = bleUser.getUserIndex() <= 0 && !bleUser.isVisitorMode();

        BrivoLioUser brivoLioUser = BrivoLioUser.buildUser(
                gender,
                bleUser.calcAge(),
                bleUser.getHeight(),
                SlimAlgorithm.createByInt(bleUser.getAlgorithm()),
                bleUser.getUserIndex(),
                bleUser.getUserKey(),
                bleUser.getAthleteType() == 1,
                isNewUser,
                bleUser.isVisitorMode(),
                bleUser.getFatGrade(),
                0d,
                SlimUserType.NORMAL,
                SlimWorkMode.NORMAL_MODE);
        LibResponse libResponse2 = BrivoLioManager.getInstance().registerOrVisitUser(brivoLioUser, slimDevice);
        // The status listener passes a null callback, so in that path the outcome is reported only
        // through the event broadcasts.
        if (callback != null) {
            if (libResponse2.isSuccess()) {
                callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
            } else {
                // Failures keep the library's detail by appending " code:description" to the
                // illegal-argument message.
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg() + " " + libResponse2.getCode() + ":" + libResponse2.getDescription());
            }
        }
    }

    /**
     * setScaleFeatureConfig2 calls its callback directly with either code, so the stored config is
     * cleared on the first attempt and goes out at most once per connect2, even if rejected.
     */
    private static void applyPendingDeviceConfig() {
        if (pendingDeviceConfig != null) {
            setScaleFeatureConfig2(pendingDeviceConfig, new QNResultCallback() {
                @Override
                public void onResult(int code, String message) {
                    pendingDeviceConfig = null;
                }
            });
        }
    }

    /**
     * The user is stored before registering, so later readings use it even when registerUser
     * returns early because no device is stored yet; the next interaction then registers it.
     */
    public static void setUserAndRegister(BleUser bleUser, QNResultCallback callback) {
        currentUser = bleUser;
        registerUser(bleUser, callback);
    }

    /**
     * The device's answer comes back through onResetResult as a reset broadcast.
     */
    public static void reset2() {
        BrivoLioManager.getInstance().reset(slimDevice);
    }

    /**
     * The callback must be non-null and only reports whether the command was accepted; the
     * device's answer is broadcast from onSendRecentMeasureDataResult. The second argument to the
     * manager is always null here.
     */
    public static void sendRecentMeasureData2(int userId, QNSlimUserCurveData qnSlimUserCurveData, QNResultCallback callback) {
        LibResponse libResponse = BrivoLioManager.getInstance().sendRecentMeasureData(qnSlimUserCurveData.getCurveWeightArr(), null, qnSlimUserCurveData.isTodayFlag(), userId, slimDevice);
        if (libResponse.isSuccess()) {
            callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        } else {
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg() + " " + libResponse.getCode() + ":" + libResponse.getDescription());
        }
    }

    /**
     * App-side enum codes are mapped to the library enums by byte code before the config is built;
     * the device's answer is broadcast from onSetSlimWeightConfig, and the callback must be
     * non-null.
     */
    public static void setSlimWeightConfig2(int userId, QNSlimUserSlimConfig qnSlimUserSlimConfig, QNResultCallback callback) {
        WeightDayControlRule weightDayControlRule = WeightDayControlRule.createByByte(qnSlimUserSlimConfig.getSlimDayCountRule().getCode());
        CurveWeight curveWeight = CurveWeight.createByByte(qnSlimUserSlimConfig.getCurveWeightSelection().getCode());
        SlimWeightConfig slimWeightConfig = SlimWeightConfig.build(weightDayControlRule, qnSlimUserSlimConfig.getSlimDays(), curveWeight, qnSlimUserSlimConfig.getTargetWeight(), qnSlimUserSlimConfig.getInitialWeight());
        LibResponse libResponse = BrivoLioManager.getInstance().setSlimWeightConfig(slimWeightConfig, userId, slimDevice);
        if (libResponse.isSuccess()) {
            callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        } else {
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg() + " " + libResponse.getCode() + ":" + libResponse.getDescription());

        }
    }

    /**
     * Installs a status, a data and an event listener on the shared manager, all capturing the
     * given context for their broadcasts; if no manager instance exists it logs and installs
     * nothing.
     */
    public static void initListeners(Context context) {
        BrivoLioManager manager = BrivoLioManager.getInstance();
        if (manager == null) {
            Log2.e("QNBrivoLioManager", "initListener manager null");
            return;
        }
        manager.setDeviceStatusListener(new DeviceStateListener<BrivoLioDevice>() {

            @Override
            public Context getContext() {
                return context;
            }

            /**
             * 设备已允许交互，可以发送命令。
             * 此处下发待应用的设备配置，并同步当前用户信息。
             */
            @Override
            public void onDeviceAllowInteract(LibResponse resp, BrivoLioDevice d) {
                // The default behaviour runs first, before this class sends any command.
                DeviceStateListener.super.onDeviceAllowInteract(resp, d);

                // The pending config is sent before the user is registered; both go to the
                // slimDevice stored by connect2.
                applyPendingDeviceConfig();

                registerUser(currentUser, null);
            }
        });
        manager.setBrivoLioDataListener(new BrivoLioDataListener() {

            /**
             * 实时体重
             */
            @Override
            public void onGetRealTimeData(BrivoLioData scaleData, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onGetRealTimeData");
                // Each reading passes its stage's state code for the device's MAC, alongside any
                // data broadcast.
                sendConnectionStateIfChanged(context, d.getMac(), 6);
                // The second weight argument is always 0, and the flag is true when the screen
                // type is anything other than DISPLAY_DEFAULT.
                sendRealTimeWeight(context, d.getMac(), scaleData.getWeight(), 0, d.getScreenType() != ScreenType.DISPLAY_DEFAULT, d.getBrivoLioInfo().getLbPrecision());
            }

            /**
             * 正在测量阻抗
             */
            @Override
            public void onGetMeasuringFatData(BrivoLioData scaleData, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onGetMeasuringFatData");
                // No reading is sent at this stage, only the state code.
                sendConnectionStateIfChanged(context, d.getMac(), 7);
            }

            /**
             * 测量结束后推送
             */
            @Override
            public void onGetMeasureEndData(BrivoLioData scaleData, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onGetMeasureEndData");
                sendConnectionStateIfChanged(context, d.getMac(), 9);
                // The final reading is attributed to currentUser, which must be set, since
                // buildMeasuredBean copies it.
                ScaleMeasuredBean measuredBean = buildMeasuredBean(currentUser, scaleData, d);
                sendRealTimeData(context, d.getMac(), measuredBean);
            }

            /**
             * 离线测量数据
             */
            @Override
            public void onGetStorageData(ArrayList<BrivoLioData> brivoLioData, boolean hasStorage, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onGetStorageData");
                ArrayList<ScaleMeasuredBean> arr = new ArrayList<>();
                // Every stored record is built against the same currentUser profile but keeps its
                // own slot index; an empty list still sends an empty array.
                for (BrivoLioData item : brivoLioData) {
                    ScaleMeasuredBean measuredBean = buildMeasuredBean(currentUser, item, d);
                    arr.add(measuredBean);
                }
                sendStoreData(context, d.getMac(), arr);
            }

        });
        manager.setBrivoLioEventListener(new BrivoLioEventListener() {
            @Override
            public void onRegisterUserResult(LibResponse resp, BrivoLioDevice d, BrivoLioUser user) {
                Log2.i("QNBrivoLioManager", "onRegisterUserResult");
                UserRegisterResult userRegisterResult = new UserRegisterResult();
                userRegisterResult.setSuccess(resp.isSuccess());
                // Both the library user id and the slot index go into the result, so the receiver
                // can use the index for later visits.
                userRegisterResult.setUserId(user.getUserId());
                userRegisterResult.setUserIndex(user.getIndex());
                if (resp.isSuccess()) {
                    sendConnectionStateIfChanged(context, d.getMac(), 5);
                }
                sendUserRegisterResult(context, d.getMac(), userRegisterResult);
            }

            @Override
            public void onVisitUserResult(LibResponse resp, BrivoLioDevice d, BrivoLioUser user) {
                Log2.i("QNBrivoLioManager", "onVisitUserResult");
                UserVisitResult userVisitResult = new UserVisitResult();
                // A visit result of 1 means success and 4 means failure.
                userVisitResult.setVisitResult(resp.isSuccess() ? 1 : 4);
                userVisitResult.setUserIndex(user.getIndex());
                if (resp.isSuccess()) {
                    sendConnectionStateIfChanged(context, d.getMac(), 5);
                }
                sendUserVisitResult(context, d.getMac(), userVisitResult);
                // Besides the visit result, a sync-complete broadcast carries the user id, index
                // and success flag.
                sendSyncUserInfoComplete(context, d.getMac(), user.getUserId(), user.getIndex(), resp.isSuccess());
            }

            /**
             * 重置设备
             */
            @Override
            public void onResetResult(LibResponse resp, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onResetResult");
                sendResetResult(context, d.getMac(), resp.isSuccess());
            }

            @Override
            public void onIdentifyWeightResult(LibResponse resp, BrivoLioDevice d) {
                // Only logged; identifyWeight2 reports just whether the command was accepted.
                Log2.i("QNBrivoLioManager", "onIdentifyWeightResult");
            }

            /**
             * 发送最近历史测量记录的回调
             */
            @Override
            public void onSendRecentMeasureDataResult(LibResponse resp, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onSendRecentMeasureDataResult");
                sendRecentMeasureDataResult(context, d.getMac(), resp.isSuccess());
            }

            @Override
            public void onDeleteUserResult(LibResponse resp, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onDeleteUserResult");
                if (resp.isSuccess()) {
                    // Clearing only on success keeps failed deletions queued for the next
                    // registration.
                    WspUserDeleteConfig.getInstance().setDeleteUser(null);
                }
                sendUserDeleteResult(context, d.getMac(), resp.isSuccess());
            }

            @Override
            public void onSetSlimWeightConfig(LibResponse resp, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onSetSlimWeightConfig");
                sendSetSlimWeightConfigResult(context, d.getMac(), resp.isSuccess());
            }

            @Override
            public void onSetUnitResult(LibResponse resp, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "onSetUnitResult");
                // The unit result is forwarded as the user scale config result.
                sendSetUserScaleConfigResult(context, d.getMac(), resp.isSuccess());
            }

            @Override
            public void onGetScaleUserInfo(BrivoLioUserInfo brivoLioUserInfo, BrivoLioDevice d) {
                // Only logged; user info read from the scale is not forwarded.
                Log2.i("QNBrivoLioManager", "onGetScaleUserInfo");
            }

            @Override
            public void onSetPregnantUserDetailInfoResult(LibResponse resp, BrivoLioDevice d) {
                // Only logged, with no broadcast.
                Log2.i("QNBrivoLioManager", "onSetPregnantUserDetailInfoResult");
            }

            @Override
            public void onUpdateUserInfoWithoutVisitResult(LibResponse resp, BrivoLioDevice d, BrivoLioUser user) {
                // Only logged, with no broadcast.
                Log2.i("QNBrivoLioManager", "onUpdateUserInfoWithoutVisitResult");
            }

            @Override
            public void setScaleFeatureConfigResult(LibResponse resp, BrivoLioDevice d) {
                Log2.i("QNBrivoLioManager", "setScaleFeatureConfigResult");
                // The device's answer to setScaleFeatureConfig2 arrives here as a broadcast.
                sendSetScaleFeatureConfigResult(context, d.getMac(), resp.isSuccess());
            }

        });
    }

    /**
     * Converts the app's device config into a BrivoLioFeatureConfig: alarm days and time, a switch
     * and source pair for each of four tones, and the volume. The callback must be non-null and is
     * called right away with whether the command was accepted; the device's answer comes through
     * setScaleFeatureConfigResult.
     */
    public static void setScaleFeatureConfig2(QNSlimDeviceConfig qnSlimDeviceConfig, QNResultCallback qnResultCallback) {
        ArrayList<AlarmDay> alarmDays = qnSlimDeviceConfig.generateBleAlarmDays();
        Pair<PromptToneSwitch, PromptToneSource> alarmRingtone = qnSlimDeviceConfig.generateBleToneSet(qnSlimDeviceConfig.getAlarmVoice());
        Pair<PromptToneSwitch, PromptToneSource> readyVoice = qnSlimDeviceConfig.generateBleToneSet(qnSlimDeviceConfig.getMeasureStartVoice()); // 开始测量提示音
        Pair<PromptToneSwitch, PromptToneSource> warmVoice = qnSlimDeviceConfig.generateBleToneSet(qnSlimDeviceConfig.getMeasureFinishVoice()); // 测量完成的提示音
        Pair<PromptToneSwitch, PromptToneSource> goalVoice = qnSlimDeviceConfig.generateBleToneSet(qnSlimDeviceConfig.getCompleteGoalVoice()); // 达标时的提示音
        PromptToneVolume promptToneVolume = qnSlimDeviceConfig.generateBleToneVolume();
        BrivoLioFeatureConfig brivoLioFeatureConfig = BrivoLioFeatureConfig.build(
                alarmDays,
                qnSlimDeviceConfig.getAlarmHour(),
                qnSlimDeviceConfig.getAlarmMinute(),
                alarmRingtone,
                readyVoice,
                warmVoice,
                goalVoice,
                promptToneVolume,
                PromptToneSwitch.NO_CHANGE,
                0xFF
        );

        LibResponse libResponse = BrivoLioManager.getInstance().setScaleFeatureConfig(brivoLioFeatureConfig, slimDevice);
        if (libResponse.isSuccess()) {
            qnResultCallback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        } else {
            qnResultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg() + " " + libResponse.getCode() + ":" + libResponse.getDescription());
        }

    }

    /**
     * The device, user and config are stored before connecting so the listener callbacks find
     * them. Units map 1 to KG, 2 to LB, 8 to ST_LB and 16 to ST; any other value, such as 4,
     * leaves the operation's unit unset.
     */
    public static void connect2(BrivoLioDevice brivoLioDevice, BleUser bleUser, int unit, QNSlimDeviceConfig qnSlimDeviceConfig) {
        slimDevice = brivoLioDevice;
        currentUser = bleUser;
        pendingDeviceConfig = qnSlimDeviceConfig;
        Operation operation = new Operation();
        if (unit == 1) {
            operation.setWeightUnit(WeightUnit.KG);
        } else if (unit == 2) {
            operation.setWeightUnit(WeightUnit.LB);
        } else if (unit == 8) {
            operation.setWeightUnit(WeightUnit.ST_LB);
        } else if (unit == 16) {
            operation.setWeightUnit(WeightUnit.ST);
        }

        BrivoLioManager.getInstance().connect(brivoLioDevice, operation);
    }

    public static boolean identifyWeight2(double weight, QNResultCallback qnResultCallback) {
        // Uses the current user's slot index and returns only whether the command was accepted.
        LibResponse libResponse = BrivoLioManager.getInstance().identifyWeight(weight, currentUser.getUserIndex(), slimDevice);
        return libResponse.isSuccess();
    }

    public static boolean deleteUsers2(List<Integer> userIndexList, QNResultCallback qnResultCallback) {
        // Returns only acceptance; the device's answer is broadcast from onDeleteUserResult, which
        // on success also empties the queue from WspUserDeleteConfig.
        LibResponse libResponse = BrivoLioManager.getInstance().deleteUsers(userIndexList, slimDevice);
        return libResponse.isSuccess();
    }

    public static void disconnect2(BrivoLioDevice brivoLioDevice) {
        // Disconnects by the given device's MAC rather than slimDevice, and leaves the stored
        // device, user and config in place.
        BrivoLioManager.getInstance().disconnect(brivoLioDevice.getMac());
    }
}
