/*
 * Interface whose implementers expose a device, its executor and two RealExecuteDeal handlers. The
 * default executeEnableRequest builds a notification-enable request from the enable handler and
 * queues it on that executor.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.HashMap;

/**
 * 封装特征值控制
 */
@Deprecated
public interface PackCharacteristicControl {

    String TYPE_NOTIFICATION_KEY = "type_notification_key";
    String TYPE_WRITE_KEY = "type_write_key";

    /**
     * Interface fields are implicitly public static final, so this single mutable map is shared by
     * every implementer.
     */
    HashMap<String, Pair<String, String>> PackCharacteristicMap = new HashMap<>();

    BaseDevice getDevice();

    BaseProfileExecutor getExecutor();

    RealExecuteDeal getWriteDeal();

    RealExecuteDeal getEnableDeal();

    default void executeEnableRequest(EnableRequestDoneAction action) {
        EnableRequest request = EnableRequest.buildEnableRequest(TYPE_NOTIFICATION_KEY, getEnableDeal(), action);
        getExecutor().addTask(request);
    }

}
