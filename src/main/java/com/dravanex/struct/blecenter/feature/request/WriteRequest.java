/*
 * Models a write task that sends an int payload and, when expected pairs are given, waits for a
 * matching reply before reporting through a WriteRequestDoneAction. Completion needs two events,
 * in either order. onWritten sets written, while checkMatchResponse sets responseMatched and
 * responseData once a notification carries expectedKey and satisfies every (index, value) pair.
 * Whichever of the two comes second calls checkMatchOrDoneAction. Without expected pairs the task
 * is no-wait and reports only success or error. The deprecated byte-based factories convert their
 * input to ints and delegate to one another.
 */
package com.dravanex.struct.blecenter.feature.request;

import android.util.Pair;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 写请求任务.
 */
public class WriteRequest extends SingleTask {

    /**
     * Payload to write; initTaskId also renders it in hex into the task id, so it must be set
     * before that call.
     */
    public int[] data;

    public String writeInternalKey;

    /**
     * Notification key that a reply must carry before its contents are checked against
     * expectedPairs.
     */
    public String expectedKey;
    /**
     * Each pair is (index, expected value) in the reply; null or empty makes the request no-wait,
     * see isNoWait.
     */
    public ArrayList<Pair<Integer, Integer>> expectedPairs = null;

    /**
     * Volatile, so a value set by onWritten on one thread is visible when checkMatchResponse reads
     * it on another.
     */
    public volatile boolean written = false;

    /**
     * Set once a reply passes the key and pair checks; while responseData is non-empty, later
     * replies are then ignored.
     */
    public volatile boolean responseMatched = false;

    /**
     * The reply that matched, handed to runOnReceiveData on completion.
     */
    public int[] responseData;

    /**
     * 构造无特征值写请求任务.
     */
    public static WriteRequest buildWriteRequest(
            ModuleTag moduleTag,
            int[] data,
            String writeInternalKey,
            RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction,
            TaskType taskType,
            Long preGap,
            Long endGap
    ) {
        WriteRequest request = new WriteRequest();
        request.moduleTag = moduleTag;
        request.data = data;
        request.writeInternalKey = writeInternalKey;
        request.realExecuteDeal = realExecuteDeal;
        request.singleTaskDoneAction = singleTaskDoneAction;
        // A caller-supplied task type is kept as is; only a null one triggers a generated id,
        // which needs data already assigned above.
        request.taskType = taskType;
        if (taskType == null) {
            request.initTaskId();
        }
        // Null, zero or negative gaps clamp to 0.
        request.preGap = (preGap == null || preGap <= 0) ? 0 : preGap;
        request.endGap = (endGap == null || endGap <= 0) ? 0 : endGap;
        return request;
    }

    /**
     * 构造带特征值写请求任务.
     */
    public static WriteRequest buildResponseWriteRequest(
            ModuleTag moduleTag,
            int[] data,
            String writeInternalKey,
            String expectedKey,
            ArrayList<Pair<Integer, Integer>> expectedPairs,
            RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction,
            TaskType type,
            Long executeTimeout,
            Long preGap,
            Long endGap

    ) {
        WriteRequest request = buildWriteRequest(
                moduleTag, data, writeInternalKey,
                realExecuteDeal, singleTaskDoneAction,
                type,
                preGap, endGap
        );
        request.expectedKey = expectedKey;
        request.expectedPairs = expectedPairs;
        // An unset or non-positive timeout defaults to 3000 ms: null or 0 gives 3000, while 800
        // stays 800.
        request.executeTimeout = (executeTimeout == null || executeTimeout <= 0) ? 3000 : executeTimeout;
        return request;
    }


    /**
     * 构造带特征值重试写请求任务.
     */
    public static WriteRequest buildRepeatResponseWriteRequest(
            ModuleTag moduleTag,
            int[] data,
            String writeInternalKey,
            String expectedKey,
            ArrayList<Pair<Integer, Integer>> expectedPairs,
            RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction,
            TaskType taskType,
            Long executeTimeout,
            Integer maxRepeatCount,
            Long preGap,
            Long endGap
    ) {
        // The retry variant substitutes 500 ms before delegating, so its effective default is 500
        // rather than the 3000 of buildResponseWriteRequest.
        WriteRequest request = buildResponseWriteRequest(
                moduleTag,
                data,
                writeInternalKey,
                expectedKey,
                expectedPairs,
                realExecuteDeal,
                singleTaskDoneAction,
                taskType,
                (executeTimeout == null || executeTimeout <= 0) ? 500L : executeTimeout,
                preGap, endGap);
        // Null or non-positive repeat counts become 3, e.g. 0 gives 3 and 5 stays 5.
        request.maxRepeatCount = (maxRepeatCount == null || maxRepeatCount <= 0) ? 3 : maxRepeatCount;
        return request;

    }




