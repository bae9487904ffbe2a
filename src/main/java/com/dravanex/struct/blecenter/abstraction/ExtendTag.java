package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * 扩展标志
 */
public interface ExtendTag {

    /**
     * 获取模块标志
     *
     * @return ModuleTag
     */
    ModuleTag getModuleTag();

}
