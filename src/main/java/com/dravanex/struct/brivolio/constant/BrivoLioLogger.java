/*
 * Supplies this module's logger: a QNLogger subclass tagged with ModuleTag.SLIM, shared through
 * one static instance that is built when the class loads.
 */
package com.dravanex.struct.brivolio.constant;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

public class BrivoLioLogger extends QNLogger {
    public static final BrivoLioLogger instance = new BrivoLioLogger(ModuleTag.SLIM);

    public BrivoLioLogger(ModuleTag moduleTag) {
        super(moduleTag);
    }

    public static BrivoLioLogger getInstance() {
        return instance;
    }
}
