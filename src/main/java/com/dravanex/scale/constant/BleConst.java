package com.dravanex.scale.constant;

import java.util.Collections;
import java.util.List;

/**
 * 蓝牙秤常量
 */
public interface BleConst {
    /**
     * 以 "QN-Scale" 为广播名时需要过滤的内部型号；仓库中没有这份型号表，为空
     */
    List<String> SEB_INTERNAL_MODEL_LIST = Collections.emptyList();
}
