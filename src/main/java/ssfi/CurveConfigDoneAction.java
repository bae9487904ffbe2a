/*
 * Judges the scale's reply to the curve parameter write by byte 2 alone. A reply of 0x21, the same
 * value CurveConfigCommand puts at index 2, accepts success on the task. Any other value accepts a
 * failure response instead.
 */
package ssfi;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.brivolio.constant.BrivoLioResponse;

/**
 * <p>
 * Description: 发送曲线参数的写入回调
 */
@SuppressWarnings("all")
public final class CurveConfigDoneAction implements WriteRequestDoneAction {
    @Override
    public void runOnReceiveData(int[] value, SingleTask singleTask) {
        //0x21
        if (value[2] == 0x21) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            singleTask.acceptResponse(BrivoLioResponse.SEND_RECENT_MEASURE_DATA_FAIL);
        }
    }

    @Override
    public void runOnError(LibResponse errorResponse, SingleTask singleTask) {

    }
}
