package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * desc:8电极算法内部接口
 */
public interface EightVisitorAdjust {

    /**
     * 获取调整后的数据
     */
    ScaleMeasuredBean calcEightVisitorData(String internalModel,
                                           ScaleMeasuredBean scaleMeasuredBean, boolean fixKg);

}
