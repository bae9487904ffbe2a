/*
 * Holds the OTA session as static state and turns upgrade events into OtaListener calls and log
 * lines. Each event updates the shared flags and step progress, then notifies otaListener, when
 * one is set, with the scale from ScaleVAManagerService. End and failure both clear the listener
 * and call release(), so the next upgrade starts from reset fields. Step-one progress of exactly
 * 99 marks a pending reconnect, which mutes the need-file broadcast and the repeated upgrading
 * event.
 */
package com.dravanex.scale.ota.jieli;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleScale;

public class OtaEventUtil {
    private static final String TAG = "OtaEventUtil";
    private final static QNOtaLogger otaLogger = new QNOtaLogger(null);
    public static boolean isInOta;
    public static byte[] otaData;
    public static JieLiOtaStep otaStep = JieLiOtaStep.NONE;
    public static boolean otaNeedReconnect;
    /**
     * Must be set before use: the service lookup, the broadcast and JieLiOtaManager's constructor
     * all read it.
     */
    public static Context ctx;
    public static int firstStepProgress;
    public static int secondStepProgress;
    public static boolean hasSendNeedOta;// 是否已发送过 noticeNeedOTAFile
    public static OtaListener otaListener;

    private static ScaleVAManagerService getVaService() {
        return ScaleVAManagerService.getInstance(ctx);
    }

    public static void noticeNeedOTAFile() {
        // While step one is held at 99 a reconnect is under way, and no broadcast is sent.
        if (shouldCheckIfNeedReconnect()) {
            otaLogger.e(TAG, "自动重连 不发送 noticeNeedOTAFile");
            return;
        }
        // Sent at most once per session, until release() clears the flag; the extra carries the
        // scale's MAC, or an empty string when no scale is known.
        if (!OtaEventUtil.hasSendNeedOta) {
            otaLogger.e(TAG, "发送 noticeNeedOTAFile");
            OutSideOtaLogger.log("发送 EVENT_SCALE_NOW_IN_OTA");
            OtaEventUtil.hasSendNeedOta = true;
            Intent intent = new Intent("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");
            BleScale targetDevice = ScaleVAManagerService.getInstance(OtaEventUtil.ctx).getScale();
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", targetDevice != null ? targetDevice.getMac() : "");
            LocalBroadcastManager.getInstance(OtaEventUtil.ctx).sendBroadcast(intent);
        } else {
            otaLogger.e(TAG, "已经发送过 noticeNeedOTAFile");
        }
    }

    /**
     * Reports 100 straight to the listener without going through onOtaProgress, so
     * firstStepProgress stays at 99 and the reconnect checks still match.
     */
    static void noticeStepOne100() {
        try {
            if (otaListener != null) {
                otaLogger.e(TAG, "noticeStepOne100");
                otaListener.onOtaProgress(getVaService().getScale(), 100, JieLiOtaStep.FIRST);
                otaLogger.e(TAG, "onOtaProgress " + JieLiOtaStep.FIRST + " " + 100);
                OutSideOtaLogger.log("onOtaProgress " + JieLiOtaStep.FIRST + " " + 100);
            } else {
                OutSideOtaLogger.log("异常 noticeStepOne100 otaListener为null");
            }
        } catch (Exception e) {
            otaLogger.e(TAG, "noticeStepOne100 error " + e);
        }
    }

    static void noticeStepTwo100() {
        try {
            if (otaListener != null) {
                otaLogger.e(TAG, "noticeStepTwo100");
                otaListener.onOtaProgress(getVaService().getScale(), 100, JieLiOtaStep.SECOND);
                otaLogger.e(TAG, "onOtaProgress " + JieLiOtaStep.SECOND + " " + 100);
                OutSideOtaLogger.log("onOtaProgress " + JieLiOtaStep.SECOND + " " + 100);
            } else {
                OutSideOtaLogger.log("异常 noticeStepTwo100 otaListener为null");
            }
        } catch (Exception e) {
            otaLogger.e(TAG, "noticeStepTwo100 error " + e);
        }
    }