    /**
     * 检测是否匹配.
     */
    @Override
    public void checkMatchOrDoneAction() {
        if (singleTaskDoneAction != null) {
            appendTaskLog(LogLevel.D, "hasCalledSingleTaskDoneAction " + hasCalledSingleTaskDoneAction + " " + taskType);
            boolean firstCall;
            // The test-and-set runs under the lock, so when onWritten and checkMatchResponse race,
            // only one caller sees firstCall true and runs the callbacks.
            synchronized (this) {
                firstCall = !hasCalledSingleTaskDoneAction;
                hasCalledSingleTaskDoneAction = true;
            }
            if (firstCall) {
                hasCalledSingleTaskDoneAction = true;
                LibResponse response = libResponse;
                // No-wait requests skip reply validation: success goes to runOnFinally alone and
                // failure to runOnError alone, with no runOnFinally after it.
                if (isNoWait()) {
                    if (isSuccess()) {
                        ((WriteRequestDoneAction) (singleTaskDoneAction)).runOnFinally(this);
                    } else {
                        ((WriteRequestDoneAction) (singleTaskDoneAction)).runOnError(response, this);
                    }
                    return;
                }
                // Waiting with neither a response nor reply data means the task ended without
                // output, reported as OUTPUT_INVALID.
                if (response == null && ConvertUtils.isEmpty(responseData)) {
                    appendTaskLog(LogLevel.E, "checkMatchOrDoneAction 空参数" + taskType);
                    response = LibCommonResponse.OUTPUT_INVALID;
                }
                // A SUCCESS libResponse is not accepted as a result here; only reply data counts,
                // so reaching runOnReceiveData needs libResponse null and responseData non-empty.
                if (response != null && response.isSuccess()) {
                    appendTaskLog(LogLevel.E, "checkMatchOrDoneAction 异常的SUCCESS状态" + taskType);
                    response = LibCommonResponse.OUTPUT_INVALID;
                }
                // Exactly one of runOnError and runOnReceiveData runs, and runOnFinally follows in
                // both cases.
                if (response != null) {
                    ((WriteRequestDoneAction) (singleTaskDoneAction)).runOnError(response, this);
                } else {
                    ((WriteRequestDoneAction) (singleTaskDoneAction)).runOnReceiveData(responseData, this);
                }
                ((WriteRequestDoneAction) (singleTaskDoneAction)).runOnFinally(this);
            }
        }
    }

    /**
     * 检测是否匹配.
     */
    public void checkMatchResponse(int[] data, UUID character, ArrayList<String> receiveKeys) {
        // Empty notifications are dropped before anything is logged.
        if (ConvertUtils.isEmpty(data)) {
            return;
        }
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(character) + "   校验: " + ConvertUtils.int2HexString(data));
        if (ConvertUtils.isEmpty(receiveKeys)) {
            return;
        }
        // Once a reply has matched, further notifications cannot replace responseData.
        if (responseMatched && !ConvertUtils.isEmpty(responseData)) {
            return;
        }

        boolean result = false;
        // The loop only records whether any key equals expectedKey; its position in the list does
        // not matter.
        for (int i = 0; i < receiveKeys.size(); i++) {
            if (receiveKeys.get(i).equals(expectedKey)) {
                result = true;
            }
        }
        if (!result) {
            return;
        }

        // Every (index, value) pair must hold: data[index] == value. For example, pairs (0,16) and
        // (3,1) match only when data[0] is 16 and data[3] is 1. An index at or beyond
        // data.length fails its pair, and one failed pair keeps result false.
        for (int i = 0; i < expectedPairs.size(); i++) {
            if (result && expectedPairs.get(i).first < data.length
                    && expectedPairs.get(i).second == data[expectedPairs.get(i).first]) {
                result = true;
            } else {
                result = false;
            }
        }
        // With an empty expectedPairs list the pair loop never runs, so a key match alone gets
        // past this check.
        if (!result) {
            return;
        }

