/*
 * Handles the scale's reply to the identify-weight write and reports the outcome to the command
 * listener on the main thread. A reply with 0x01 at byte 2 is success; any other value becomes
 * IDENTIFY_USER_WEIGHT_FAIL.
 */
package ssfi;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import brivolio.BrivoLioProfileImpl;

/**
 * Description: 判断用户身份
 */
@SuppressWarnings("all")
public final class IdentifyWeightAction implements WriteRequestDoneAction {
    public final BrivoLioProfileImpl controller;

    public IdentifyWeightAction(BrivoLioProfileImpl controller) {
        this.controller = controller;
    }

    @Override
    public void runOnError(LibResponse errorResponse, SingleTask singleTask) {
        // Write errors reach the listener unchanged, with the controller's mDevice as the device.
        BleOperator.postMainHandler(() -> controller.getCommandListener()
                .onIdentifyWeightResult(errorResponse, (BrivoLioDevice) controller.mDevice));
    }

    @Override
    public void runOnReceiveData(int[] value, SingleTask singleTask) {
        LibResponse libResponse = LibCommonResponse.SUCCESS;
        if (value[2] != 0x01) {
            libResponse = LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL;
        }
        // The task receives the result before the listener callback is posted.
        singleTask.acceptResponse(libResponse);
        // A separate variable is needed because libResponse is reassigned and so cannot be
        // captured by the lambda.
        LibResponse identifyResult = libResponse;
        BleOperator.postMainHandler(() -> controller.getCommandListener()
                .onIdentifyWeightResult(identifyResult, (BrivoLioDevice) controller.getExactProfileExecutor().getTargetBaseDevice()));
    }
}