    static void onOtaEnd() {
        otaLogger.e(TAG, "onOtaEnd");
        otaNeedReconnect = false;
        if (otaListener != null) {
            // Step two is reported as 100 before onOtaEnd; the listener is then cleared, so later
            // events in this session only log the null-listener case.
            noticeStepTwo100();
            otaListener.onOtaEnd(getVaService().getScale());
            OutSideOtaLogger.log("onOtaEnd");
            otaListener = null;
        } else {
            OutSideOtaLogger.log("异常 onOtaEnd otaListener为null");
        }
        // onOtaEnd是需要裁减资源的。
        release();
    }

    public static void onOtaFail(Integer errorCode) {
        otaLogger.e(TAG, "onOtaFail  errorCode " + errorCode);
        otaNeedReconnect = false;
        if (otaListener != null) {
            // A null code, as sent on cancel, is reported as 5006.
            int reportCode = errorCode != null ? errorCode : 5006;
            otaListener.onOtaFail(getVaService().getScale(), reportCode);
            OutSideOtaLogger.log("onOtaFail  errorCode " + errorCode);
            otaListener = null;
        }
        release();
    }

    static void onOtaProgress(int progress, JieLiOtaStep step) {
        otaLogger.e(TAG, "onOtaProgress " + step + " " + progress);
        isInOta = true;
        if (step == JieLiOtaStep.FIRST) {
            firstStepProgress = progress;
            // Step-one 99 or higher sets the reconnect flag; for example, 98 leaves it false and
            // 99 sets it true, while step-two events leave it as it was.
            otaNeedReconnect = progress >= 99;
        } else {
            secondStepProgress = progress;
        }
        otaStep = step;
        if (otaListener != null) {
            otaListener.onOtaProgress(getVaService().getScale(), progress, step);
            OutSideOtaLogger.log("onOtaProgress " + step + " " + progress);
        } else {
            OutSideOtaLogger.log("异常 onOtaProgress otaListener为null");
        }
    }

    public static void onOtaStart() {
        otaLogger.e(TAG, "onOtaStart");
        isInOta = true;
        if (otaListener != null) {
            otaListener.onOtaStart(getVaService().getScale());
            OutSideOtaLogger.log("onOtaStart");
        } else {
            OutSideOtaLogger.log("异常 onOtaStart otaListener为null");
        }
        otaNeedReconnect = false;
    }

    public static void onOtaUpgrading() {
        otaLogger.e(TAG, "onOtaUpgrading");
        isInOta = true;
        if (otaListener != null) {
            // Once step one has any progress, a repeated upgrading event is kept from the
            // listener; it returns before otaNeedReconnect is cleared.
            if (firstStepProgress > 0) {
                otaLogger.e(TAG, "onOtaUpgrading 重连二阶段 屏蔽");
                return;
            }
            otaListener.onOtaUpgrading(getVaService().getScale());
            OutSideOtaLogger.log("onOtaUpgrading");
        } else {
            OutSideOtaLogger.log("异常 onOtaUpgrading otaListener为null");
        }
        otaNeedReconnect = false;
    }

    /**
     * Resets the session fields, but leaves otaListener and any pending reconnect task as they
     * are.
     */
    static void release() {
        isInOta = false;
        otaData = null;
        otaStep = JieLiOtaStep.NONE;
        otaNeedReconnect = false;
        firstStepProgress = 0;
        secondStepProgress = 0;
        hasSendNeedOta = false;
    }

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Runnable reConnectRunnable;

    public static void removeReConnectTask() {
        otaNeedReconnect = false;
        OtaEventUtil.otaLogger.e(TAG, "removeReConnectTask otaNeedReconnect " + otaNeedReconnect);
        mHandler.removeCallbacks(reConnectRunnable);
    }

    public static boolean shouldCheckIfNeedReconnect() {
        // True only for exactly 99 on step one, so a value of 100 or any step-two update ends the
        // reconnect window.
        return firstStepProgress == 99 && otaStep == JieLiOtaStep.FIRST;
    }

    public static void startReConnect(Runnable reConnectRunnable) {
        // Only one reconnect task is pending at a time: the previous one is removed before the new
        // one is posted on the main looper with a 700 ms delay.
        mHandler.removeCallbacks(OtaEventUtil.reConnectRunnable);
        OtaEventUtil.reConnectRunnable = reConnectRunnable;
        otaLogger.e(TAG, "添加重连任务!");
        mHandler.postDelayed(OtaEventUtil.reConnectRunnable, 700);
    }
}
