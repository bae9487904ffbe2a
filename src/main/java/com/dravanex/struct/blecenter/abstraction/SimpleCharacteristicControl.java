/*
 * Deprecated helper for a profile driven through one write key and one notification key, the fixed
 * TYPE_WRITE_KEY and TYPE_NOTIFICATION_KEY strings. Default methods build EnableRequest and
 * WriteRequest tasks from the implementer's RealExecuteDeal objects and queue them with addTask on
 * the implementer's BaseProfileExecutor. The doInteract methods queue a request and return SUCCESS
 * straight away, so their return value only means the task was queued. Real outcomes arrive later
 * through the done-action callbacks.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import androidx.core.util.Predicate;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.ArrayList;

@Deprecated
public interface SimpleCharacteristicControl {

    @Deprecated
    String TYPE_WRITE_KEY = "type_write_key";

    @Deprecated
    String TYPE_NOTIFICATION_KEY = "type_notification_key";

    @Deprecated
    BaseProfileExecutor getExecutor();

    @Deprecated
    BaseDevice getDevice();

    @Deprecated
    default void executeEnableRequest(EnableRequestDoneAction enableRequestDoneAction) {
        // Built with the notification key and the enable deal; completion is reported only through
        // enableRequestDoneAction.
        EnableRequest enableRequest = EnableRequest.buildEnableRequest(TYPE_NOTIFICATION_KEY, getEnableDeal(), enableRequestDoneAction);
        getExecutor().addTask(enableRequest);
    }

    @Deprecated
    default void executeWriteRequest(byte[] data) {
        // Has no done action, so the caller gets no callback for the outcome of this write.
        WriteRequest writeRequest = WriteRequest.buildWriteRequest(data, TYPE_WRITE_KEY, getWriteDeal());
        getExecutor().addTask(writeRequest);
    }

    @Deprecated
    default void executeWriteRequest(byte[] data, WriteRequestDoneAction requestDoneAction) {
        WriteRequest writeRequest = WriteRequest.buildWriteRequest(data, TYPE_WRITE_KEY, getWriteDeal(), requestDoneAction);
        getExecutor().addTask(writeRequest);
    }

    @Deprecated
    default void executeResponseWriteRequest(byte[] data, ArrayList<Pair<Integer, Byte>> responseCheckList, WriteRequestDoneAction requestDoneAction) {
        // Passes both keys to the builder: the write key together with the notification key and
        // the Integer/Byte pairs in responseCheckList.
        WriteRequest responseWriteRequest = WriteRequest.buildResponseWriteRequest(data, TYPE_WRITE_KEY, TYPE_NOTIFICATION_KEY, responseCheckList, getWriteDeal(), requestDoneAction);
        getExecutor().addTask(responseWriteRequest);
    }

    @Deprecated
    RealExecuteDeal getEnableDeal();

    @Deprecated
    RealExecuteDeal getWriteDeal();


    @Deprecated
    default LibResponse doInteractWriteAction(byte[] doAfterStartScanBytes) {
        // Returns SUCCESS as soon as the write is queued, before it has been sent.
        executeWriteRequest(doAfterStartScanBytes);
        return LibCommonResponse.SUCCESS;
    }

    @Deprecated
    default LibResponse doInteractResponseWriteAction(byte[] dataBytes, ArrayList<Pair<Integer, Byte>> responseCheckList, Predicate<byte[]> responseHandler, LibResponse responseWhenResultFail, CustomBiConsumer<byte[], SingleTask> outSideCallBackInvoker) {
        executeResponseWriteRequest(
                dataBytes,
                responseCheckList,
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnReceiveData(byte[] receiveData, SingleTask innerEasyTask) {
                        // The task is resolved with SUCCESS when responseHandler accepts the
                        // received bytes, and with responseWhenResultFail otherwise. The outside
                        // callback runs after acceptResponse has been called.
                        innerEasyTask.acceptResponse(responseHandler.test(receiveData)
                                ? LibCommonResponse.SUCCESS : responseWhenResultFail);
                        outSideCallBackInvoker.accept(receiveData, innerEasyTask);
                    }

                    @Override
                    public void runOnError(LibResponse errorResponse, SingleTask innerEasyTask) {
                        // On error the outside callback gets null data and the same task.
                        // acceptResponse is not called here, and errorResponse is not passed on.
                        outSideCallBackInvoker.accept(null, innerEasyTask);
                    }
                }
        );
        // Like doInteractWriteAction, this only confirms queuing; the verdict comes through
        // outSideCallBackInvoker.
        return LibCommonResponse.SUCCESS;
    }
}
