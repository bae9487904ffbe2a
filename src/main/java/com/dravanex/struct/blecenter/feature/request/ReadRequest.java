/*
 * Models a read task that waits for data tagged with its internal key and passes that data to a
 * ReadRequestDoneAction. A caller feeds each incoming notification, with the keys it belongs to,
 * to checkMatchResponse. When internalKey is among those keys, the data is stored in receivedData
 * and checkMatchOrDoneAction fires the callback. That method picks runOnError for a failed
 * libResponse and runOnReceiveData otherwise, and skips both once hasCalledSingleTaskDoneAction is
 * set.
 */
package com.dravanex.struct.blecenter.feature.request;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.ReadRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 读请求任务.
 */
public class ReadRequest extends SingleTask {

    public String internalKey;

    /**
     * Holds the matched notification as ints; stays null until a key match stores it.
     */
    public int[] receivedData;

    /**
     * 构造读请求任务.
     */
    public static ReadRequest buildReadRequest(
            ModuleTag moduleTag,
            String internalKey,
            RealExecuteDeal realExecuteDeal,
            ReadRequestDoneAction singleTaskDoneAction,
            Long preGap,
            Long endGap) {
        ReadRequest readRequest = new ReadRequest();
        readRequest.moduleTag = moduleTag;
        readRequest.internalKey = internalKey;
        readRequest.realExecuteDeal = realExecuteDeal;
        readRequest.singleTaskDoneAction = singleTaskDoneAction;
        // Called after internalKey is assigned because the generated id includes it.
        readRequest.initTaskId();
        // Null or non-positive gaps clamp to 0, e.g. -1 gives 0 and 50 stays 50.
        readRequest.preGap = (preGap == null || preGap <= 0) ? 0 : preGap;
        readRequest.endGap = (endGap == null || endGap <= 0) ? 0 : endGap;
        return readRequest;
    }

    /**
     * Legacy factory that leaves moduleTag and both gaps unset.
     */
    @Deprecated
    public static ReadRequest buildReadRequest(String internalKey, RealExecuteDeal realExecuteDeal, ReadRequestDoneAction singleTaskDoneAction) {
        ReadRequest readRequest = new ReadRequest();
        readRequest.internalKey = internalKey;
        readRequest.realExecuteDeal = realExecuteDeal;
        readRequest.singleTaskDoneAction = singleTaskDoneAction;
        readRequest.initTaskId();
        return readRequest;
    }


    /**
     * 检测是否匹配.
     */
    @Override
    public void checkMatchOrDoneAction() {
        if (singleTaskDoneAction != null) {
            if (!hasCalledSingleTaskDoneAction) {
                hasCalledSingleTaskDoneAction = true;
                LibResponse response = libResponse;
                // A null libResponse counts as success here, so runOnReceiveData can receive a
                // null receivedData when the task ends without any matching notification.
                if (response != null && !response.isSuccess()) {
                    ((ReadRequestDoneAction) (singleTaskDoneAction)).runOnError(response, this);
                } else {
                    ((ReadRequestDoneAction) (singleTaskDoneAction)).runOnReceiveData(receivedData, this);
                }
            }
        }
    }
    /**
     * Legacy byte variant: same key test as the int overload, converting the bytes with
     * ConvertUtils.byteArrayToIntArray before storing them.
     */
    @Deprecated
    public void checkMatchResponse(byte[] data, UUID character, ArrayList<String> receiveKeys) {
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(character) + "   校验: " + ConvertUtils.bytes2HexString(data));
        // Without any keys nothing can match, so the data is only logged.
        if (ConvertUtils.isEmpty(receiveKeys)) {
            appendTaskLog(LogLevel.I, "receiveKeys为空");
            return;
        }
        boolean result = false;
        // One key equal to internalKey is enough: for keys ["a", "k1"] and internalKey "k1",
        // result becomes true.
        for (int i = 0; i < receiveKeys.size(); i++) {
            if (receiveKeys.get(i).equals(internalKey)) {
                result = true;
            }
        }
        if (result && singleTaskDoneAction != null) {
            receivedData = ConvertUtils.byteArrayToIntArray(data);
            checkMatchOrDoneAction();
        }

    }

    public void checkMatchResponse(int[] data, UUID character, ArrayList<String> receiveKeys) {
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(character) + "   校验: " + ConvertUtils.int2HexString(data));
        if (ConvertUtils.isEmpty(receiveKeys)) {
            appendTaskLog(LogLevel.I, "receiveKeys为空");
            return;
        }
        boolean result = false;
        for (int i = 0; i < receiveKeys.size(); i++) {
            if (receiveKeys.get(i).equals(internalKey)) {
                result = true;
            }
        }
        // Data is stored only when a done action exists, since checkMatchOrDoneAction would do
        // nothing without one.
        if (result && singleTaskDoneAction != null) {
            receivedData = data;
            checkMatchOrDoneAction();
        }
    }

    /**
     * Getter for internal key.
     *
     * @return return internalKey.
     */
    public String getInternalKey() {
        return internalKey;
    }

    @Override
    public void initTaskId() {
        String methodName = getClass().getSimpleName();
        // Same id scheme as the other requests: key "k1" at 1000 ms gives "ReadRequest_k1_1000".
        String taskId = methodName + "_" + internalKey + "_" + System.currentTimeMillis();
        taskType = new DefaultTaskType(taskId);
    }

}
