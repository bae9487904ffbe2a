/*
 * A single-method callback that hands over the scale's user info once it has been parsed.
 */
package com.dravanex.struct.brivolio.model.callback;

import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;

/**
 * 秤端用户信息解析完成的回调，解析失败时为 null
 */
public interface SendScaleUserInfoCallback {
    void invoke(BrivoLioUserInfo userInfo);
}