        // Stored before the check below, so that onWritten, if it runs later, finds the match and
        // completes the task.
        responseMatched = true;
        responseData = data;
        // Completes only if the write has already finished; otherwise onWritten will call
        // checkMatchOrDoneAction when it arrives.
        if (written && responseMatched && !ConvertUtils.isEmpty(responseData)) {
            checkMatchOrDoneAction();
        }
    }


    /**
     * Getter for data.
     *
     * @return return data.
     */
    public int[] getData() {
        return data;
    }


    /**
     * Getter for writeInternalKey.
     *
     * @return return writeInternalKey.
     */
    public String getWriteInternalKey() {
        return writeInternalKey;
    }

    @Override
    public void initTaskId() {
        // The id embeds the payload's hex text and the current millis, so two writes of the same
        // payload in the same millisecond share an id.
        String taskId = getClass().getSimpleName() + "_" + ConvertUtils.int2HexString(data) + "_" + System.currentTimeMillis();
        taskType = new DefaultTaskType(taskId);
    }

    /**
     * Getter for noWait.
     *
     * @return return noWait.
     */
    public boolean isNoWait() {
        // No expected pairs means no reply is awaited; an empty or null list makes this true and
        // sends checkMatchOrDoneAction down the no-wait path.
        return (expectedPairs == null || expectedPairs.isEmpty());
    }

    /**
     * 被写之后设置标志.
     */
    public void onWritten() {
        appendTaskLog(LogLevel.I, "onWritten   " + taskType);
        // Setting written first lets a reply that matched earlier complete the task now, since
        // checkMatchResponse then found written false and did not finish it.
        written = true;
        if (written && responseMatched && !ConvertUtils.isEmpty(responseData)) {
            checkMatchOrDoneAction();
        }
    }



    @Deprecated
    public static WriteRequest buildRepeatResponseWriteRequest(
            byte[] data,
            String writeInternalKey,
            String expectedKey,
            ArrayList<Pair<Integer, Byte>> expectedPairs,
            long executeTimeout,
            int maxRepeatCount,
            RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction
    ) {
        // A non-positive timeout or repeat count leaves the value the delegated factory set, and
        // the given done action replaces the default action installed there.
        WriteRequest request = buildResponseWriteRequest(data, writeInternalKey, expectedKey, expectedPairs, realExecuteDeal);
        if (executeTimeout > 0) {
            request.executeTimeout = executeTimeout;
        }
        if (maxRepeatCount > 0) {
            request.maxRepeatCount = maxRepeatCount;
        }
        request.singleTaskDoneAction = singleTaskDoneAction;
        return request;
    }

    @Deprecated
    public static WriteRequest buildResponseWriteRequest(
            byte[] data, String writeInternalKey, String expectedKey,
            ArrayList<Pair<Integer, Byte>> expectedPairs,
            RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction) {
        // Replaces the default done action installed by the five-argument overload.
        WriteRequest request = buildResponseWriteRequest(data, writeInternalKey, expectedKey, expectedPairs, realExecuteDeal);
        request.singleTaskDoneAction = singleTaskDoneAction;
        return request;
    }


    @Deprecated
    public static WriteRequest buildResponseWriteRequest(
            byte[] data,
            TaskType taskType, String writeInternalKey, String expectedKey,
            ArrayList<Pair<Integer, Byte>> expectedPairs, RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction
    ) {
        WriteRequest request = buildResponseWriteRequest(
                data,
                writeInternalKey,
                expectedKey,
                expectedPairs,
                realExecuteDeal,
                singleTaskDoneAction);
        // Overrides the id generated from the payload with the caller's task type.
        request.taskType = taskType;
        return request;
    }

    @Deprecated
    public static WriteRequest buildResponseWriteRequest(
            byte[] data,
            long executeTimeout,
            String writeInternalKey,
            String expectedKey,
            ArrayList<Pair<Integer, Byte>> expectedPairs,
            RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction
    ) {
        WriteRequest request = buildResponseWriteRequest(
                data,
                writeInternalKey,
                expectedKey,
                expectedPairs,
                realExecuteDeal,
                singleTaskDoneAction);
        // Copies executeTimeout over the value the delegated factory left.
        request.executeTimeout = executeTimeout;
        return request;
    }

    @Deprecated
    public static WriteRequest buildResponseWriteRequest(
            byte[] data,
            String writeInternalKey,
            String expectedKey,
            ArrayList<Pair<Integer, Byte>> expectedPairs,
            RealExecuteDeal realExecuteDeal) {
        WriteRequest request = buildWriteRequest(data, writeInternalKey, realExecuteDeal);
        request.expectedKey = expectedKey;
        // Byte expectations are widened with ConvertUtils.byte2Int, so they are stored in the same
        // int form as the int-based factories use.
        ArrayList<Pair<Integer, Integer>> list = new ArrayList<>();
        for (int i = 0; i < expectedPairs.size(); i++) {
            list.add(new Pair<>(expectedPairs.get(i).first, (int) ConvertUtils.byte2Int(expectedPairs.get(i).second)));
        }
        request.expectedPairs = list;
        // Default action: a non-null reply makes it call acceptResponse with SUCCESS on the task,
        // and errors are ignored; overloads that take a done action replace it.
        request.singleTaskDoneAction = new WriteRequestDoneAction() {
            @Override
            public void runOnReceiveData(int[] data, SingleTask request) {
                if (data != null) {
                    request.acceptResponse(LibCommonResponse.SUCCESS);
                }
            }

            @Override
            public void runOnError(LibResponse response, SingleTask request) {
            }
        };
        return request;
    }

    @Deprecated
    public static WriteRequest buildWriteRequest(byte[] data, String writeInternalKey, RealExecuteDeal realExecuteDeal) {
        WriteRequest request = new WriteRequest();
        // Converted with ConvertUtils.byteArrayToIntArray before initTaskId, which reads data;
        // moduleTag and the gaps are left unset.
        request.data = ConvertUtils.byteArrayToIntArray(data);
        request.writeInternalKey = writeInternalKey;
        request.realExecuteDeal = realExecuteDeal;
        request.initTaskId();
        return request;
    }


    @Deprecated
    public static WriteRequest buildRepeatResponseWriteRequest(
            byte[] data,
            TaskType taskType, String writeInternalKey, String expectedKey,
            ArrayList<Pair<Integer, Byte>> expectedPairs,
            long executeTimeout, int maxRepeatCount, RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction
    ) {
        WriteRequest request = buildRepeatResponseWriteRequest(
                data,
                writeInternalKey,
                expectedKey,
                expectedPairs,
                executeTimeout,
                maxRepeatCount,
                realExecuteDeal,
                singleTaskDoneAction);
        // Replaces the generated id with the caller's task type.
        request.taskType = taskType;
        return request;
    }

    @Deprecated
    public static WriteRequest buildWriteRequest(byte[] data, TaskType taskType, String writeInternalKey, RealExecuteDeal realExecuteDeal) {
        WriteRequest request = buildWriteRequest(data, writeInternalKey, realExecuteDeal);
        // Replaces the id generated from the payload with the caller's task type.
        request.taskType = taskType;
        return request;
    }


    @Deprecated
    public static WriteRequest buildWriteRequest(
            byte[] data,
            String writeInternalKey, RealExecuteDeal realExecuteDeal,
            WriteRequestDoneAction singleTaskDoneAction
    ) {
        WriteRequest request = buildWriteRequest(data, writeInternalKey, realExecuteDeal);
        request.singleTaskDoneAction = singleTaskDoneAction;
        return request;
    }
    /**
     * Legacy byte overload of the reply check, with the same steps as the int overload applied to
     * a byte array.
     */
    @Deprecated
    public void checkMatchResponse(byte[] data, UUID character, ArrayList<String> receiveKeys) {
        if (ConvertUtils.isEmpty(data)) {
            return;
        }
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(character) + "   校验: " + ConvertUtils.bytes2HexString(data));
        if (ConvertUtils.isEmpty(receiveKeys)) {
            return;
        }
        if (responseMatched && !ConvertUtils.isEmpty(responseData)) {
            return;
        }

        boolean result = false;
        for (int i = 0; i < receiveKeys.size(); i++) {
            if (receiveKeys.get(i).equals(expectedKey)) {
                result = true;
            }
        }
        if (!result) {
            return;
        }

        for (int i = 0; i < expectedPairs.size(); i++) {
            if (result && expectedPairs.get(i).first < data.length
                    && expectedPairs.get(i).second == data[expectedPairs.get(i).first]) {
                result = true;
            } else {
                result = false;
            }
        }
        if (!result) {
            return;
        }

        responseMatched = true;
        // Stored as ints so that checkMatchOrDoneAction and runOnReceiveData see the same form as
        // with the int overload.
        responseData = ConvertUtils.byteArrayToIntArray(data);
        if (written && responseMatched && !ConvertUtils.isEmpty(responseData)) {
            checkMatchOrDoneAction();
        }

    }

}
