package com.dravanex.struct.blecenter.utils;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * A QNLogger bound to ModuleTag.WRIST, shared through INSTANCE and getInstance.
 */
public final class WristLogger extends QNLogger {

    public static final WristLogger INSTANCE = new WristLogger(ModuleTag.WRIST);

    public WristLogger(@NonNull ModuleTag bodyFatTag) {
        super(bodyFatTag);
    }

    @NonNull
    public static WristLogger getInstance() {
        return INSTANCE;
    }
}
