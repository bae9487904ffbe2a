/*
 * Judges the scale's reply to the user-info write by byte 2 alone. A reply of 0x22, the tag
 * decodeUserInfo also expects on the second user-info packet, accepts success on the task. Any
 * other value accepts a failure response instead.
 */
package ssfi;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.brivolio.constant.BrivoLioResponse;

/**
 * <p>
 * Description: 用户信息命令的写入回调
 */
@SuppressWarnings("all")
public final class UserInfoDoneAction implements WriteRequestDoneAction {
    @Override
    public void runOnReceiveData(int[] value, SingleTask singleTask) {
        //0x22
        if (value[2] == 0x22) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            singleTask.acceptResponse(BrivoLioResponse.SEND_RECENT_MEASURE_DATA_FAIL);
        }
    }

    @Override
    public void runOnError(LibResponse errorResponse, SingleTask singleTask) {

    }
}
