/*
 * Callbacks reporting the outcomes of per-device commands, each carrying the device, and all but
 * onGetScaleUserInfo carrying a LibResponse result. Every method has an empty default, so a
 * listener overrides only the results it cares about; the user-related ones also carry a
 * BrivoLioUser.
 */
package com.dravanex.struct.brivolio.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;

public interface BrivoLioEventListener {
    default void onVisitUserResult(LibResponse result, BrivoLioDevice device, BrivoLioUser userInfo) {
    }

    default void onRegisterUserResult(LibResponse result, BrivoLioDevice device, BrivoLioUser userInfo) {
    }

    default void onGetScaleUserInfo(BrivoLioUserInfo brivoLioUserInfo, BrivoLioDevice device) {
    }

    default void onResetResult(LibResponse result, BrivoLioDevice device) {
    }

    default void onSetUnitResult(LibResponse result, BrivoLioDevice device) {
    }

    /**
     * Unlike most callbacks here, this name has no on prefix, so an override must match this exact
     * name to take effect.
     */
    default void setScaleFeatureConfigResult(LibResponse result, BrivoLioDevice device) {
    }

    default void onUpdateUserInfoWithoutVisitResult(LibResponse result, BrivoLioDevice device, BrivoLioUser brivoLioUser) {
    }

    default void onDeleteUserResult(LibResponse result, BrivoLioDevice device) {
    }

    default void onSetPregnantUserDetailInfoResult(LibResponse result, BrivoLioDevice device) {
    }

    default void onSendRecentMeasureDataResult(LibResponse result, BrivoLioDevice device) {
    }

    default void onIdentifyWeightResult(LibResponse result, BrivoLioDevice device) {
    }

    default void onSetSlimWeightConfig(LibResponse libResponse, BrivoLioDevice device) {
    }
}
