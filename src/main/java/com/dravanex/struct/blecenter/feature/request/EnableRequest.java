/*
 * Builds a task that carries an internal key and reports its outcome through an
 * EnableRequestDoneAction. The factory fills the SingleTask fields, derives the task type from the
 * key and clamps the gaps. checkMatchOrDoneAction then hands the stored libResponse to the done
 * action, or OUTPUT_INVALID when none was set, and does nothing once hasCalledSingleTaskDoneAction
 * is set.
 */
package com.dravanex.struct.blecenter.feature.request;

import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;

public class EnableRequest extends SingleTask {

    public String internalKey;

    public static EnableRequest buildEnableRequest(
            ModuleTag moduleTag,
            String internalKey,
            RealExecuteDeal realExecuteDeal,
            EnableRequestDoneAction singleTaskDoneAction,
            Long preGap,
            Long endGap
    ) {
        EnableRequest enableRequest = new EnableRequest();
        enableRequest.moduleTag = moduleTag;
        enableRequest.internalKey = internalKey;
        enableRequest.realExecuteDeal = realExecuteDeal;
        // Runs after internalKey is assigned because the id embeds it; called earlier, the id
        // would contain "null" in place of the key.
        enableRequest.initTaskId();
        enableRequest.singleTaskDoneAction = singleTaskDoneAction;

        // Null, zero and negative gaps all become 0, so -5 gives 0 while 200 stays 200.
        enableRequest.preGap = (preGap == null || preGap <= 0) ? 0 : preGap;
        enableRequest.endGap = (endGap == null || endGap <= 0) ? 0 : endGap;
        return enableRequest;
    }

    @Override
    public void checkMatchOrDoneAction() {
        if (singleTaskDoneAction != null) {
            if (!hasCalledSingleTaskDoneAction) {
                // The flag is set before the callback runs, so a second call, even one made from
                // inside the callback, skips it.
                hasCalledSingleTaskDoneAction = true;
                LibResponse response = libResponse;
                if (response == null) {
                    response = LibCommonResponse.OUTPUT_INVALID;
                }
                ((EnableRequestDoneAction) (singleTaskDoneAction)).run(response, this);
            }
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
        // For internalKey "k1" at 1000 ms this gives "EnableRequest_k1_1000"; two requests with
        // the same key in the same millisecond get equal ids.
        String taskId = methodName + "_" + internalKey  + "_" + System.currentTimeMillis();
        taskType = new DefaultTaskType(taskId);
    }


    /**
     * Legacy factory that leaves moduleTag, preGap and endGap unset.
     */
    @Deprecated
    public static EnableRequest buildEnableRequest(String internalKey, RealExecuteDeal realExecuteDeal, EnableRequestDoneAction singleTaskDoneAction) {
        EnableRequest enableRequest = new EnableRequest();
        enableRequest.internalKey = internalKey;
        enableRequest.realExecuteDeal = realExecuteDeal;
        enableRequest.initTaskId();
        enableRequest.singleTaskDoneAction = singleTaskDoneAction;
        return enableRequest;
    }

}
